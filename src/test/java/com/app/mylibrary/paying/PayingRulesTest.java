/*
 * Checks the rules the payment screen and the service apply. Card number and expiry are checked
 * first on the screen and then by the service, redeemed points have bounds, a refused coupon
 * leaves the total, and a wrong secret fails the signature. The instalment plans endpoint is read
 * straight through its repository. card(number, expiry) fills the card row and confirms once, and
 * plan goes to the card test's helper.
 */
package com.app.mylibrary.paying;

import android.view.View;
import android.widget.EditText;

import com.app.mylibrary.FawrySdk;
import com.app.mylibrary.LibApplication;
import com.app.mylibrary.R;
import com.app.mylibrary.network.ApiHelperImpl;
import com.app.mylibrary.network.NetworkModule;
import com.app.mylibrary.ui.common.InstallmentsRepository;
import com.app.mylibrary.utils.Status;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibApplication.class)
public class PayingRulesTest extends PayingBase {

    /**
     * It chooses the row again on each call, so it can be repeated on one screen to try several
     * cards.
     */
    void card(String number, String expiry) {
        choose("PayUsingCC", R.id.clMain);
        View card = row("PayUsingCC");
        ((EditText) card.findViewById(R.id.etCardNumber)).setText(number);
        ((EditText) card.findViewById(R.id.etExpiryDate)).setText(expiry);
        ((EditText) card.findViewById(R.id.etCvv)).setText("123");
        confirm();
    }

    @Test
    public void cardNumberAndExpiryAreCheckedOnTheScreenAndByTheService() {
        launch(model(false, false, null), FawrySdk.LaunchMode.PAYMENT);
        card("4242", "12/30");
        // A four-digit number is refused on the screen with a toast.
        assertEquals(activity.getString(R.string.error_valid_card), toast());
        // Month 13 fails the screen's expiry check.
        card("4242424242424242", "13/30");
        assertEquals(activity.getString(R.string.error_valid_expiry_date), toast());
        // 01/20 passes the screen's check, so it goes through the plan step and is then refused by
        // the service as expired.
        card("4242424242424242", "01/20");
        plan(0);
        confirm();
        Poll.until(() -> "Invalid or expired card expiry date".equals(toast()));
        // This number differs from the accepted one only in its last digit; the service refuses it
        // as invalid.
        card("4242424242424241", "12/30");
        Poll.until(() -> "Invalid card number".equals(toast()));
    }

    @Test
    public void redeemedPointsStayBetweenTheMinimumAndTheBalance() {
        launch(model(true, false, null), FawrySdk.LaunchMode.PAYMENT);
        Poll.until(() -> fragment().getLoyaltyAccount() != null);
        choose("CashAccount", R.id.choosePaymentClMain);
        View redeem = fragment().viewRedeemPointView;
        ((EditText) redeem.findViewById(R.id.etPoints)).setText("5");
        // Five points is under the minimum, which is reported in the row's error text rather than
        // in a toast.
        assertEquals(activity.getString(R.string.please_enter_correct_amount_min), text(redeem, R.id.tvRedeemError));
        // over the balance the input is clamped to it (100 EGP of points), which is then the maximum
        ((EditText) redeem.findViewById(R.id.etPoints)).setText("150");
        assertEquals("100.0", text(redeem, R.id.etPoints));
        assertEquals(activity.getString(R.string.you_entered_max), text(redeem, R.id.tvRedeemError));
    }

    @Test
    public void aCouponTheServiceRefusesLeavesTheTotal() {
        launch(model(false, false, null), FawrySdk.LaunchMode.PAYMENT);
        choose("MWALLET", R.id.clMain);
        View voucher = fragment().viewAddVoucherView;
        ((EditText) voucher.findViewById(R.id.etVoucher)).setText("NOPE");
        voucher.findViewById(R.id.tvApplyVoucher).performClick();
        Poll.until(() -> activity.getString(R.string.invalid_coupon_code).equals(toast()));
        assertEquals("123.00 EGP", text(fragment().getViewPriceBreakdownView(), R.id.tvTotal));
    }

    @Test
    public void aRequestSignedWithAnotherSecretIsRefused() {
        Launch launch = new Launch();
        // Signing with a secret other than the merchant's makes the service refuse the confirm.
        launch.secret = "not-the-merchant-secret";
        launch(launch.build(), FawrySdk.LaunchMode.PAYMENT);
        choose("PayAtFawry", R.id.choosePaymentClMain);
        confirm();
        Poll.until(() -> "Invalid signature".equals(toast()));
    }

    @Test
    public void installmentPlansAreAskedOfTheirEndpoint() {
        // The repository is wired by hand against the test server's base URL, with no screen
        // involved.
        NetworkModule network = new NetworkModule();
        InstallmentsRepository plans = new InstallmentsRepository(new ApiHelperImpl(
                network.provideApiService(network.provideRetrofit(new OkHttpClient(), server.baseUrl()))));
        plans.getInstallmentPlans();
        // The live data stays LOADING until the reply comes; only then is the status checked for
        // SUCCESS with a non-empty plan list.
        Poll.until(() -> plans.getInstallmentPlanModelLive().getValue().getStatus() != Status.LOADING);
        assertEquals(Status.SUCCESS, plans.getInstallmentPlanModelLive().getValue().getStatus());
        assertFalse(plans.getInstallmentPlanModelLive().getValue().getData().isEmpty());
    }

    void plan(int position) {
        new PayingByCardTest().plan(this, position);
    }
}
