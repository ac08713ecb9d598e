/*
 * Launches CHOOSE_DELIVERY_LOCATION and checks that the address reaches the host through
 * onSuccess, collected in PmSupport's host list. Without a customer token the address form opens
 * with its full-name field hidden; with a token the saved-address chooser opens, and an address
 * must be selected before confirming.
 */
package com.app.mylibrary;

import android.view.View;

import com.app.mylibrary.models.ShippingAddress;
import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.address_module.add_address.AddAddressFragment;
import com.app.mylibrary.ui.address_module.chosen_address.ChosenAddressFragment;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** CHOOSE_DELIVERY_LOCATION: the chosen address goes back to the host's callback and the library closes. */
@RunWith(RobolectricTestRunner.class)
public class PmChooseDeliveryLocationTest extends PmSupport {
    @Test
    public void withoutATokenTheFilledAddressIsHandedBack() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.CHOOSE_DELIVERY_LOCATION, order(false, null, true, false));
        AddAddressFragment form = awaitScreen(activity, AddAddressFragment.class);
        assertEquals(View.GONE, form.requireView().findViewById(R.id.etFullName).getVisibility());
        fillAddress(activity, form);
        click(form.requireView(), R.id.btnAddAddress);

        // The address is handed over as the activity closes, so the test waits for finishing
        // before it reads host.get(0). The launch model has been cleared by then.
        Poll.until(activity::isFinishing);
        ShippingAddress address = (ShippingAddress) host.get(0);
        assertEquals("Cairo", address.getGovernorate().getNamePrimaryLang());
        assertEquals("HOME", address.getAddressType().getCode());
        assertNull(FawrySdk.getFawryLaunchModel());
    }

    @Test
    public void withATokenASavedAddressIsChosenAndHandedBack() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.CHOOSE_DELIVERY_LOCATION, order(true, null, true, false));
        ChosenAddressFragment chosen = awaitScreen(activity, ChosenAddressFragment.class);
        click(chosen.requireView(), R.id.btnConfirm);
        assertEquals("Please choose an address first", toast());

        // Selects the one saved address. The address string handed back is compared as stored,
        // separators included.
        click(rows(chosen.requireView(), R.id.rvAddresses, 1).getChildAt(0), R.id.ivSelect);
        click(chosen.requireView(), R.id.btnConfirm);
        assertTrue(activity.isFinishing());
        assertEquals("12$#!$3$#!$7$#!$Near the metro", ((ShippingAddress) host.get(0)).getAddress());
    }
}
