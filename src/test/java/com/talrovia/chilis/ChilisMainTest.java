/*
 * Tests MainActivity's bottom navigation: each of the five items shows one fragment, tagged "1" to
 * "5", and hides the other four. ITEMS and TAGS are parallel arrays, so selecting ITEMS[i] must
 * leave only TAGS[i] visible, and assertOnly checks every tag on each call. The start extras
 * "cheque" and "Track" choose the first tab shown, and recreation must keep five fragments with
 * the last shown tab restored.
 */
package com.talrovia.chilis;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Main screen: the bottom bar over Menu, Offers, Home, Favourites and More; the start routes. */
public class ChilisMainTest extends ChilisFixture {
    /**
     * Declared in the order of the bottom bar; the index links each item to its tag below.
     */
    private static final int[] ITEMS = {R.id.nav_favorites, R.id.nav_menu_food, R.id.nav_home, R.id.nav_trackingorder, R.id.nav_more};
    /**
     * Tag "3" goes with nav_favorites, the tab shown at start.
     */
    private static final String[] TAGS = {"3", "4", "1", "2", "5"};

    /**
     * Every tag is checked, so a tab left visible or hidden by mistake fails, with the message
     * naming the tab.
     */
    private static void assertOnly(MainActivity activity, String tag) {
        for (String t : TAGS) {
            assertEquals("tab " + t, !t.equals(tag), tab(activity, t).isHidden());
        }
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity activity = main(new Intent(ctx, MainActivity.class));
        // With no extras, the screen opens on tag "3".
        assertOnly(activity, "3");
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Walking from the last item to the first ends on nav_favorites, so the start tab is also
        // checked after being left and chosen again.
        for (int i = ITEMS.length - 1; i >= 0; i--) {
            navigation.setSelectedItemId(ITEMS[i]);
            // The selection queues a fragment transaction; idling the main looper runs it before
            // the check.
            ShadowLooper.idleMainLooper();
            assertOnly(activity, TAGS[i]);
        }
    }

    @Test
    public void chequeRouteOpensOnTheMenuAndTrackOnOffers() {
        // With the "cheque" extra, the screen starts on the menu tab, and after moving to More and
        // back it still shows tag "3".
        MainActivity cheque = main(new Intent(ctx, MainActivity.class).putExtra("cheque", "cheque"));
        assertOnly(cheque, "3");
        BottomNavigationView navigation = cheque.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.nav_more);
        navigation.setSelectedItemId(R.id.nav_favorites);
        ShadowLooper.idleMainLooper();
        assertOnly(cheque, "3");

        // The "Track" extra opens the screen on tag "4".
        MainActivity track = main(new Intent(ctx, MainActivity.class).putExtra("Track", "1"));
        assertOnly(track, "4");
    }

    @Test
    public void aRecreatedMainScreenKeepsOneOfEachTabAndTheShownOne() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(ctx, MainActivity.class)).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_more);
        ShadowLooper.idleMainLooper();
        // recreate() rebuilds the activity from its saved state, with More chosen just before.
        MainActivity activity = controller.recreate().get();
        // Five fragments after recreation, so the rebuilt screen reuses the restored tabs instead
        // of adding a second set.
        assertEquals(5, activity.getSupportFragmentManager().getFragments().size());
        assertOnly(activity, "5");
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_home);
        ShadowLooper.idleMainLooper();
        assertOnly(activity, "1");
    }
}
