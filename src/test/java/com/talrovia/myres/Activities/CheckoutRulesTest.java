/*
 * Drives the cart, checkout, card-entry and contact screens under Robolectric against a local
 * backend that CheckoutFixture starts before each test and that tearDown stops. Most tests store a
 * cart, build CartActivity and apply a coupon or press checkout. They then build
 * CheckOutQrActivity from the intent the cart started for a result. Screens answer the network
 * asynchronously, so each step that waits on a request polls a visible state before asserting: the
 * progress bar going GONE, the thank-you card showing, or Check_out turning true. The assertions
 * cover toasts, views, the stored cart and the orders the server recorded.
 */
package com.talrovia.myres.Activities;

import static com.talrovia.myres.Activities.CheckoutFixture.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mylibrary.FawrySdk;
import com.google.gson.JsonObject;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.testsupport.Poll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules the cart, checkout, card and contact jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutRulesTest {
    /**
     * The Robolectric application context; the fixture, shared preferences and string lookups all
     * use it, so every test sees one set of stored values.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test begins with the server up, even when the previous
        // test stopped it part-way.
        CheckoutFixture.start(ctx);
    }

    @After
    public void tearDown() {
        // Runs after every test, including tests such as failedOrders and the contact check that
        // already stopped the server themselves.
        CheckoutFixture.server.stop();
    }

    private CartActivity cart() {
        // setup() takes the activity through create, start, resume and visible, so it reads the
        // cart the test stored just before.
        return Robolectric.buildActivity(CartActivity.class).setup().get();
    }

    private void applyCoupon(CartActivity cart, String code) {
        ((EditText) cart.findViewById(R.id.coupon)).setText(code);
        cart.findViewById(R.id.apply_coupon).performClick();
        // The coupon check answers asynchronously. The progress bar returning to GONE marks that
        // the answer, accepted or refused, has been applied to the views.
        Poll.until(() -> cart.progressBar.getVisibility() == View.GONE);
    }

    private CheckOutQrActivity checkout(CartActivity cart) {
        // Robolectric records started activities rather than running them. The checkout screen is
        // therefore built by hand from the intent the cart started for a result, and
        // getNextStartedActivityForResult also removes that intent from the queue.
        cart.findViewById(R.id.checkout).performClick();
        return Robolectric.buildActivity(CheckOutQrActivity.class,
                shadowOf(cart).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * The server prices each line as (size + options + fixed extras) x quantity from its own item
     * prices, whatever the app stored; the coupon follows.
     */
    @Test
    public void orderTotalComesFromStoredPricesAndCoupon() {
        // The cart shows 8.80, a tenth of the app's stored prices (1 x 3 + 85 = 88). The order's
        // 776.25 is the server's own 862.50 less a tenth, so the two figures come from different
        // price sources.
        CheckoutFixture.cart(ctx, line("Double Burger", 1f, 3, 42, Arrays.asList(422, 424), Arrays.asList(431, 432)),
                line("Mozzarella Sticks", 85f, 1, 11, new ArrayList<>(), Arrays.asList(111)));
        CartActivity cart = cart();
        applyCoupon(cart, "SAVE10");
        assertEquals("8.80", ((TextView) cart.findViewById(R.id.discount)).getText().toString());
        CheckOutQrActivity checkout = checkout(cart);
        checkout.findViewById(R.id.checkout).performClick();
        // The thank-you card becoming visible is the sign the order went through and was recorded,
        // so lastOrder is read only after it.
        Poll.until(() -> checkout.cardViewThank.getVisibility() == View.VISIBLE);
        JsonObject order = CheckoutFixture.lastOrder();
        assertEquals("862.50", order.get("subtotal").getAsString());
        assertEquals("776.25", order.get("total").getAsString());
    }

    @Test
    public void couponRefused() {
        CheckoutFixture.cart(ctx, line("Brownie", 75.25f, 1, 71));
        CartActivity cart = cart();
        applyCoupon(cart, "OLD50");
        assertEquals("This coupon is not valid", ShadowToast.getTextOfLatestToast());
        // A refused code leaves CouponCode null, and the total stays at the stored 75.25, so no
        // discount reaches checkout.
        assertNull(cart.CouponCode);
        assertEquals("75.25", ((TextView) cart.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void emptyCartSaysSo() {
        CheckoutFixture.cart(ctx, line("Brownie", 75.25f, 1, 71));
        CartActivity cart = cart();
        assertEquals(View.GONE, cart.linearLayout_no_data.getVisibility());
        // Removing the only row must swap the content for the empty-cart view and store an empty
        // JSON array, not just hide the list.
        CheckoutFixture.row(cart.recyclerView, 0).findViewById(R.id.cart_remove).performClick();
        assertEquals(View.VISIBLE, cart.linearLayout_no_data.getVisibility());
        assertEquals(View.GONE, cart.cartContent.getVisibility());
        assertEquals("[]", CheckoutFixture.storedCart(ctx));
    }

    @Test
    public void refusedOrderShowsMessageAndAllowsRetry() {
        // Info id 999 is the line the server refuses with the "no longer available" message
        // asserted below.
        CheckoutFixture.cart(ctx, line("Gone", 10f, 1, 999));
        // The order count is taken first so the test can prove the refusal recorded nothing.
        int orders = CheckoutFixture.orders().size();
        CheckOutQrActivity checkout = checkout(cart());
        checkout.findViewById(R.id.checkout).performClick();
        // Check_out turning true means checkout can be pressed again; together with viewV hidden
        // and the cart still stored, this is the retry the test name refers to.
        Poll.until(() -> checkout.Check_out);
        assertEquals("An item in your cart is no longer available", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, checkout.viewV.getVisibility());
        assertEquals(orders, CheckoutFixture.orders().size());
        assertFalse(CheckoutFixture.storedCart(ctx).equals("[]"));
    }

    /** An order that cannot reach the server, takeaway or table, first or after a cancelled payment, unblocks the screen and says so. */
    @Test
    public void unreachableOrderUnblocksTheScreen() throws Exception {
        CheckoutFixture.cart(ctx, line("Brownie", 75.25f, 1, 71));
        // First pass: the checkout screen straight from the cart, before any payment has started.
        failedOrders(checkout(cart()));
        // failedOrders stopped the server, so a fresh one is started for the second scenario.
        CheckoutFixture.start(ctx);
        CheckOutQrActivity checkout = CheckoutJobsTest.onlineOrder(ctx, line("Cheesecake", 80f, 1, 81));
        // Cancelling the card screen that onlineOrder started returns the checkout screen to a
        // sendable state, which the second failedOrders pass then exercises.
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Poll.until(() -> checkout.Check_out);
        failedOrders(checkout);
    }

    /**
     * Stops the server and presses checkout twice, with room_id empty and then "2". Each press
     * must end with Check_out true, viewV GONE and the wrong_ther toast.
     */
    private void failedOrders(CheckOutQrActivity checkout) {
        CheckoutFixture.server.stop();
        for (String room : new String[]{"", "2"}) {
            SharedPrefHelper.setSharedString(ctx, "room_id", room);
            // Clears earlier toasts, so the latest-toast check can only pass on a toast from this
            // press.
            ShadowToast.reset();
            checkout.findViewById(R.id.checkout).performClick();
            Poll.until(() -> checkout.Check_out);
            assertEquals(View.GONE, checkout.viewV.getVisibility());
            assertEquals(ctx.getString(R.string.wrong_ther), ShadowToast.getTextOfLatestToast());
        }
        // Restores the empty room id so later steps start from the same setting as the first pass.
        SharedPrefHelper.setSharedString(ctx, "room_id", "");
    }

    /** A cancelled card payment leaves the order unpaid; trying again pays that same order. */
    @Test
    public void paymentCancelThenSuccess() {
        CheckOutQrActivity checkout = CheckoutJobsTest.onlineOrder(ctx, line("Cheesecake", 80f, 1, 81));
        int orders = CheckoutFixture.orders().size();
        // The card screen that onlineOrder started; answering it with RESULT_CANCELED makes the
        // checkout screen record the cancel.
        ShadowActivity.IntentForResult card = shadowOf(checkout).getNextStartedActivityForResult();
        shadowOf(checkout).receiveResult(card.intent, Activity.RESULT_CANCELED, null);
        Poll.until(() -> checkout.Check_out);
        assertEquals(ctx.getString(R.string.payment_cancelled), ShadowToast.getTextOfLatestToast());
        // The server marks the order payment_cancelled rather than dropping it, and the cart stays
        // stored.
        assertEquals("payment_cancelled", CheckoutFixture.lastOrder().get("status").getAsString());
        assertFalse(CheckoutFixture.storedCart(ctx).equals("[]"));

        // The retry must start a new card payment, not a new order. The count taken before the
        // cancel is unchanged after success, and the same last order is now paid.
        checkout.findViewById(R.id.checkout).performClick();
        Poll.until(() -> shadowOf(checkout).peekNextStartedActivityForResult() != null);
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Poll.until(() -> checkout.cardViewThank.getVisibility() == View.VISIBLE);
        assertEquals(orders, CheckoutFixture.orders().size());
        assertEquals("paid", CheckoutFixture.lastOrder().get("status").getAsString());
    }

    /** A payment the library reports as failed leaves the order unpaid and the cart kept. */
    @Test
    public void libraryFailureLeavesOrderUnpaid() {
        CheckOutQrActivity checkout = CheckoutJobsTest.onlineOrder(ctx, line("Cheesecake", 80f, 1, 81));
        // Here the card screen returns RESULT_FIRST_USER and the library's failure callback is
        // fired by hand. clearSdk follows at once because callback is a static field shared across
        // tests.
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent, Activity.RESULT_FIRST_USER, null);
        FawrySdk.callback.onFailure("Cancelled");
        FawrySdk.clearSdk();
        // Asserted without polling, so the failure callback must restore Check_out and viewV
        // before it returns.
        assertTrue(checkout.Check_out);
        assertEquals(View.GONE, checkout.viewV.getVisibility());
        assertEquals("awaiting_payment", CheckoutFixture.lastOrder().get("status").getAsString());
        assertFalse(CheckoutFixture.storedCart(ctx).equals("[]"));
    }

    @Test
    public void cardDetailsChecked() {
        CollectCardInfoActivity card = Robolectric.buildActivity(CollectCardInfoActivity.class).setup().get();
        ((EditText) card.findViewById(R.id.card_number)).setText("4111 1111 1111 1112");
        ((EditText) card.findViewById(R.id.expiry_date)).setText("01/20");
        ((EditText) card.findViewById(R.id.cvv)).setText("12");
        // The holder is left empty and the other three fields hold values the screen rejects. Pay
        // must keep the screen open and set an error on all four fields.
        card.findViewById(R.id.pay).performClick();
        assertFalse(card.isFinishing());
        for (int id : new int[]{R.id.card_holder, R.id.card_number, R.id.expiry_date, R.id.cvv}) {
            assertNotNull(((EditText) card.findViewById(id)).getError());
        }
    }

    @Test
    public void contactFieldChecksAndChatSetting() {
        // With the "0" setting passed to contactScreen, the chat view is hidden, as the next
        // assertion checks.
        ContactUsActivity contact = CheckoutJobsTest.contactScreen("0");
        assertEquals(View.GONE, contact.findViewById(R.id.chat).getVisibility());
        ((EditText) contact.findViewById(R.id.Email)).setText("sara@example.com");
        ((EditText) contact.findViewById(R.id.phone)).setText("01012345678");
        contact.findViewById(R.id.btnUpdateAccount).performClick();
        // Email and phone are filled but the name is not, and the name message is the one shown.
        assertEquals(ctx.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.name)).setText("Sara");
        ((EditText) contact.findViewById(R.id.phone)).setText("123");
        // The phone 123 is refused without a toast. The count is compared instead of the latest
        // text, which would still be the earlier name message.
        int toasts = ShadowToast.shownToastCount();
        contact.findViewById(R.id.btnUpdateAccount).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        ((EditText) contact.findViewById(R.id.phone)).setText("01012345678");
        contact.findViewById(R.id.btnUpdateAccount).performClick();
        // With name and phone valid, an empty message is the next thing reported, and the screen
        // stays open.
        assertEquals(ctx.getString(R.string.enter_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(contact.isFinishing());

        ((EditText) contact.findViewById(R.id.msg)).setText("Great burgers");
        // With the server down the send fails: the wrong_ther toast appears asynchronously and the
        // screen must not finish.
        CheckoutFixture.server.stop();
        contact.findViewById(R.id.btnUpdateAccount).performClick();
        Poll.until(() -> ctx.getString(R.string.wrong_ther).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(contact.isFinishing());
    }
}
