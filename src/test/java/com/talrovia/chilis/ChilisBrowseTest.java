/*
 * Tests browsing against the fixture's RestaurantServer: the menu tab (tag "3") opening a section
 * in MenuActivity and an item in ItemsActivity, the offers tab (tag "4"), the spinners when the
 * area has no menu or the server is down, OfferActivity's failure report, and the favourites tab
 * (tag "2") for a guest and for a signed-in user. Screens started by a click are not run by
 * Robolectric; the tests take the started Intent from the shadow and build the next activity from
 * it. Tests that point "myres.baseUrl" elsewhere set it back to the class-wide server in a finally
 * block, so the tests that follow still reach that server.
 */
package com.talrovia.chilis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talrovia.chilis.Activities.MenuActivity;
import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Activities.ItemsActivity;
import com.talrovia.myres.Activities.OfferActivity;
import com.talrovia.myres.Activities.OfferChoicesActivity;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.MenuModel.Section;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.stubs.restaurant.RestaurantServer;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Menu tab, a section's items, the Offers tab and the Favourites tab against the stand-in server. */
public class ChilisBrowseTest extends ChilisFixture {

    @Test
    public void menuSectionOpensItsItemsAndARowOpensTheItem() {
        MainActivity activity = main(new Intent(ctx, MainActivity.class));
        // The menu tab is the one shown at start, so no navigation is needed to reach it.
        RecyclerView sections = tab(activity, "3").getView().findViewById(R.id.recycle_menu);
        // Drinks has neither items nor sub-sections, so three of the four sections are shown.
        View starters = row(sections, 0);
        // Read after row() has waited for the list, so the count is the loaded one.
        assertEquals(3, sections.getAdapter().getItemCount());
        assertEquals("Starters", ((TextView) starters.findViewById(R.id.tvFoodName)).getText().toString());

        starters.findViewById(R.id.image).performClick();
        // getNextStartedActivity returns the Intent the click tried to start and removes it from
        // the shadow's queue.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped section travels as a Serializable extra under "Sections".
        assertEquals("Starters", ((Section) opened.getSerializableExtra("Sections")).getNameEn());

        // The captured Intent is replayed by hand, so MenuActivity reads the same "Sections"
        // extra.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, opened).setup().get();
        RecyclerView items = menu.findViewById(R.id.recycle_menu);
        // The soup has no price info, so only two of the three items are listed.
        View wings = row(items, 1);
        assertEquals(2, items.getAdapter().getItemCount());
        // The price is shown with two decimals.
        assertEquals("110.00", ((TextView) wings.findViewById(R.id.price)).getText().toString());
        wings.findViewById(R.id.parent_layout).performClick();
        Intent item = shadowOf(menu).getNextStartedActivity();
        assertEquals(ItemsActivity.class.getName(), item.getComponent().getClassName());
        // ItemsActivity receives the ints 2 under "details" and 1 under "price" for the second
        // listed item.
        assertEquals(2, item.getIntExtra("details", 0));
        assertEquals(1, item.getIntExtra("price", 0));
    }

    @Test
    public void offersTabListsTheOffersPricedOnTheRestaurantsList() {
        MainActivity activity = main(new Intent(ctx, MainActivity.class));
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_menu_food);
        // Tag "4" is the fragment that nav_menu_food shows, as ChilisMainTest also checks.
        RecyclerView offers = tab(activity, "4").getView().findViewById(R.id.recycle_menu);
        // Offer 103 has a price only on price list 2.
        View meal = row(offers, 0);
        // The fixture's restaurant is on price list 1, so offer 103 is left out and two of the
        // offers are listed.
        assertEquals(2, offers.getAdapter().getItemCount());
        assertEquals("299.00", ((TextView) meal.findViewById(R.id.price)).getText().toString());
        meal.findViewById(R.id.parent_layout).performClick();
        // Tapping an offer opens OfferChoicesActivity.
        assertEquals(OfferChoicesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The fragment outlives its view: the rebuilt view lists each offer once.
        rebuild(activity, "4");
        // Looked up again after the rebuild, because the view taken before the detach is no longer
        // the tab's view.
        RecyclerView again = tab(activity, "4").getView().findViewById(R.id.recycle_menu);
        row(again, 0);
        // Still two rows, so re-creating the view does not append the offers a second time.
        assertEquals(2, again.getAdapter().getItemCount());
    }

