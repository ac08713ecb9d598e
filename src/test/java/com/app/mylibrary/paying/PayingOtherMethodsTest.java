/*
 * Pays through each non-card method on the payment screen and checks where each one ends. Outlet
 * payment, pay in store, wallet cash and mobile wallet request-to-pay end in a receipt with a
 * nine-digit reference. Mobile wallet by QR opens a QR screen, and the instalment provider asks
 * for an OTP in a dialog.
 */
package com.app.mylibrary.paying;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.mylibrary.FawrySdk;
import com.app.mylibrary.LibApplication;
import com.app.mylibrary.R;
import com.app.mylibrary.models.PaymentMethod;
import com.app.mylibrary.ui.activities.receipt_activity.ReceiptActivity;
import com.app.mylibrary.ui.activities.sacn_qr_activity.QrActivity;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibApplication.class)
public class PayingOtherMethodsTest extends PayingBase {

    @Test
    public void payAtAnOutletGivesAReferenceNumberToPayBefore() {
        launch(model(false, false, null), FawrySdk.LaunchMode.PAYMENT);
        choose("PayAtFawry", R.id.choosePaymentClMain);
        confirm();
        ReceiptActivity receipt = receipt();
        assertTrue(text(receipt.getWindow().getDecorView(), R.id.tvOrderNumber).matches("\\d{9}"));
        // Outlet payment also gives a pay-before time, which is only checked to be non-empty.
        assertTrue(text(receipt.getWindow().getDecorView(), R.id.tvPayBefore).length() > 0);
    }

    @Test
    public void cashOnDeliveryIsOfferedAsPayInStoreOutsideDelivery() {
        // With service type PICKUP, the cash-on-delivery row is labelled as pay in store.
        launch(model(false, false, "PICKUP"), FawrySdk.LaunchMode.PAYMENT);
        assertEquals(activity.getString(R.string.pay_in_store), text(row("CashOnDelivery"), R.id.textView4));
        choose("CashOnDelivery", R.id.choosePaymentClMain);
        confirm();
        assertTrue(reference(receipt()).matches("\\d{9}"));
    }

    @Test
    public void walletCashBalancePaysTheOrder() {
        launch(model(true, false, null), FawrySdk.LaunchMode.PAYMENT);
        // The cash account loads after launch and must be there before its row is chosen.
        Poll.until(() -> fragment().getCashAccount() != null);
        choose("CashAccount", R.id.choosePaymentClMain);
        confirm();
        assertTrue(reference(receipt()).matches("\\d{9}"));
    }

    @Test
    public void mobileWalletRequestToPayGoesToThePhoneNumber() {
        launch(model(false, false, null), FawrySdk.LaunchMode.PAYMENT);
        choose("MWALLET", R.id.clMain);
        // idle after each option tap lets the row redraw before its fields are used.
        row("MWALLET").findViewById(R.id.ivRadioNotification).performClick();
        idle();
        ((EditText) row("MWALLET").findViewById(R.id.edMobileNumber)).setText("01012345678");
        row("MWALLET").findViewById(R.id.ivRadioQR).performClick(); // QR and back keeps the number
        idle();
        row("MWALLET").findViewById(R.id.ivRadioNotification).performClick();
        idle();
        confirm();
        assertTrue(reference(receipt()).matches("\\d{9}"));
    }

    @Test
    public void mobileWalletByQrShowsTheCodeOfTheReply() {
        launch(model(false, false, null), FawrySdk.LaunchMode.PAYMENT);
        choose("MWALLET", R.id.clMain);
        row("MWALLET").findViewById(R.id.ivRadioQR).performClick();
        idle();
        confirm();
        // Confirming starts the QR activity for a result with the code in its qr extra; the test
        // builds that activity from the same intent.
        ShadowActivity.IntentForResult started = started();
        assertEquals(QrActivity.class.getName(), started.intent.getComponent().getClassName());
        QrActivity qr = Robolectric.buildActivity(QrActivity.class, started.intent).setup().get();
        // The code must be drawn as a bitmap.
        assertTrue(((ImageView) qr.findViewById(R.id.ivScan)).getDrawable() instanceof BitmapDrawable);
        // Choosing a wallet app from the spinner builds an intent to open it, carrying the same
        // code under QR.
        qr.onSpinnerItemSelected(new PaymentMethod("Wallet", "com.example.wallet", true, 0.0, false));
        assertEquals(started.intent.getStringExtra("qr"), qr.getIntentToOpenWallet().getStringExtra("QR"));
    }

    @Test
    public void instalmentProviderAsksForTheOtpOfTheCustomerCode() {
        launch(model(false, false, null), FawrySdk.LaunchMode.PAYMENT);
        choose("VALU", R.id.clMain);
        ((EditText) row("VALU").findViewById(R.id.edCustomerCode)).setText("VC-1001");
        // ivConfirm sends the customer code, and a Success toast reports it; confirm then asks for
        // the OTP in a dialog.
        row("VALU").findViewById(R.id.ivConfirm).performClick();
        Poll.until(() -> "Success".equals(toast()));
        confirm();
        assertNotNull(ShadowDialog.getLatestDialog());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText("123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOkay).performClick();
        // Clearing the toasts keeps the first Success from satisfying the next poll, which must
        // see the reply to the OTP.
        org.robolectric.shadows.ShadowToast.reset();
        Poll.until(() -> "Success".equals(toast()));
    }
}
