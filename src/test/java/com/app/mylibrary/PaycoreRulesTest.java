/*
 * Robolectric tests of the payment screen's rules against the local PaymentServer, plus direct
 * calls to the library's total and fee helpers. The helper tests set the library's static launch
 * model by hand and clear it with clearSdk afterwards, since the helpers read that shared state
 * and a later test would otherwise see it.
 */
package com.app.mylibrary;

import android.view.ViewGroup;

import com.app.mylibrary.models.BillUploadRequest;
import com.app.mylibrary.models.FawryLaunchModel;
import com.app.mylibrary.models.PayableItem;
import com.app.mylibrary.models.PaymentMethod;
import com.app.mylibrary.models.UserData;
import com.app.mylibrary.network.ApiHelperImpl;
import com.app.mylibrary.network.NetworkModule;
import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.common.FinancialTrxRepository;
import com.app.mylibrary.ui.common.MerchantRepository;
import com.app.mylibrary.ui.common.UserRepository;
import com.app.mylibrary.ui.payment_module.FeesUtils;
import com.app.mylibrary.utils.FawryUtils;
import com.talrovia.testsupport.Poll;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;

import static com.app.mylibrary.PaycoreSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the payment screen rests on: which methods show, how the totals add up, and how cancel ends a launch. */
@RunWith(RobolectricTestRunner.class)
public class PaycoreRulesTest {
    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void aHostRestrictionLeavesOnlyThatMethod() {
        // A host that allows only the outlet method gets a single row, whatever else the merchant
        // lookup returns.
        BaseActivity activity = launch(order("TALROVIA-01", FawrySdk.PaymentMethods.PAY_AT_FAWRY), new Host());
        assertEquals(Collections.singletonList("Pay at an outlet"), rowTitles(methodRows(activity)));
    }

    @Test
    public void anUnknownMerchantShowsTheServiceError() {
        launch(order("NOBODY", FawrySdk.PaymentMethods.ALL), new Host());
        // The service's error arrives after an asynchronous lookup, so the test waits for a toast
        // before comparing its text.
        Poll.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Merchant NOBODY is not known", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBranchAndScheduledTimeTheModelAsksForAreShown() {
        FawryLaunchModel plain = order("TALROVIA-01", FawrySdk.PaymentMethods.ALL);
        // A copy of the plain order with the same customer, merchant and items, adding a branch, a
        // PICKUP order type and a scheduled time at epoch zero.
        FawryLaunchModel model = new FawryLaunchModel(plain.getLaunchCustomerModel(), plain.getLaunchMerchantModel(),
                "secret", plain.getChargeItems(), FawrySdk.PaymentMethods.ALL, false, false, null, "Zamalek",
                "BR-7", "PICKUP", new Date(0), null, false, true, null, null, null, null);
        BaseActivity activity = launch(model, new Host());
        methodRows(activity);
        // The scheduled-time view may not exist until the screen has finished loading, so the test
        // waits for it before reading any text.
        Poll.until(() -> activity.findViewById(R.id.tvScheduledTime) != null);
        assertEquals("Zamalek", text(activity, R.id.tvBranch));
        assertTrue(shown((ViewGroup) activity.findViewById(android.R.id.content), R.id.branchContainer));
        // The expected text is formatted with the default locale and time zone, so it matches
        // whatever the test machine uses.
        assertEquals(new SimpleDateFormat("EEE dd MMM yyyy hh:mm").format(new Date(0)), text(activity, R.id.tvScheduledTime));
        // A PICKUP order type puts the pickup-fees string in the fees label.
        assertEquals(activity.getString(R.string.STR_PICKUP_FEES), text(activity, R.id.deliveryFeesLabel));
    }

    @Test
    public void totalsCountQuantitiesAddonsTaxesAndArabicDigits() {
        ArrayList<PayableItem> addons = new ArrayList<>();
        addons.add(new PayableItem("9", "Cheese", 1, "10.50", 1.5, null, null, null, null));
        ArrayList<PayableItem> items = new ArrayList<>();
        // The burger's price is written in Arabic-Indic digits, and the totals treat it as 100.
        items.add(new PayableItem("1", "Burger", 2, "١٠٠", 14.0, null, null, null, addons));
        FawrySdk.fawryLaunchModel = order("TALROVIA-01", FawrySdk.PaymentMethods.ALL, items);
        // 221 = 2 × (100 + 10.50): each burger's price plus its one cheese, times the burger
        // quantity. Likewise the tax is 31 = 2 × (14 + 1.5), and 28 = 2 × 14 without the add-on's
        // tax.
        assertEquals(221.0, FawryUtils.INSTANCE.getTotalOfChargeItems(), 0.001);
        assertEquals(31.0, FawryUtils.INSTANCE.getTotalTaxItems(), 0.001);
        assertEquals(28.0, FawryUtils.INSTANCE.getTotalTaxWithoutAddonsTax(), 0.001);
        PaymentMethod card = new PaymentMethod("Credit card", "PayUsingCC", true, 1.0, false);
        card.setPercentageFees(2.0);
        // 1.00 fixed + 2% of 221.00
        assertEquals(5.42, FeesUtils.INSTANCE.calculateFees(card), 0.001);
        // With no chosen method, there is no fee.
        assertEquals(0.0, FeesUtils.INSTANCE.calculateFees(null), 0.0);
        FawrySdk.clearSdk();
    }

    @Test
    public void theBillTotalHasEnglishDigitsInAnArabicLocale() {
        Locale locale = Locale.getDefault();
        // Under ar-EG the default number format could write Arabic-Indic digits, yet the bill must
        // still carry 250.00.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            FawrySdk.fawryLaunchModel = order("TALROVIA-01", FawrySdk.PaymentMethods.ALL);
            NetworkModule network = new NetworkModule();
            // The repository gets an API client built on a plain OkHttpClient aimed at the local
            // server, so the bill is built outside any screen.
            BillUploadRequest request = (BillUploadRequest) new FinancialTrxRepository(new ApiHelperImpl(
                    network.provideApiService(network.provideRetrofit(new OkHttpClient(), server.baseUrl())))).getUploadBillReq("BillUploadRq");
            assertEquals("250.00", request.getBill().getTotalAmount());
        } finally {
            // Restores the locale and clears the launch even when an assertion fails, so later
            // tests in the JVM do not run in Arabic.
            Locale.setDefault(locale);
            FawrySdk.clearSdk();
        }
    }

    @Test
    public void theScreensBackButtonCancelsAndForgetsTheMerchant() {
        Host host = new Host();
        // Seeds a previous customer so the test can show that cancelling clears it.
        UserRepository.Companion.setUserData(new UserData("old@example.com", "01000000000", "tok-old", null));
        BaseActivity activity = launch(order("TALROVIA-01", FawrySdk.PaymentMethods.ALL), host);
        methodRows(activity);
        activity.findViewById(R.id.ivBack).performClick();
        assertEquals(Arrays.asList("failure:Cancelled"), host.calls);
        assertTrue(activity.isFinishing());
        assertNull(MerchantRepository.Companion.getMerchantInfo());
        assertNull(UserRepository.Companion.getUserData()); // a new launch logs in its own customer
        assertNull(FawrySdk.callback);
    }
}
