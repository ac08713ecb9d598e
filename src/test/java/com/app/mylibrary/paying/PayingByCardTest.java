/*
 * Drives the payment screen's card method end to end under Robolectric. It covers a new card typed
 * into its row, a saved card picked from the choose-card sheet, a different card entered on the
 * separate card screen, and the sheet's route to the add-card screen. The card flows share
 * authenticateThenReceiptTellsTheHost, which completes the 3-D Secure activity over HTTP and
 * follows the receipt back to the host's result. plan(PayingBase, int) touches only the test it is
 * given, so the other test classes reuse it through a new instance of this class.
 */
package com.app.mylibrary.paying;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mylibrary.FawrySdk;
import com.app.mylibrary.LibApplication;
import com.app.mylibrary.R;
import com.app.mylibrary.ui.activities.MigsAuthenticationActivity;
import com.app.mylibrary.ui.activities.receipt_activity.ReceiptActivity;
import com.app.mylibrary.ui.dialogs.choose_card.ChooseCardBS;
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentViewModel;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibApplication.class)
public class PayingByCardTest extends PayingBase {

    @Test
    public void newCardPassesThreeDSecureThenTheReceiptTellsTheHost() throws Exception {
        launch(model(false, true, null), FawrySdk.LaunchMode.PAYMENT);
        choose("PayUsingCC", R.id.clMain);
        View card = row("PayUsingCC");
        // Choosing the row with this model expands its card details form, and the number, expiry
        // and CVV fields below are inside it.
        assertEquals(View.VISIBLE, card.findViewById(R.id.llCardDetails).getVisibility());
        ((EditText) card.findViewById(R.id.etCardNumber)).setText("4242424242424242");
        ((EditText) card.findViewById(R.id.etExpiryDate)).setText("12/30");
        ((EditText) card.findViewById(R.id.etCvv)).setText("123");
        // The sequence is confirm, pick plan 0, confirm again: plan polls for the instalment plans
        // after the first confirm, and the second confirm submits the payment.
        confirm();
        plan(0);
        confirm();
        authenticateThenReceiptTellsTheHost();
    }

