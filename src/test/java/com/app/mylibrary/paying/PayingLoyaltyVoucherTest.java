/*
 * Exercises the payment screen's loyalty points, coupons and loyalty-card linking. Redemption and
 * coupons are checked first in the total the price breakdown shows and then on the receipt, so the
 * screen and the charged amount must agree. The screen mostly shows two decimals and the receipt
 * one. The last test links a card through the add-card screen and then starts the same launch data
 * in MANAGE_CARDS mode to see the card listed.
 */
package com.app.mylibrary.paying;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mylibrary.FawrySdk;
import com.app.mylibrary.LibApplication;
import com.app.mylibrary.R;
import com.app.mylibrary.ui.activities.receipt_activity.ReceiptActivity;
import com.app.mylibrary.ui.manage_cards_module.add_card_frag.AddCardDetailsFragment;
import com.app.mylibrary.ui.payment_module.payment_frag.LinkBeanosCardBottomSheet;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibApplication.class)
public class PayingLoyaltyVoucherTest extends PayingBase {

    @Test
    public void partOfTheTotalIsRedeemedWithPointsFromTheWalletAccounts() {
        launch(model(true, false, null), FawrySdk.LaunchMode.PAYMENT);
        // The loyalty account arrives after launch, so the redeem view is used only once it has.
        Poll.until(() -> fragment().getLoyaltyAccount() != null);
        choose("CashAccount", R.id.choosePaymentClMain);
        View redeem = fragment().viewRedeemPointView;
        assertEquals(View.VISIBLE, redeem.getVisibility());
        ((EditText) redeem.findViewById(R.id.etPoints)).setText("20");
        // Applying 20 points lowers the total to 100.00, and the receipt shows them as 20.0 EGP
        // redeemed, so one point counts as one EGP here.
        redeem.findViewById(R.id.ivApplyReddem).performClick();
        assertEquals("100.00 EGP", text(fragment().getViewPriceBreakdownView(), R.id.tvTotal));
        confirm();
        ReceiptActivity receipt = receipt();
        assertEquals("20.0 EGP", text(receipt.getWindow().getDecorView(), R.id.tvRedeemedValue));
        assertEquals("100.0 EGP", text(receipt.getWindow().getDecorView(), R.id.tvTotal));
    }

    @Test
    public void theWholeOrderIsPaidWithPoints() {
        Launch launch = new Launch();
        launch.token = true;
        // With a token and one burger the points cover the whole order, so choosing loyalty brings
        // the total to 0.0 EGP.
        launch.burgers = 1;
        launch(launch.build(), FawrySdk.LaunchMode.PAYMENT);
        Poll.until(() -> fragment().getLoyaltyAccount() != null);
        choose("Loyalty", R.id.choosePaymentClMain);
        assertEquals("0.0 EGP", text(fragment().getViewPriceBreakdownView(), R.id.tvTotal));
        confirm();
        assertTrue(reference(receipt()).matches("\\d{9}"));
    }

