/*
 * Shared base of the Pm tests. Each test gets a new PaymentServer, whose URLs the library reads
 * from system properties, and launches a mode through FawrySdk.launchSDK as a host app would. The
 * test then drives the screens through the helpers below. A screen is found as the primary
 * fragment of the navigation host, and most helpers poll until a screen or list is ready, since
 * the library answers asynchronously. Callback results pile up in host in the order they arrive.
 */
package com.app.mylibrary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mylibrary.models.FawryLaunchModel;
import com.app.mylibrary.models.LaunchCustomerModel;
import com.app.mylibrary.models.LaunchMerchantModel;
import com.app.mylibrary.models.PayableItem;
import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.address_module.add_address.AddAddressFragment;
import com.app.mylibrary.ui.common.ShippingRepository;
import com.talrovia.stubs.payment.PaymentServer;
import com.talrovia.testsupport.Poll;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A host's launch of the library's module screens against a fresh payment stand-in, and what they show. */
public abstract class PmSupport {
    static final String MERCHANT = "TALROVIA-01";
    static final String SECRET = "c2f8e3b1-46d5-4d33-9b2a-pay-stub";
    static final String TOKEN = "tok-layla-2718";
    static final String PROFILE = "2718";
    static final String MOBILE = "01012345678";

    /**
     * Replaced before each test and stopped after it.
     */
    PaymentServer server;
    /**
     * Holds each onSuccess data object and each onFailure as a "failure:" string, appended in
     * arrival order. Tests read it by index.
     */
    final List<Object> host = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = PaymentServer.launch();
        System.setProperty("mylibrary.baseUrl", server.baseUrl());
        System.setProperty("mylibrary.googleUrl", server.baseUrl() + "maps/");
        // The governorate list lives in a static companion and would outlive a test. Clearing it
        // makes each test wait for a fresh load from its own server.
        ShippingRepository.Companion.setGovernorateList(null);
    }

    @After
    public void stopServer() {
        // The SDK state is static, so it is cleared before the server stops, and the next test
        // starts from a fresh launch.
        FawrySdk.clearSdk();
        server.stop();
    }

    /** A customer's order of one burger; with a token the customer is signed in. */
    static FawryLaunchModel order(boolean signedIn, String serviceTypeCode, boolean skipLogin, boolean mockData) {
        ArrayList<PayableItem> items = new ArrayList<>();
        items.add(new PayableItem("1", "Burger", 1, "100.00", null, null, null, null, null));
        LaunchCustomerModel customer = new LaunchCustomerModel("Layla Hassan", MOBILE, "layla@example.com", null);
        // Without signedIn the customer carries neither token nor profile id.
        // PmChooseDeliveryLocationTest relies on this to get the form instead of the saved list.
        if (signedIn) {
            customer.setCustomerToken(TOKEN);
            customer.setCustomerProfileId(PROFILE);
        }
        return new FawryLaunchModel(customer, new LaunchMerchantModel(MERCHANT, "ORDER-1001"), SECRET, items,
                FawrySdk.PaymentMethods.ALL, mockData, false, null, null, null, serviceTypeCode, null, null, false,
                skipLogin, null, null, null, null);
    }

    BaseActivity launch(FawrySdk.LaunchMode mode, FawryLaunchModel model) {
        FawrySdk.launchSDK(RuntimeEnvironment.getApplication(), mode, FawrySdk.Languages.ENGLISH, model,
                new FawrySdk.FawrySdkCallbacks() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        host.add(data);
                    }

                    @Override
                    public void onFailure(String error) {
                        host.add("failure:" + error);
                    }
                });
        // launchSDK starts the library's activity from the application. Its intent is taken from
        // the application's shadow, and the activity is built and brought up from it by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(BaseActivity.class, started).setup().get();
    }

    static Fragment screen(FragmentActivity activity) {
        NavHostFragment nav = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // The navigation host's primary fragment is the screen currently shown. It is null while
        // nothing has been navigated to.
        return nav.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits for the screen of the given class and returns it. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T awaitScreen(FragmentActivity activity, Class<T> type) {
        // Waits until the shown screen is of that class and has created its view, so requireView
        // will not throw right after.
        Poll.until(() -> type.isInstance(screen(activity)) && screen(activity).getView() != null);
        return (T) screen(activity);
    }

    /** The rows of a list once it has count rows, laid out. */
    static RecyclerView rows(View root, int id, int count) {
        Poll.until(() -> {
            RecyclerView list = root.findViewById(id);
            // The count must match exactly. A list holding more or fewer rows keeps the poll
            // waiting.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        RecyclerView list = root.findViewById(id);
        // A fixed 1080 px width and an unbounded height give every row room to lay out, so
        // getChildAt(i) reaches row i, the last one included.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Opens a picker by its field and answers it with the option at pos. */
    static void pick(FragmentActivity activity, Fragment form, int field, int pos) {
        click(form.requireView(), field);
        // The picker is started for a result. Its reply carries only the chosen position under
        // "pos", and idling the main looper lets the form handle it before the next pick.
        Poll.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("pos", pos));
        ShadowLooper.idleMainLooper();
    }

    /** Cairo, Nasr City, First District, Abbas El Akkad; building 5, floor 2, flat 4 by gate 3; home. */
    static void fillAddress(FragmentActivity activity, AddAddressFragment form) {
        // The pickers need the loaded governorate list, so the first pick waits for it. Every pick
        // takes option 0.
        Poll.until(() -> ShippingRepository.Companion.getGovernorateList() != null);
        pick(activity, form, R.id.etGovernorate, 0);
        pick(activity, form, R.id.etCity, 0);
        pick(activity, form, R.id.etArea, 0);
        pick(activity, form, R.id.etStreet, 0);
        View view = form.requireView();
        type(view, R.id.etBuilding, "5");
        type(view, R.id.etFloor, "2");
        type(view, R.id.etApartment, "4");
        type(view, R.id.etLandmark, "Gate 3");
        click(view, R.id.ivRadioHome);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    static String toast() {
        // Returns the latest toast of the whole test, so an earlier message keeps being returned
        // until a new one appears.
        return ShadowToast.getTextOfLatestToast();
    }
}