    /** Passes the 3-D Secure step the screen opened; leaving the receipt tells the host its reference. */
    void authenticateThenReceiptTellsTheHost() throws Exception {
        // The payment screen starts the authentication activity for a result, and its intent
        // carries the request URL and the form fields it posts.
        ShadowActivity.IntentForResult secure = started();
        assertEquals(MigsAuthenticationActivity.class.getName(), secure.intent.getComponent().getClassName());
        MigsAuthenticationActivity migs = Robolectric.buildActivity(MigsAuthenticationActivity.class, secure.intent).setup().get();
        String address = secure.intent.getStringExtra("REQUEST_URL");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(address))); // the payment data stays out of the log
        // the issuer's page sends the cardholder back to the return URL; the web view hands it to the activity
        @SuppressWarnings("unchecked")
        HashMap<String, String> form = (HashMap<String, String>) secure.intent.getSerializableExtra("REQUEST_BODY_MAP");
        // Only vpc_ReturnURL is posted to the request URL, and the first href in the reply is
        // taken as the link back; handing that link to the web view client must finish the
        // activity.
        String page = new OkHttpClient().newCall(new Request.Builder().url(secure.intent.getStringExtra("REQUEST_URL"))
                .post(new FormBody.Builder().add("vpc_ReturnURL", form.get("vpc_ReturnURL")).build()).build()).execute().body().string();
        Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(back.find());
        WebView web = migs.findViewById(R.id.webViewMigs);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back.group(1));
        assertTrue(migs.isFinishing());

        // The result is delivered to the payment activity by hand, because activities built
        // separately with Robolectric do not pass results to each other; idle then lets the
        // payment go on to open the receipt.
        shadowOf(activity).receiveResult(secure.intent, Activity.RESULT_OK, shadowOf(migs).getResultIntent());
        idle();
        ReceiptActivity receipt = receipt();
        String reference = text(receipt.getWindow().getDecorView(), R.id.tvOrderNumber);
        assertTrue(reference.matches("\\d{9}"));
        // Leaving the receipt with back is the step that reports to the host, so success must
        // carry the same nine-digit reference the receipt showed.
        receipt.onBackPressed();
        assertTrue(success, success.startsWith("sucess:") && success.contains(reference));
    }

    @Test
    public void savedCardIsChosenInTheSheetAndPaidInInstalmentsWithItsCvv() {
        launch(model(true, false, null), FawrySdk.LaunchMode.PAYMENT);
        choose("PayUsingCC", R.id.clMain);
        // With this model, choosing the card row opens the choose-card sheet instead; it is a
        // child of the payment fragment, so sheet() stays null until it is attached.
        Poll.until(() -> sheet() != null && sheet().getView() != null);
        RecyclerView cards = sheet().requireView().findViewById(R.id.rvCards);
        // RecyclerView creates holders only after layout, so position 0 is polled before it is
        // clicked.
        Poll.until(() -> cards.findViewHolderForAdapterPosition(0) != null);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clMain).performClick();
        sheet().requireView().findViewById(R.id.tvChooseCardDone).performClick();
        idle();
        // Done hands the tapped card to the adapter as its selected card.
        assertNotNull(fragment().getAdapter().getSelectedCard());
        // Position 1 is the first real instalment plan, because 0 means paying at once.
        plan(1);
        confirm();
        // For a saved card the CVV is asked for in a dialog after confirm, and tvOkay submits it.
        View cvv = ShadowDialog.getLatestDialog().findViewById(R.id.editText);
        ((EditText) cvv).setText("123");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOkay).performClick();
        ReceiptActivity receipt = receipt();
        assertTrue(text(receipt.getWindow().getDecorView(), R.id.tvOrderNumber).matches("\\d{9}"));
    }

    /** Taps an instalment plan of the card row (0 = pay at once). */
    void plan(int position) {
        plan(this, position);
    }

    /**
     * Works only through the given test's fragment and row, so another test class can pass itself
     * in. The plans adapter exists only after a confirm, and the position must be one of the
     * listed plans or the poll cannot succeed.
     */
    void plan(PayingBase test, int position) {
        Poll.until(() -> test.fragment().getAdapter().getCardInstalmentsAdapter() != null);
        RecyclerView plans = test.row("PayUsingCC").findViewById(R.id.recyclerView);
        Poll.until(() -> plans.findViewHolderForAdapterPosition(position) != null);
        plans.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aDifferentCardPassesThreeDSecureOnTheCardPaymentScreen() throws Exception {
        launch(model(true, false, null), FawrySdk.LaunchMode.PAYMENT);
        choose("PayUsingCC", R.id.clMain);
        Poll.until(() -> sheet() != null && sheet().getView() != null);
        RecyclerView cards = sheet().requireView().findViewById(R.id.rvCards);
        Poll.until(() -> cards.findViewHolderForAdapterPosition(0) != null);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clMain).performClick();
        sheet().requireView().findViewById(R.id.tvChooseCardDone).performClick();
        idle();
        // tvDifferentCard leaves the saved card and opens the separate card payment screen, which
        // cardScreen() waits for.
        row("PayUsingCC").findViewById(R.id.tvDifferentCard).performClick();
        Poll.until(() -> cardScreen() != null && cardScreen().getView() != null);
        View screen = cardScreen().requireView();
        ((EditText) screen.findViewById(R.id.etCardNumber)).setText("5454545454545454");
        ((EditText) screen.findViewById(R.id.etExpiryDate)).setText("1-/29");
        ((EditText) screen.findViewById(R.id.etCardPin)).setText("321");
        ((EditText) screen.findViewById(R.id.etConfirmCardPin)).setText("321");
        // An expiry of 1-/29 has no valid month, so pay is refused with the expiry toast; 11/29 is
        // then accepted and leads into the same 3-D Secure path.
        screen.findViewById(R.id.btnPay).performClick();
        Poll.until(() -> activity.getString(R.string.error_valid_expiry_date).equals(toast()));
        ((EditText) screen.findViewById(R.id.etExpiryDate)).setText("11/29");
        screen.findViewById(R.id.btnPay).performClick();
        authenticateThenReceiptTellsTheHost();
    }

    @Test
    public void theCardSheetOpensTheAddCardScreenAndBackReturnsToPayment() {
        PaymentViewModel model = new ViewModelProvider(launch(model(true, false, null), FawrySdk.LaunchMode.PAYMENT)).get(PaymentViewModel.class);
        choose("PayUsingCC", R.id.clMain);
        Poll.until(() -> sheet() != null && sheet().getView() != null);
        // tvConfirm in the sheet navigates to the add-card screen inside the nav host.
        sheet().requireView().findViewById(R.id.tvConfirm).performClick();
        androidx.fragment.app.Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        Poll.until(() -> host.getChildFragmentManager().getPrimaryNavigationFragment()
                instanceof com.app.mylibrary.ui.manage_cards_module.add_card_frag.AddCardDetailsFragment);
        assertNull(model.getPaymentFragment()); // the payment screen left with its views is let go
        // Back pops the add-card screen, the payment fragment is found again, and failure must
        // still be null.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Poll.until(() -> fragment() != null);
        assertNull(failure);
    }

    /**
     * Returns the nav host's shown fragment only when it is the card payment screen, else null, so
     * a poll can wait for it.
     */
    androidx.fragment.app.Fragment cardScreen() {
        androidx.fragment.app.Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        androidx.fragment.app.Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown instanceof com.app.mylibrary.ui.payment_module.card_payment_frag.CardPaymentFragment ? shown : null;
    }

    /**
     * Searches the payment fragment's child fragments for the choose-card sheet and returns null
     * while none is attached, which the polls rely on.
     */
    ChooseCardBS sheet() {
        for (androidx.fragment.app.Fragment f : fragment().getChildFragmentManager().getFragments()) {
            if (f instanceof ChooseCardBS) {
                return (ChooseCardBS) f;
            }
        }
        return null;
    }
}
