/*
 * Tests the home tab's area label and image slider and the area picker overlay, against areas
 * served by the fixture's RestaurantServer. home() opens MainActivity on the home tab, the
 * fragment tagged "1", keeps the activity in a field and returns the area button; areas(n) reads
 * that field, so home() must run first. choosing an area is checked through the stored "location"
 * object, the label and the menu reload, while searching is checked in English and in Arabic. One
 * test counts live java.util.Timer threads to prove a rebuilt home view leaves only one slider
 * timer running.
 */
package com.talrovia.chilis;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talrovia.myres.Adapters.BranchHomeAdapter;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Home tab: slider, the saved area's label, and the area picker overlay with its search. */
public class ChilisAreaPickerTest extends ChilisFixture {
    private MainActivity activity;

    /**
     * Selecting the item queues the tab switch; idling the main looper runs it before the tag
     * lookup below.
     */
    private TextView home() {
        activity = main(new Intent(ctx, MainActivity.class));
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_home);
        ShadowLooper.idleMainLooper();
        return tab(activity, "1").getView().findViewById(R.id.area_btn);
    }

    private RecyclerView areas(int count) {
        RecyclerView list = activity.findViewById(R.id.branch_recycler);
        // Waits for the exact count because the list fills only after the server's answer, and a
        // filtered list could hold fewer rows.
        Poll.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void choosingAnAreaSavesItRelabelsHomeReloadsTheMenuAndCloses() {
        TextView label = home();
        // The fixture stores area 1, and the label takes that area's name once the area list has
        // loaded.
        Poll.until(() -> label.getText().toString().equals("Nasr City"));
        ViewPager slider = tab(activity, "1").getView().findViewById(R.id.viewPagerImage);
        Poll.until(() -> slider.getAdapter() != null);
        assertEquals(3, slider.getAdapter().getCount());

        label.performClick();
        View card = activity.findViewById(R.id.cardbranch);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The spinner hides once the areas have loaded, so the tap below lands on a bound row.
        Poll.until(() -> activity.findViewById(R.id.branch_progress).getVisibility() == View.GONE);
        // The second row is the area with id 2, as the stored "location" check below shows.
        row(areas(3), 1).performClick();

        assertEquals(2, ((Area) SharedPrefHelper.getSharedOBJECTAREA(ctx, "location")).getId().intValue());
        assertEquals(View.GONE, card.getVisibility());
        assertEquals("Heliopolis", label.getText().toString());
        // Area 2 has no menu: the Menu tab asked again, for the new area.
        Poll.until(() -> "No results".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRebuiltHomeViewPassesEachAreaOnceAndKeepsOneSliderTimer() {
        home();
        areas(3);
        BranchHomeAdapter first = activity.branchAdapter;
        // Counted before the rebuild, to compare with the count once the new view's slider has
        // started.
        long timers = timers();
        rebuild(activity, "1");
        // The rebuilt view sets a new adapter, so the reference changes once the new list has been
        // built.
        Poll.until(() -> activity.branchAdapter != first);
        assertEquals(3, activity.branchAdapter.getItemCount());
        // Passes once the count returns to its value before the rebuild, so the old view's slider
        // timer has to stop when the new one starts.
        Poll.until(() -> timers() == timers);
    }

    private static long timers() {
        // java.util.Timer names its thread "Timer-" followed by a number, so this counts the live
        // Timer threads in the process.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void searchKeepsAreasWhoseNameHoldsTheTextIgnoringCaseInTheUiLanguage() {
        home();
        RecyclerView list = areas(3);
        EditText search = activity.findViewById(R.id.search);
        // Upper-case "OLI" must match one of the three names, so the filter ignores case.
        search.setText("OLI");
        assertEquals(1, list.getAdapter().getItemCount());
        activity.findViewById(R.id.close).performClick();
        // The close button clears the query, and the empty query brings back all three areas.
        assertEquals("", search.getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());

        // The language is read when the screen is built, so a new home() is needed for the search
        // to match Arabic names.
        SharedPrefHelper.setSharedString(ctx, "myres_language", "ar");
        home();
        list = areas(3);
        ((EditText) activity.findViewById(R.id.search)).setText("مصر");
        // One area matches the Arabic text, so the search runs on the names of the UI language.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
