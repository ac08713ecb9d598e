/*
 * Tests the More tab (fragment tag "5"): its share row, the Arabic switch and the rows that open
 * other screens, for a guest and for a signed-in user. more() builds MainActivity, shows the tab
 * and keeps the activity in a field that tap() reads for started intents, so more() must run
 * before any tap. A guest is sent to LoginActivity for history, profile and wallet, while offers
 * and contact open directly.
 */
package com.talrovia.chilis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talrovia.myres.Activities.ContactUsActivity;
import com.talrovia.myres.Activities.HistoryActivity;
import com.talrovia.myres.Activities.LoginActivity;
import com.talrovia.myres.Activities.OfferActivity;
import com.talrovia.myres.Activities.ProfileActivity;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** More tab: share, the language switch and the routes, with and without a signed-in user. */
public class ChilisMoreTest extends ChilisFixture {
    private MainActivity activity;

    /**
     * The tab switch is queued; the looper is idled before the tab's view is read.
     */
    private View more() {
        activity = main(new Intent(ctx, MainActivity.class));
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_more);
        ShadowLooper.idleMainLooper();
        return tab(activity, "5").getView();
    }

    /**
     * Each tap takes the Intent its click started from the shadow's queue, so consecutive taps
     * each return their own intent.
     */
    private Intent tap(View more, int row) {
        more.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void guestRoutesAskForLoginExceptOffersAndContact() {
        View more = more();
        assertOpens(LoginActivity.class, tap(more, R.id.history_id));
        assertOpens(LoginActivity.class, tap(more, R.id.profile));
        assertOpens(LoginActivity.class, tap(more, R.id.wallet));
        assertOpens(OfferActivity.class, tap(more, R.id.offer));
        assertOpens(ContactUsActivity.class, tap(more, R.id.contact));

        // Share starts a chooser around the text intent instead of sending it directly.
        Intent share = tap(more, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text names the app package in a store page query.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.talrovia.chilis"));
    }

    @Test
    public void signedInRoutesOpenTheirScreensAndTheLanguageSwitchRelaunches() {
        // login() runs before more(), so the screen is built with a signed-in user stored.
        login();
        View more = more();
        assertOpens(HistoryActivity.class, tap(more, R.id.history_id));
        assertOpens(ProfileActivity.class, tap(more, R.id.profile));
        Intent wallet = tap(more, R.id.wallet);
        assertOpens(ProfileActivity.class, wallet);
        // Wallet opens the profile screen with "wallet" set to "done", the extra that makes it
        // start on the loyalty tab.
        assertEquals("done", wallet.getStringExtra("wallet"));

        // The language switch stores Arabic, starts a launcher intent and finishes the current
        // activity.
        Intent relaunch = tap(more, R.id.ARbtn);
        assertEquals("ar", SharedPrefHelper.getSharedString(ctx, "myres_language"));
        assertTrue(relaunch.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(activity.isFinishing());
    }
}