    @Test
    public void aCouponDiscountsTheTotalUntilItIsRemoved() {
        launch(model(false, false, null), FawrySdk.LaunchMode.PAYMENT);
        choose("MWALLET", R.id.clMain);
        View voucher = fragment().viewAddVoucherView;
        voucher.findViewById(R.id.imageView).performClick();
        ((EditText) voucher.findViewById(R.id.etVoucher)).setText("SAVE10");
        voucher.findViewById(R.id.tvApplyVoucher).performClick();
        Poll.until(() -> fragment().isVoucherApplied());
        // SAVE10 takes 10% of the 120 subtotal, not of the 3 fee: 123 - 12 = 111.00.
        assertEquals("10% off your order", text(voucher, R.id.tvAppliedVoucher));
        assertEquals("111.00 EGP", text(fragment().getViewPriceBreakdownView(), R.id.tvTotal));
        voucher.findViewById(R.id.ivDeleteVoucher).performClick();
        // Deleting the coupon restores 120 + 3 = 123.00 and shows the code input again.
        assertEquals("123.00 EGP", text(fragment().getViewPriceBreakdownView(), R.id.tvTotal));
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.voucherInputContainer).getVisibility());
    }

    @Test
    public void aCouponsReceiptChargesTheTotalTheScreenShows() {
        launch(model(false, false, null), FawrySdk.LaunchMode.PAYMENT);
        choose("MWALLET", R.id.clMain);
        View voucher = fragment().viewAddVoucherView;
        ((EditText) voucher.findViewById(R.id.etVoucher)).setText("FLAT25");
        voucher.findViewById(R.id.tvApplyVoucher).performClick();
        Poll.until(() -> fragment().isVoucherApplied());
        assertEquals("98.00 EGP", text(fragment().getViewPriceBreakdownView(), R.id.tvTotal)); // 120 + 3 fee - 25
        // The mobile wallet needs its notification option and a phone number before confirm can go
        // on.
        row("MWALLET").findViewById(R.id.ivRadioNotification).performClick();
        idle();
        ((EditText) row("MWALLET").findViewById(R.id.edMobileNumber)).setText("01012345678");
        confirm();
        // The receipt must charge the 98.00 the screen showed with the coupon, written in the
        // receipt's one-decimal format.
        assertEquals("98.0 EGP", text(receipt().getWindow().getDecorView(), R.id.tvTotal));
    }

    @Test
    public void aLoyaltyCardWithoutALinkedAccountIsLinkedOnTheAddCardScreenAndListed() {
        Launch launch = new Launch();
        launch.merchant = "TALROVIA-CAFE";
        launch.secret = "5e07a9d4-1b3c-4f28-8a6e-cafe-stub";
        launch.token = true;
        launch(launch.build(), FawrySdk.LaunchMode.PAYMENT);
        // Choosing the loyalty card row with no linked account opens a link sheet among the nav
        // host's child fragments, and the poll waits until its view exists.
        choose("BeanosCard", R.id.cl_main);
        androidx.fragment.app.FragmentManager shown = activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment).getChildFragmentManager();
        Poll.until(() -> shown.getFragments().stream().anyMatch(f -> f instanceof LinkBeanosCardBottomSheet && f.getView() != null));
        LinkBeanosCardBottomSheet sheet = (LinkBeanosCardBottomSheet) shown.getFragments().stream().filter(f -> f instanceof LinkBeanosCardBottomSheet).findFirst().get();
        sheet.requireView().findViewById(R.id.tvLinkCard).performClick();
        // tvLinkCard navigates to the add-card screen, whose form takes the number, expiry, CVV
        // and the CVV again.
        Poll.until(() -> shown.getPrimaryNavigationFragment() instanceof AddCardDetailsFragment);
        View form = shown.getPrimaryNavigationFragment().requireView();
        int[] fields = {R.id.etCardNumber, R.id.etExpiryDate, R.id.etCvv, R.id.etConfirmCvv};
        String[] values = {"6011111111111117", "07/29", "123", "123"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        form.findViewById(R.id.btnAddCard).performClick();
        // Adding the card returns to the payment screen.
        Poll.until(() -> fragment() != null);
        // The same launch data started in MANAGE_CARDS mode lists the cards; the new card is
        // expected third, making three in all.
        RecyclerView cards = start(launch.build(), FawrySdk.LaunchMode.MANAGE_CARDS).findViewById(R.id.rvCards);
        Poll.until(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
        // RecyclerView creates holders only for rows it has laid out, so it scrolls to position 2
        // before reading it.
        cards.scrollToPosition(2);
        Poll.until(() -> cards.findViewHolderForAdapterPosition(2) != null);
        // The number shows masked to its last four digits, 1117 from 6011111111111117.
        assertEquals("xxx-1117", text(cards.findViewHolderForAdapterPosition(2).itemView, R.id.tvCardNumber));
    }
}
