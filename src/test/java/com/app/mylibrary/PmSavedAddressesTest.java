/*
 * Launches PAYMENT with a token and the DELIVERY service type, which opens the saved-address list.
 * The first test confirms a selection and checks what the payment screen gets: the address as JSON
 * in its arguments under "address", plus a courier and its fee. The second test adds an address
 * through the form and checks that it is listed on return.
 */
package com.app.mylibrary;

import com.app.mylibrary.models.ShippingAddress;
import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.address_module.add_address.AddAddressFragment;
import com.app.mylibrary.ui.address_module.saved_addresses.SavedAddressesFragment;
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentFragment;
import com.google.gson.Gson;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Checkout with a customer token and a delivery: a saved address is picked, its courier looked up, and payment gets both. */
@RunWith(RobolectricTestRunner.class)
public class PmSavedAddressesTest extends PmSupport {
    @Test
    public void aChosenAddressGoesToPaymentWithItsDeliveryFee() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.PAYMENT, order(true, "DELIVERY", true, false));
        SavedAddressesFragment saved = awaitScreen(activity, SavedAddressesFragment.class);
        click(saved.requireView(), R.id.btnConfirm);
        assertEquals("Please choose an address first", toast());

        click(rows(saved.requireView(), R.id.rvAddresses, 1).getChildAt(0), R.id.ivSelect);
        click(saved.requireView(), R.id.btnConfirm);
        PaymentFragment payment = awaitScreen(activity, PaymentFragment.class);
        // The address travels as a Gson string, so it is parsed back to compare its stored text.
        ShippingAddress address = new Gson().fromJson(payment.requireArguments().getString("address"), ShippingAddress.class);
        assertEquals("12$#!$3$#!$7$#!$Near the metro", address.getAddress());
        Poll.until(() -> payment.getSelectedCourier() != null);
        assertEquals("Talrovia Riders", payment.getSelectedCourier().getName());
        assertEquals(20.0, payment.getShippingFees(), 0.001); // Cairo's fee
    }

    @Test
    public void anAddressAddedFromTheListComesBackToIt() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.PAYMENT, order(true, "DELIVERY", true, false));
        SavedAddressesFragment saved = awaitScreen(activity, SavedAddressesFragment.class);
        // Waits for the one saved row before opening the form, so the count of two below can only
        // mean the new address was added.
        rows(saved.requireView(), R.id.rvAddresses, 1);
        click(saved.requireView(), R.id.tvAddAddress);
        AddAddressFragment form = awaitScreen(activity, AddAddressFragment.class);
        fillAddress(activity, form);
        type(form.requireView(), R.id.etFullName, "Layla Hassan");
        type(form.requireView(), R.id.etPhoneNumber, MOBILE);
        click(form.requireView(), R.id.btnAddAddress);

        SavedAddressesFragment back = awaitScreen(activity, SavedAddressesFragment.class);
        // The new row is the second one, built from the building, floor, flat and landmark typed
        // in fillAddress.
        assertEquals("5, 2, 4, Gate 3", text(rows(back.requireView(), R.id.rvAddresses, 2).getChildAt(1), R.id.tvAddress));
    }
}
