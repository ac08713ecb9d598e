/*
 * Base of the payment tests. Each test runs a fresh PaymentServer, builds a launch model, launches
 * the SDK from a plain host activity and waits for the list of payment methods. Helpers then find
 * a method's row by its code, click in it, confirm, and collect the activities the payment screen
 * starts for a result, such as the receipt. The fields activity and front follow the latest
 * launch, and the callbacks keep only their last success and failure as strings.
 */
package com.app.mylibrary.paying;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mylibrary.FawrySdk;
import com.app.mylibrary.R;
import com.app.mylibrary.models.FawryLaunchModel;
import com.app.mylibrary.models.LaunchCustomerModel;
import com.app.mylibrary.models.LaunchMerchantModel;
import com.app.mylibrary.models.PayableItem;
import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentFragment;
import com.app.mylibrary.utils.FawryUtils;
import com.talrovia.stubs.payment.PaymentServer;
import com.talrovia.testsupport.Poll;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Starts the payment stand-in, launches the library through FawrySdk and drives its payment screen. */
abstract class PayingBase {
    static final String MERCHANT = "TALROVIA-01";
    static final String SECRET = "c2f8e3b1-46d5-4d33-9b2a-pay-stub";
    static final String TOKEN = "tok-layla-2718";

    PaymentServer server;
    /**
     * The last onSuccess, written as message, colon and data. Each success overwrites it.
     */
    String success;
    /**
     * The last onFailure error. It stays null while none comes.
     */
    String failure;
    BaseActivity activity;
    /** The library's screen launched last: the host that launches it again covers and so stops it. */
    ActivityController<BaseActivity> front;

    @Before
    public void startServer() throws Exception {
        server = PaymentServer.launch();
        System.setProperty("mylibrary.baseUrl", server.baseUrl());
    }

    @After
    public void stopServer() {
        // FawryUtils is a singleton, so a loader still showing from this test is dismissed before
        // the SDK is cleared.
        FawryUtils.INSTANCE.dismissLoader();
        FawrySdk.clearSdk();
        server.stop();
    }

    /** What a host puts in the launch model: two burgers of 60 EGP for the merchant of the stand-in. */
    static class Launch {
        boolean token;
        boolean threeDS;
        boolean skipReceipt;
        String serviceType;
        com.app.mylibrary.models.ShippingAddress address;
        java.util.Date scheduled;
        Double avlFees;
        String secret = SECRET;
        String merchant = MERCHANT;
        /**
         * Quantity of the single payable item. At 60.00 each, the default two make 120.00.
         */
        int burgers = 2;

        FawryLaunchModel build() {
            ArrayList<PayableItem> items = new ArrayList<>();
            items.add(new PayableItem("it-1", "Burger", burgers, "60.00", 0.0, null, null, null, null));
            LaunchCustomerModel customer = new LaunchCustomerModel("Layla Hassan", "01012345678", "layla@example.com", null);
            if (token) {
                customer.setCustomerToken(TOKEN);
                customer.setCustomerProfileId("2718");
            }
            // The order reference takes System.nanoTime, so every build gets its own reference,
            // and repeated launches in one test never share one.
            return new FawryLaunchModel(customer, new LaunchMerchantModel(merchant, "order-" + System.nanoTime()), secret,
                    items, FawrySdk.PaymentMethods.ALL, false, threeDS, address, null, null, serviceType, scheduled, null,
                    skipReceipt, true, "Omar Nabil", "01198765432", avlFees, null);
        }
    }

    static FawryLaunchModel model(boolean withToken, boolean threeDS, String serviceType) {
        Launch launch = new Launch();
        launch.token = withToken;
        launch.threeDS = threeDS;
        launch.serviceType = serviceType;
        return launch.build();
    }

    /** Launches the library as a host does and waits for the payment methods. */
    PaymentFragment launch(FawryLaunchModel model, FawrySdk.LaunchMode mode) {
        activity = start(model, mode);
        // Waits for the payment screen, its adapter and at least one laid-out row before returning
        // the fragment.
        Poll.until(() -> fragment() != null && fragment().getAdapter() != null && rows().getChildCount() > 0);
        return fragment();
    }

    /** Launches the library as a host does; the activity of its screens. */
    BaseActivity start(FawryLaunchModel model, FawrySdk.LaunchMode mode) {
        // A previous launch is paused and stopped before the next one, as a covered screen would
        // be, so only the newest BaseActivity stays resumed.
        if (front != null) {
            front.pause().stop();
        }
        // A fresh host activity is built for each launch. launchSDK starts the library from it,
        // and the started intent is read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FawrySdk.launchSDK(host, mode, FawrySdk.Languages.ENGLISH, model, new FawrySdk.FawrySdkCallbacks() {
            @Override
            public void onSuccess(String msg, Object data) {
                success = msg + ":" + data;
            }

            @Override
            public void onFailure(String error) {
                failure = error;
            }
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        shadowOf(host).getNextStartedActivityForResult();
        front = Robolectric.buildActivity(BaseActivity.class, intent).setup();
        return front.get();
    }

    PaymentFragment fragment() {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // Returns null until the navigation host exists, and whenever the shown screen is not the
        // payment one, which lets launch poll on it.
        Fragment shown = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown instanceof PaymentFragment ? (PaymentFragment) shown : null;
    }

    RecyclerView rows() {
        return fragment().requireView().findViewById(R.id.rvChoosePayment);
    }

    /** The row of a payment method, after a layout pass. */
    View row(String code) {
        // The row is found by the method's code, and its index in getDataPaymentMethods is used as
        // the adapter position.
        for (int i = 0; i < fragment().getDataPaymentMethods().size(); i++) {
            if (code.equals(fragment().getDataPaymentMethods().get(i).getCode())) {
                final int position = i;
                // Scrolling brings a row that is off-screen into layout, and the poll waits until
                // its holder is bound.
                rows().scrollToPosition(position);
                Poll.until(() -> rows().findViewHolderForAdapterPosition(position) != null);
                return rows().findViewHolderForAdapterPosition(position).itemView;
            }
        }
        // A code that is not in the list fails the test.
        throw new AssertionError("no row " + code);
    }

    void choose(String code, int clickId) {
        row(code).findViewById(clickId).performClick();
        // Idling lets the work the click posted to the main looper finish before the test goes on.
        idle();
    }

    void confirm() {
        // Unlike choose, this does not idle the looper afterwards.
        fragment().requireView().findViewById(R.id.btnConfirm).performClick();
    }

    org.robolectric.shadows.ShadowActivity.IntentForResult started() {
        // A one-slot array carries the result out of the lambda, which can capture only
        // effectively final locals. Each call takes its entry from the shadow, so two calls return
        // two different starts.
        org.robolectric.shadows.ShadowActivity.IntentForResult[] next = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        Poll.until(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    /** The receipt the payment screen opened. */
    com.app.mylibrary.ui.activities.receipt_activity.ReceiptActivity receipt() {
        Intent intent = started().intent;
        // Fails unless the next start for a result is the receipt. That start is used up either
        // way.
        org.junit.Assert.assertEquals(com.app.mylibrary.ui.activities.receipt_activity.ReceiptActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(com.app.mylibrary.ui.activities.receipt_activity.ReceiptActivity.class, intent).setup().get();
    }

    static String reference(Activity receipt) {
        // Reads the order number from anywhere in the receipt's window.
        return text(receipt.getWindow().getDecorView(), R.id.tvOrderNumber);
    }

    static void idle() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
