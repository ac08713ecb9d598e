/*
 * Helpers shared by the Paycore tests: they start the PaymentServer, build orders, launch the
 * library the way a host app would, and read back what the payment screen shows. launch starts the
 * library, then builds the activity from the intent the library started. methodRows must run
 * before any rows are read, because it waits for the merchant lookup and lays the list out so that
 * its row views exist.
 */
package com.app.mylibrary;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mylibrary.models.FawryLaunchModel;
import com.app.mylibrary.models.LaunchCustomerModel;
import com.app.mylibrary.models.LaunchMerchantModel;
import com.app.mylibrary.models.PayableItem;
import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentFragment;
import com.talrovia.stubs.payment.PaymentServer;
import com.talrovia.testsupport.Poll;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A host's launch of the payment library against the payment stand-in, and what its screen shows. */
final class PaycoreSupport {
    /**
     * Shared by every test class in the JVM and started at most once.
     */
    static PaymentServer server;

    static void startServer() throws Exception {
        if (server == null) {
            server = PaymentServer.launch();
        }
        // Set on every call, so the property always names the running server even when another
        // class started it.
        System.setProperty("mylibrary.baseUrl", server.baseUrl());
    }

    /** What the host was told. */
    static final class Host implements FawrySdk.FawrySdkCallbacks {
        /**
         * Each callback is recorded, in order, as success: or failure: followed by its message.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String msg, Object data) {
            calls.add("success:" + msg);
        }

        @Override
        public void onFailure(String error) {
            calls.add("failure:" + error);
        }
    }

    /** Two burgers at 100.00 with 14.00 tax each and a salad at 50.00. */
    static FawryLaunchModel order(String merchantCode, FawrySdk.PaymentMethods methods) {
        ArrayList<PayableItem> items = new ArrayList<>();
        items.add(new PayableItem("1", "Burger", 2, "100.00", 14.0, null, null, null, null));
        items.add(new PayableItem("2", "Salad", 1, "50.00", null, null, null, null, null));
        return order(merchantCode, methods, items);
    }

    static FawryLaunchModel order(String merchantCode, FawrySdk.PaymentMethods methods, ArrayList<PayableItem> items) {
        // Every order has the same customer and the merchant reference ORDER-1001; only the
        // merchant code, allowed methods and items vary.
        return new FawryLaunchModel(new LaunchCustomerModel("Layla Hassan", "01012345678", "layla@example.com", null),
                new LaunchMerchantModel(merchantCode, "ORDER-1001"), "secret", items, methods, false, false,
                null, null, null, null, null, null, false, true, null, null, null, null);
    }

    /** Launches as a host does and starts the activity the launch asked for. */
    static BaseActivity launch(FawryLaunchModel model, Host host) {
        FawrySdk.launchSDK(RuntimeEnvironment.getApplication(), FawrySdk.LaunchMode.PAYMENT, FawrySdk.Languages.ENGLISH,
                model, host);
        // The library starts its activity through the application, and Robolectric records that
        // intent instead of running it. The intent is taken here, and the activity is built from
        // it and created, started and resumed by setup().
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(BaseActivity.class, started).setup().get();
    }

    static PaymentFragment paymentScreen(BaseActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        Fragment current = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Throws ClassCastException if the screen currently shown is not the payment screen.
        return (PaymentFragment) current;
    }

    /** The method rows once the merchant lookup has filled them, laid out. */
    static RecyclerView methodRows(BaseActivity activity) {
        // The merchant lookup fills the adapter asynchronously, and until it has items there are
        // no rows to read.
        Poll.until(() -> {
            RecyclerView rows = activity.findViewById(R.id.rvChoosePayment);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        });
        RecyclerView rows = activity.findViewById(R.id.rvChoosePayment);
        // RecyclerView creates child views only during layout. An exact 1080 width with an
        // unspecified height lays out every row, so getChildAt can reach each one.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows;
    }

    static List<String> rowTitles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(title(rows.getChildAt(i)));
        }
        return titles;
    }

    static String title(View row) {
        // Row layouts differ by method, so the title is looked up under each known id in turn; the
        // result is null if none is present.
        for (int id : new int[]{R.id.textView4, R.id.tvName, R.id.payment_method_title}) {
            TextView text = row.findViewById(id);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }

    static String text(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(ViewGroup root, int id) {
        // Checks only the view's own visibility, not that of its parents.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
