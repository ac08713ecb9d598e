/*
 * Robolectric tests of the add-address form. With a customer token the form saves to the address
 * book. Without one, a delivery order opens on the form, and saving passes the address to the
 * payment screen as JSON. The last test walks through the form's checks in the order the form
 * makes them.
 */
package com.app.mylibrary;

import android.view.View;

import com.app.mylibrary.models.ShippingAddress;
import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.address_module.add_address.AddAddressFragment;
import com.app.mylibrary.ui.address_module.myaddressbook.MyAddressBookFragment;
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Adding an address: the governorate, city, area and street pickers, the type, saved with a token or handed to payment without one. */
@RunWith(RobolectricTestRunner.class)
public class PmAddAddressTest extends PmSupport {
    @Test
    public void withATokenTheAddressIsSavedAndTheBookShowsIt() {
        // ADDRESS_BOOK mode with a token opens on the book, which starts with one saved address.
        BaseActivity activity = launch(FawrySdk.LaunchMode.ADDRESS_BOOK, order(true, null, true, false));
        MyAddressBookFragment book = awaitScreen(activity, MyAddressBookFragment.class);
        rows(book.requireView(), R.id.rvAddresses, 1);
        click(book.requireView(), R.id.tvAddAddress);
        AddAddressFragment form = awaitScreen(activity, AddAddressFragment.class);
        fillAddress(activity, form);
        assertEquals("Abbas El Akkad", text(form.requireView(), R.id.etStreet));
        // With a token, saving goes back to the book.
        click(form.requireView(), R.id.btnAddAddress);

        MyAddressBookFragment back = awaitScreen(activity, MyAddressBookFragment.class);
        View added = rows(back.requireView(), R.id.rvAddresses, 2).getChildAt(1);
        // The new address is the second row, and the book shows its stored parts joined by commas.
        assertEquals("5, 2, 4, Gate 3", text(added, R.id.tvAddress));
        assertEquals(MOBILE, text(added, R.id.tvPhoneNo));
        activity.getOnBackPressedDispatcher().onBackPressed(); // the form's back handling left with it
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutATokenADeliveryGoesOnToPaymentWithTheAddress() {
        // PAYMENT mode with no token and a DELIVERY order starts on the address form, headed
        // Checkout.
        BaseActivity activity = launch(FawrySdk.LaunchMode.PAYMENT, order(false, "DELIVERY", true, false));
        AddAddressFragment form = awaitScreen(activity, AddAddressFragment.class);
        assertEquals("Checkout", text(form.requireView(), R.id.tvHeader));
        fillAddress(activity, form);
        click(form.requireView(), R.id.btnAddAddress);

        PaymentFragment payment = awaitScreen(activity, PaymentFragment.class);
        // The payment screen receives the address as Gson text in its address argument.
        ShippingAddress address = new Gson().fromJson(payment.requireArguments().getString("address"), ShippingAddress.class);
        assertEquals("CAI-NC-1-ABB", address.getStreet().getCode());
        // The stored address joins its four typed parts with the $#!$ separator, which the book
        // shows as commas.
        assertEquals("5$#!$2$#!$4$#!$Gate 3", address.getAddress());
        // With no saved address, the receiver is the launch's customer.
        assertEquals("Layla Hassan", address.getReceiverName());
    }

    @Test
    public void checksTheFieldsInOrderBeforeSaving() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.PAYMENT, order(false, "DELIVERY", true, false));
        AddAddressFragment form = awaitScreen(activity, AddAddressFragment.class);
        View view = form.requireView();
        click(view, R.id.btnAddAddress);
        // With nothing filled, the first check reached is the governorate.
        assertEquals("Please choose the governorate", toast());

        fillAddress(activity, form);
        pick(activity, form, R.id.etArea, 0); // a new area clears the street
        click(view, R.id.btnAddAddress);
        assertEquals("Please choose the street", toast());

        pick(activity, form, R.id.etStreet, 0);
        // Seven digits fail the 11-digit rule.
        type(view, R.id.etPhoneNumber, "0101234");
        click(view, R.id.btnAddAddress);
        assertEquals("Please enter a correct 11-digit phone number", toast());

        type(view, R.id.etPhoneNumber, MOBILE);
        type(view, R.id.etBuilding, "");
        click(view, R.id.btnAddAddress);
        // Runs pending main-thread work before the latest toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Please enter the building", toast());
    }
}
