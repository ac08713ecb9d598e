/*
 * Checks how the payment screen reacts to its launch data. The cases are a delivery order with a
 * scheduled time, an address missing its receiver name, and the transfer-to-wallet (AVL) mode with
 * and without a card method. Each test fills a Launch, builds it into the launch model and starts
 * the screen in PAYMENT or AVL mode.
 */
package com.app.mylibrary.paying;

import android.view.View;
import android.widget.EditText;

import com.app.mylibrary.FawrySdk;
import com.app.mylibrary.LibApplication;
import com.app.mylibrary.R;
import com.app.mylibrary.models.Area;
import com.app.mylibrary.models.City;
import com.app.mylibrary.models.Governorate;
import com.app.mylibrary.models.ShippingAddress;
import com.app.mylibrary.ui.payment_module.payment_frag.DateAndTimeFragment;
import com.app.mylibrary.ui.payment_module.payment_frag.ShippingAddressHeaderFragment;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibApplication.class)
public class PayingDeliveryTest extends PayingBase {

    @Test
    public void deliveryFetchesTheCourierFeeAndShowsTheAddressAndScheduledTime() {
        Launch launch = new Launch();
        launch.serviceType = "DELIVERY";
        launch.scheduled = new Date();
        launch.address = new ShippingAddress();
        launch.address.setGovernorate(new Governorate());
        launch.address.getGovernorate().setCode("CAI");
        launch.address.setAddress("12 Abbas El Akkad");
        launch(launch.build(), FawrySdk.LaunchMode.PAYMENT);
        // The courier fee is requested after launch, so the price breakdown is read only once the
        // delivery data has arrived; for this address it comes to 20.00 EGP.
        Poll.until(() -> fragment().getDeliveryDataModel() != null);
        assertEquals("20.00 EGP", text(fragment().getViewPriceBreakdownView(), R.id.tvDeliveryFeesValue));
        assertEquals(activity.getString(R.string.STR_DELIVERY_FEES), text(fragment().getViewPriceBreakdownView(), R.id.deliveryFeesLabel));
        // Once the address header is in its container, the date fragment is expected in its own
        // container as well.
        Poll.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.shippingContainer) instanceof ShippingAddressHeaderFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.dateContainer) instanceof DateAndTimeFragment);
    }

    @Test
    public void anAddressWithoutAReceiverNameIsRefusedAsInvalid() {
        // The address gets governorate, city and area codes and a street, but no receiver name, so
        // confirm is refused with the invalid address toast.
        Launch launch = new Launch();
        launch.address = new ShippingAddress();
        launch.address.setGovernorate(new Governorate());
        launch.address.getGovernorate().setCode("CAI");
        launch.address.setCity(new City());
        launch.address.getCity().setCode("CAI-NC");
        launch.address.setArea(new Area());
        launch.address.getArea().setCode("CAI-NC-1");
        launch.address.setAddress("12 Abbas El Akkad");
        launch(launch.build(), FawrySdk.LaunchMode.PAYMENT);
        choose("PayAtFawry", R.id.choosePaymentClMain);
        confirm();
        assertEquals(activity.getString(R.string.invalid_address), toast());
    }

    @Test
    public void transferToWalletWithoutACardMethodListsNoMethods() {
        Launch launch = new Launch();
        launch.avlFees = 5.0;
        launch.merchant = "TALROVIA-CAFE";
        launch.secret = "5e07a9d4-1b3c-4f28-8a6e-cafe-stub";
        // Here start is used instead of launch and the result is stored in activity; with this
        // merchant and secret no card method is offered and the method list is empty.
        activity = start(launch.build(), FawrySdk.LaunchMode.AVL);
        Poll.until(() -> fragment() != null && fragment().getAdapter() != null);
        assertEquals(0, fragment().getAdapter().getItemCount());
    }

    @Test
    public void transferToWalletChargesTheAmountPlusItsFee() {
        Launch launch = new Launch();
        launch.avlFees = 5.0;
        launch(launch.build(), FawrySdk.LaunchMode.AVL);
        // In AVL mode the user data view takes the amount, and applying it adds the 5.00 fee: 100
        // + 5 = 105.00 EGP.
        View user = fragment().getViewUserDataView();
        ((EditText) user.findViewById(R.id.etAmount)).setText("100");
        user.findViewById(R.id.ivApplyAmountForAVL).performClick();
        assertEquals("105.00 EGP", text(fragment().getViewPriceBreakdownView(), R.id.tvTotal));
        ((EditText) user.findViewById(R.id.etSenderName)).setText("Omar");
        View card = row("PayUsingCC");
        ((EditText) card.findViewById(R.id.etCardNumber)).setText("4242424242424242");
        ((EditText) card.findViewById(R.id.etExpiryDate)).setText("12/30");
        ((EditText) card.findViewById(R.id.etCvv)).setText("123");
        confirm();
        // The card plan helper is reached through a new PayingByCardTest, which is passed this
        // test so that it reads this screen.
        new PayingByCardTest().plan(this, 0);
        confirm();
        assertTrue(reference(receipt()).matches("\\d{9}"));
    }
}
