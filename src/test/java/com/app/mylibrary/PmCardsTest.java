/*
 * Robolectric tests of card management, launched in MANAGE_CARDS mode for a signed-in customer
 * whose list starts with two cards. They list and delete cards, add a card and see it listed, walk
 * through the add form's local checks and the service's refusal, and check that the card-token
 * interceptor keeps a request's HTTP method. fill and delete drive the form and the confirm sheet.
 */
package com.app.mylibrary;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mylibrary.network.InterceptorModule;
import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.common.DeleteBottomSheet;
import com.app.mylibrary.ui.manage_cards_module.add_card_frag.AddCardDetailsFragment;
import com.app.mylibrary.ui.manage_cards_module.add_card_frag.AddCardDetailsViewModel;
import com.app.mylibrary.ui.manage_cards_module.card_list_frag.CardListFragment;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

/** Manage cards (MANAGE_CARDS launch, signed-in customer): the signed card list, add a card, delete a card. */
@RunWith(RobolectricTestRunner.class)
public class PmCardsTest extends PmSupport {
    @Test
    public void listsTheCardsAndDeletesThemAfterConfirmingUntilTheListIsEmpty() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.MANAGE_CARDS, order(true, null, true, false));
        CardListFragment list = awaitScreen(activity, CardListFragment.class);
        View first = rows(list.requireView(), R.id.rvCards, 2).getChildAt(0);
        // Cards are shown masked as xxx- followed by the last four digits.
        assertEquals("xxx-4242", text(first, R.id.tvCardNumber));
        assertEquals("Layla Hassan", text(first, R.id.tv_card_holder));

        delete(list, first);
        // Deleting the first card leaves the second, ending 5454, at the top.
        assertEquals("xxx-5454", text(rows(list.requireView(), R.id.rvCards, 1).getChildAt(0), R.id.tvCardNumber));
        delete(list, rows(list.requireView(), R.id.rvCards, 1).getChildAt(0));
        rows(list.requireView(), R.id.rvCards, 0); // the service's 9950 "No cards" is an empty list, not an error
    }

    @Test
    public void addsACardAndTheListShowsIt() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.MANAGE_CARDS, order(true, null, true, false));
        CardListFragment list = awaitScreen(activity, CardListFragment.class);
        rows(list.requireView(), R.id.rvCards, 2);
        click(list.requireView(), R.id.tvAddCard);
        AddCardDetailsFragment form = awaitScreen(activity, AddCardDetailsFragment.class);
        // A valid number, a two-digit month and matching three-digit CVVs, so the form saves and
        // returns to the list.
        fill(form, "4111111111111111", "07/29", "123", "123");

        CardListFragment back = awaitScreen(activity, CardListFragment.class);
        assertEquals("Card added", toast());
        // The new card is appended as the third row.
        assertEquals("xxx-1111", text(rows(back.requireView(), R.id.rvCards, 3).getChildAt(2), R.id.tvCardNumber));
    }

    @Test
    public void checksTheCardFieldsInOrderWithError111AndShowsTheServicesRefusal() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.MANAGE_CARDS, order(true, null, true, false));
        click(awaitScreen(activity, CardListFragment.class).requireView(), R.id.tvAddCard);
        AddCardDetailsFragment form = awaitScreen(activity, AddCardDetailsFragment.class);
        // The same view model the form uses, so the status of each attempt can be read after it.
        AddCardDetailsViewModel model = new ViewModelProvider(form).get(AddCardDetailsViewModel.class);

        // Each case breaks one rule while meeting the earlier ones, in check order: a 15-digit
        // number, a one-digit, out-of-range or non-numeric month, a two-digit CVV, a short
        // confirmation, and then a mismatch.
        String[][] cases = {
                {"411111111111111", "07/29", "123", "123", "Please enter a valid card number"},
                {"4111111111111111", "7/29", "123", "123", "Please enter a valid expiry date"},
                {"4111111111111111", "13/29", "123", "123", "Please enter a valid expiry date"},
                {"4111111111111111", "0a/29", "123", "123", "Please enter a valid expiry date"},
                {"4111111111111111", "07/29", "12", "12", "Please enter a valid CVV"},
                {"4111111111111111", "07/29", "123", "12", "Please enter a valid CVV"},
                {"4111111111111111", "07/29", "123", "124", "The two CVV entries do not match"}};
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2], c[3]);
            assertEquals(c[4], toast());
            // Every local refusal posts status 111 to the view model.
            assertEquals(Integer.valueOf(111), model.getAddCardDetailLive().getValue().getStatusCode());
        }

        // This number passes every local check and so reaches the service, whose refusal arrives
        // later and carries 9937.
        fill(form, "4111111111111112", "07/29", "123", "123"); // fails the service's Luhn check
        Poll.until(() -> "Invalid card number".equals(toast()));
        assertEquals(Integer.valueOf(9937), model.getAddCardDetailLive().getValue().getStatusCode());
    }

    @Test
    public void theCardTokenInterceptorKeepsTheRequestsMethod() throws Exception {
        String[] method = new String[1];
        // CustomInterceptor runs first, so the recording interceptor after it sees the request as
        // CustomInterceptor passed it on.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new InterceptorModule.CustomInterceptor())
                .addInterceptor(chain -> {
                    method[0] = chain.request().method();
                    return chain.proceed(chain.request());
                }).build();
        // A DELETE to the card-token path with a customer profile id; closing the response
        // releases the connection.
        client.newCall(new Request.Builder().url(server.baseUrl() + "fawrypay-api/api/cards/cardToken?customerProfileId%3D" + PROFILE)
                .delete().build()).execute().close();
        assertEquals("DELETE", method[0]);
    }

    private static void fill(AddCardDetailsFragment form, String number, String expiry, String cvv, String confirm) {
        View view = form.requireView();
        type(view, R.id.etCardNumber, number);
        type(view, R.id.etExpiryDate, expiry);
        type(view, R.id.etCvv, cvv);
        type(view, R.id.etConfirmCvv, confirm);
        click(view, R.id.btnAddCard);
        // Runs the click's queued main-thread work so that its toast and view-model value are set
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static void delete(CardListFragment list, View row) {
        click(row, R.id.ivDeleteCard);
        // The sheet and then its view appear asynchronously, so each is awaited before confirm is
        // tapped.
        Poll.until(() -> list.getChildFragmentManager().findFragmentByTag("DeleteBottomSheet") != null);
        DeleteBottomSheet sheet = (DeleteBottomSheet) list.getChildFragmentManager().findFragmentByTag("DeleteBottomSheet");
        Poll.until(() -> sheet.getView() != null);
        click(sheet.requireView(), R.id.tvConfirm);
    }
}
