/*
 * Drives the place chooser that the address form opens for a result: a search by name, a tap on
 * the map, the confirm, and the Location the form receives back. A shadow Geocoder replaces the
 * platform's, so every reverse lookup names Nasr City in Cairo, and the form's governorate and
 * city fields are checked against that. The map view is reached through the chooser's first
 * fragment, and the tap is sent straight to it as a single ACTION_UP event.
 */
package com.app.mylibrary;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.activities.choose_location_activity.ChooseLocationActivity;
import com.app.mylibrary.ui.address_module.add_address.AddAddressFragment;
import com.app.mylibrary.ui.common.ShippingRepository;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "Refine location" of the address form: a place found by name, moved by a tap on the map stand-in, comes back as the Location. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PmChooseLocationTest.CairoGeocoder.class)
public class PmChooseLocationTest extends PmSupport {
    /** The device's geocoder: every point is in Nasr City, Cairo. */
    @Implements(Geocoder.class)
    public static class CairoGeocoder {
        /**
         * Returns one address whatever the point. The admin area carries a trailing space, yet the
         * test expects the form to show plain "Cairo".
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address found = new Address(Locale.ENGLISH);
            found.setAdminArea("Cairo ");
            found.setSubAdminArea("Nasr City");
            return Collections.singletonList(found);
        }
    }

    @Test
    public void aPlaceFoundByNameAndMovedByATapIsReturned() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.PAYMENT, order(false, "DELIVERY", true, false));
        AddAddressFragment form = awaitScreen(activity, AddAddressFragment.class);
        click(form.requireView(), R.id.tvRefineLocation);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        ChooseLocationActivity chooser = Robolectric.buildActivity(ChooseLocationActivity.class, started).setup().get();
        View view = chooser.findViewById(R.id.chooseLocationContainer);

        click(view, R.id.btnConfirmLocation);
        assertEquals("Tap the map or search for a place first", toast());
        type(view, R.id.etSearch, "Atlantis");
        click(view, R.id.btnSearch);
        // The no-match toast may come after the click returns, so it is polled for rather than
        // read at once.
        Poll.until(() -> "No place found".equals(toast()));

        type(view, R.id.etSearch, "nasr city");
        click(view, R.id.btnSearch);
        rows(view, R.id.rvPlaces, 1).getChildAt(0).performClick();
        assertEquals("Nasr City, Cairo, Egypt", text(view, R.id.tvChosenLocation));

        View map = chooser.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.map).requireView();
        float x = map.getWidth() / 2f + 100, y = map.getHeight() / 2f; // 100 px east of the place, at zoom 16
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // At zoom 16 the world is 256 × 65536 = 16777216 pixels across 360 degrees. So 100 px east
        // adds 100 × 360 / 16777216 ≈ 0.0021457 degrees, and 31.3656 becomes 31.3677457, shown as
        // 31.36775. The latitude stays 30.05110.
        assertEquals("30.05110, 31.36775", text(view, R.id.tvChosenLocation));
        click(view, R.id.btnConfirmLocation);

        ShadowActivity shadow = shadowOf(chooser);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result extra is keyed "Location". The expected longitude below repeats the same
        // pixel-to-degree sum.
        Location location = shadow.getResultIntent().getParcelableExtra("Location");
        assertEquals(30.0511, location.getLatitude(), 1e-6);
        assertEquals(31.3656 + 100 * 360.0 / (256 * 65536), location.getLongitude(), 1e-6);
        assertTrue(chooser.isFinishing());

        // the form looks the point up with the platform's geocoder and fills governorate and city from it
        Poll.until(() -> ShippingRepository.Companion.getGovernorateList() != null);
        // The wait above makes the governorate list present before the result reaches the form.
        // The city is then polled for because the form fills it only after its own lookup of the
        // point.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadow.getResultIntent());
        Poll.until(() -> "Nasr City".equals(text(form.requireView(), R.id.etCity)));
        assertEquals("Cairo", text(form.requireView(), R.id.etGovernorate));
    }
}