    @Test
    public void menuAndOffersStopTheirSpinnersWhenThereIsNoMenuOrNoServer() throws Exception {
        // Area 2 has no menu: the answer's flag is false.
        Area none = new Area();
        none.setId(2);
        // The fixture stored area 1; this stored area overrides it for the main screen built next.
        SharedPrefHelper.setSharedOBJECT(ctx, "location", none);
        spinnersStop(main(new Intent(ctx, MainActivity.class)));
        // With no menu, the error toast wrong_ther is shown along with the spinners stopping.
        assertTrue(ShadowToast.showedToast(ctx.getString(R.string.wrong_ther)));

        // Launching a server and stopping it right away gives a base URL where nothing answers, so
        // requests fail at connection.
        RestaurantServer down = RestaurantServer.launch();
        System.setProperty("myres.baseUrl", down.baseUrl());
        down.stop();
        try {
            spinnersStop(main(new Intent(ctx, MainActivity.class)));
        } finally {
            // Points the app back at the class-wide server even when the wait fails.
            System.setProperty("myres.baseUrl", server.baseUrl());
        }
    }

    private static void spinnersStop(MainActivity activity) {
        // Both spinners have to be GONE, the menu tab's and the offers tab's.
        Poll.until(() -> tab(activity, "3").getView().findViewById(R.id.menu_progress).getVisibility() == View.GONE
                && tab(activity, "4").getView().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    /** The offers screen stops its spinner and says so when the menu request is refused or cannot reach the server. */
    @Test
    public void offersScreenReportsAFailedMenuRequest() throws Exception {
        RestaurantServer gone = RestaurantServer.launch();
        String unreachable = gone.baseUrl();
        gone.stop();
        try {
            // Two failures in turn: the unknown "none/" path on the live server gets a refusal,
            // and the stopped server's URL gets a connection failure.
            for (String base : new String[]{server.baseUrl() + "none/", unreachable}) {
                System.setProperty("myres.baseUrl", base);
                // Clearing the toasts keeps the previous pass's toast from meeting this pass's
                // wait.
                ShadowToast.reset();
                OfferActivity offers = Robolectric.buildActivity(OfferActivity.class).setup().get();
                Poll.until(() -> ctx.getString(R.string.wrong_ther).equals(ShadowToast.getTextOfLatestToast()));
                assertEquals(View.GONE, offers.findViewById(R.id.progress_bar).getVisibility());
            }
        } finally {
            System.setProperty("myres.baseUrl", server.baseUrl());
        }
    }

    @Test
    public void favouritesTabListsLikedItemsOnlyForASignedInUser() throws Exception {
        MainActivity guest = main(new Intent(ctx, MainActivity.class));
        // A guest has no favourites, so the tab shows its no-data view.
        Poll.until(() -> tab(guest, "2").getView().findViewById(R.id.lin_no_data_id).getVisibility() == View.VISIBLE);

        // login() stores the signed-in user's data and returns the token the like request needs.
        String token = login();
        MainActivity activity = main(new Intent(ctx, MainActivity.class));
        // Liked after the main screen opened: the tab reloads when it is chosen.
        RetrofitClient.getInstance().getApi().LikeAPI("7", token).execute();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_trackingorder);
        // The tab switch is queued; idling runs it, and choosing the tab reloads the list with the
        // item liked after start.
        ShadowLooper.idleMainLooper();
        RecyclerView favourites = tab(activity, "2").getView().findViewById(R.id.recycle_menu);
        View brownie = row(favourites, 0);
        // Only item 7 was liked, so the list has one row, "Brownie", and the no-data view is
        // hidden.
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Brownie", ((TextView) brownie.findViewById(R.id.meal_name)).getText().toString());
        assertEquals(View.GONE, tab(activity, "2").getView().findViewById(R.id.lin_no_data_id).getVisibility());
    }
}
