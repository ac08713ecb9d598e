/*
 * Checks that the cart button and its badge show how many entries the stored cart holds, on the
 * menu, offers and home tabs and on MenuActivity, and that the button hides when the cart is
 * empty. storeCart writes a JSON array under "myres_cart" in the preferences named after the
 * package, which the screens read for the count. assertBadge expects a hidden button for a null
 * count; otherwise it checks the badge text and that a tap opens CartActivity.
 */
package com.talrovia.chilis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talrovia.chilis.Activities.MenuActivity;
import com.talrovia.myres.Activities.CartActivity;
import com.talrovia.myres.Models.MenuModel.Section;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The cart badge: the number of stored cart lines, hidden with the cart button when there are none. */
public class ChilisCartBadgeTest extends ChilisFixture {

    private void storeCart(String json) {
        // commit() writes synchronously, so a screen built or resumed right after reads the new
        // cart.
        ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit().putString("myres_cart", json).commit();
    }

    private static void assertBadge(Activity activity, View screen, String count) {
        View button = screen.findViewById(R.id.cartre);
        // Polled because the badge may be set only after the screen's own loading; a null count
        // means the button must be GONE.
        Poll.until(() -> button.getVisibility() == (count == null ? View.GONE : View.VISIBLE));
        if (count != null) {
            assertEquals(count, ((TextView) screen.findViewById(R.id.badge)).getText().toString());
            // Each check also taps the button, consuming the started CartActivity intent so the
            // next check sees only its own.
            button.performClick();
            assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void tabsAndSectionScreenShowTheNumberOfCartLinesAndFollowTheCart() {
        // Only the array's length counts here: three empty objects give the badge "3".
        storeCart("[{},{},{}]");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(ctx, MainActivity.class)).setup();
        MainActivity activity = controller.get();
        for (String tag : new String[]{"3", "4", "1"}) {
            assertBadge(activity, tab(activity, tag).getView(), "3");
        }
        // Back from the cart screen with the cart emptied: the badges follow on resume.
        storeCart("[]");
        // Pausing and resuming the same activity makes the tabs read the cart again, now empty, so
        // each button hides.
        controller.pause().resume();
        for (String tag : new String[]{"3", "4", "1"}) {
            assertBadge(activity, tab(activity, tag).getView(), null);
        }
        storeCart("[{},{}]");
        // A Section with empty item and section lists gives MenuActivity the extra it needs
        // without a server round trip.
        Section section = new com.google.gson.Gson().fromJson("{\"items\":[],\"sections\":[]}", Section.class);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
                new Intent(ctx, MenuActivity.class).putExtra("Sections", section)).setup().get();
        // The cart button is part of MenuActivity's own layout, so it is searched from the
        // window's decor view.
        assertBadge(menu, menu.getWindow().getDecorView(), "2");
    }
}
