/*
 * Covers checkout jobs end to end: each test starts from CheckoutFixture.start, drives
 * Robolectric-built screens, then reads the resulting order from the server's user record and the
 * stored cart. onlineOrder takes a cart through CartActivity and CheckOutQrActivity up to the card
 * request and is shared by both online payment tests; contactScreen stores settings before opening
 * ContactUsActivity. Teardown clears the payment library's static state and stops the fixture's
 * server.
 */
package com.talrovia.myres.Activities;

import static com.talrovia.myres.Activities.CheckoutFixture.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mylibrary.FawrySdk;
import com.app.mylibrary.models.PayableItem;
import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.activities.receipt_activity.ReceiptActivity;
import com.google.gson.JsonObject;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.SettingModel.Settings;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.stubs.payment.PaymentServer;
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

/** One test per job: cart to a cash order, online card payment, contact us, chat. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        CheckoutFixture.start(ctx);
    }

    @After
    public void tearDown() {
        // The library keeps its launch model in static state, which payThroughLibrary reads, so it
        // is cleared between tests.
        FawrySdk.clearSdk();
        CheckoutFixture.server.stop();
    }

    @Test
    public void cartToCashOrder() {
        CheckoutFixture.cart(ctx, line("Mozzarella Sticks", 85f, 1, 11), line("Brownie", 75.25f, 2, 71));
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        TextView total = cart.findViewById(R.id.total);
        // 85 × 1 + 75.25 × 2 = 85 + 150.50 = 235.50.
        assertEquals("235.50", total.getText().toString());
        CheckoutFixture.row(cart.findViewById(R.id.cart_list), 0).findViewById(R.id.cart_plus).performClick();
        // The plus on row 0 raises the first line to 2 × 85, so 170 + 150.50 = 320.50.
        assertEquals("320.50", total.getText().toString());

        cart.findViewById(R.id.checkout).performClick();
        // The cart starts checkout for a result, so it is read from the for-result queue.
        Intent next = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(CheckOutQrActivity.class.getName(), next.getComponent().getClassName());
        CheckOutQrActivity checkout = Robolectric.buildActivity(CheckOutQrActivity.class, next).setup().get();
        checkout.findViewById(R.id.checkout).performClick();
        // The thank-you card appears only after the order request completes asynchronously.
        Poll.until(() -> checkout.cardViewThank.getVisibility() == View.VISIBLE);

        JsonObject order = CheckoutFixture.lastOrder();
        assertEquals("320.50", order.get("total").getAsString());
        assertEquals("pending", order.get("status").getAsString());
        // A placed order empties the stored cart to "[]".
        assertEquals("[]", CheckoutFixture.storedCart(ctx));
        checkout.onBackPressed();
        // Going back reports RESULT_OK to the cart screen.
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());
    }

    @Test
    public void onlineCardPayment() {
        CheckOutQrActivity checkout = onlineOrder(ctx, line("Classic Burger", 150f, 2, 41));
        ShadowActivity.IntentForResult card = shadowOf(checkout).getNextStartedActivityForResult();
        // Request code 100 and an amount of 2 × 150 = "300.00", formatted with two decimals.
        assertEquals(100, card.requestCode);
        assertEquals("300.00", card.intent.getStringExtra("amount"));

        CollectCardInfoActivity cardInfo = Robolectric.buildActivity(CollectCardInfoActivity.class, card.intent).setup().get();
        ((EditText) cardInfo.findViewById(R.id.card_holder)).setText("Sara Adel");
        ((EditText) cardInfo.findViewById(R.id.card_number)).setText("4111 1111 1111 1111");
        ((EditText) cardInfo.findViewById(R.id.expiry_date)).setText("12/99");
        ((EditText) cardInfo.findViewById(R.id.cvv)).setText("123");
        cardInfo.findViewById(R.id.pay).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cardInfo).getResultCode());

        // Hands the card screen's result back to checkout as the answer to that request.
        shadowOf(checkout).receiveResult(card.intent, Activity.RESULT_OK, shadowOf(cardInfo).getResultIntent());
        Poll.until(() -> checkout.cardViewThank.getVisibility() == View.VISIBLE);
        assertEquals("paid", CheckoutFixture.lastOrder().get("status").getAsString());
        assertEquals("[]", CheckoutFixture.storedCart(ctx));
    }

    /** The card step hands over to the payment library; paid at an outlet there, its receipt is reported as the payment. */
    @Test
    public void payThroughLibrary() throws Exception {
        PaymentServer payments = PaymentServer.launch();
        // The payment library reads its own base URL property, pointed at a separate
        // PaymentServer.
        System.setProperty("mylibrary.baseUrl", payments.baseUrl());
        CheckOutQrActivity checkout = onlineOrder(ctx, line("Veggie Burger", 120f, 2, 61));
        // Built without an intent; tapping the outlet option sets a result code, which is passed
        // to checkout with no data.
        CollectCardInfoActivity cardInfo = Robolectric.buildActivity(CollectCardInfoActivity.class).setup().get();
        cardInfo.findViewById(R.id.fawry).performClick();
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent,
                shadowOf(cardInfo).getResultCode(), null);
        // Checkout then starts the library's screen, built here from that intent.
        BaseActivity library = Robolectric.buildActivity(BaseActivity.class, shadowOf(checkout).getNextStartedActivity()).setup().get();
        PayableItem item = FawrySdk.fawryLaunchModel.getChargeItems().get(0);
        // The charge item carries the cart line's info id, 61, and its quantity, 2.
        assertEquals("61", item.getFawryItemId());
        assertEquals(Integer.valueOf(2), item.getFawryItemQuantity());

        RecyclerView methods = library.findViewById(com.app.mylibrary.R.id.rvChoosePayment);
        // Payment method rows load asynchronously.
        Poll.until(() -> methods != null && methods.getChildCount() > 0);
        // Selects the row whose label reads "Pay at an outlet".
        for (int i = 0; i < methods.getChildCount(); i++) {
            View row = methods.getChildAt(i);
            TextView name = row.findViewById(com.app.mylibrary.R.id.textView4);
            if (name != null && name.getText().toString().equals("Pay at an outlet")) {
                row.findViewById(com.app.mylibrary.R.id.choosePaymentClMain).performClick();
            }
        }
        library.findViewById(com.app.mylibrary.R.id.btnConfirm).performClick();
        Poll.until(() -> shadowOf(library).peekNextStartedActivityForResult() != null);
        Activity receipt = Robolectric.buildActivity(ReceiptActivity.class, shadowOf(library).getNextStartedActivityForResult().intent).setup().get();
        // The receipt's order number must become the order's transaction_id once the receipt is
        // closed.
        String reference = ((TextView) receipt.findViewById(com.app.mylibrary.R.id.tvOrderNumber)).getText().toString();
        receipt.onBackPressed();
        Poll.until(() -> checkout.cardViewThank.getVisibility() == View.VISIBLE);
        payments.stop();
        JsonObject order = CheckoutFixture.lastOrder();
        assertEquals("paid", order.get("status").getAsString());
        assertEquals(reference, order.get("transaction_id").getAsString());
        assertEquals("PayAtFawry", order.get("payment_method").getAsString());
    }

    /** Cart, checkout with "online", up to the card screen being asked for. */
    static CheckOutQrActivity onlineOrder(Context ctx, CartModel... lines) {
        CheckoutFixture.cart(ctx, lines);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The payment options load asynchronously, and "online" must be offered before checkout.
        Poll.until(() -> cart.Options.contains("online"));
        cart.findViewById(R.id.checkout).performClick();
        CheckOutQrActivity checkout = Robolectric.buildActivity(CheckOutQrActivity.class,
                shadowOf(cart).getNextStartedActivityForResult().intent).setup().get();
        // Payment choices are found by view tag.
        checkout.Payments.findViewWithTag("online").performClick();
        checkout.findViewById(R.id.checkout).performClick();
        // Waits until checkout asks for the card screen.
        Poll.until(() -> shadowOf(checkout).peekNextStartedActivityForResult() != null);
        return checkout;
    }

    @Test
    public void contactUs() {
        ContactUsActivity contact = contactScreen("1");
        ((EditText) contact.findViewById(R.id.name)).setText("Sara Adel");
        ((EditText) contact.findViewById(R.id.Email)).setText("sara@example.com");
        ((EditText) contact.findViewById(R.id.phone)).setText("01012345678");
        ((EditText) contact.findViewById(R.id.msg)).setText("Great burgers");
        contact.findViewById(R.id.btnUpdateAccount).performClick();
        // The screen closes once the message is sent, and the success toast is shown.
        Poll.until(contact::isFinishing);
        assertEquals(ctx.getString(R.string.sent_succ), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chat() {
        ContactUsActivity contact = contactScreen("1");
        contact.findViewById(R.id.chat).performClick();
        Intent next = shadowOf(contact).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        ((EditText) chat.findViewById(R.id.chat_subject)).setText("Late order");
        chat.findViewById(R.id.start_chat).performClick();
        // The status text changes asynchronously and includes the subject.
        Poll.until(() -> chat.Status.getText().toString().contains("Status: open"));
        assertTrue(chat.Status.getText().toString().contains("Late order"));
        chat.findViewById(R.id.close_chat).performClick();
        Poll.until(() -> chat.Status.getText().toString().contains("Status: closed"));
    }

    static ContactUsActivity contactScreen(String activeChat) {
        // The settings JSON sets active_wallet and active_chat, and is stored under "settings"
        // before the screen is built.
        Settings settings = new com.google.gson.Gson().fromJson("{\"active_wallet\":\"1\",\"active_chat\":\"" + activeChat + "\"}", Settings.class);
        SharedPrefHelper.setSharedOBJECT(RuntimeEnvironment.getApplication(), "settings", settings);
        return Robolectric.buildActivity(ContactUsActivity.class).setup().get();
    }
}
