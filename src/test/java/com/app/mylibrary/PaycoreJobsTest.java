/*
 * Robolectric tests that run a host's launch of the payment library end to end against the local
 * PaymentServer. Launching opens the payment screen, the merchant lookup fills the method list and
 * totals, tapping a method selects it and adds its fee, and back cancels. Each test launches its
 * own order of two burgers and a salad for a known merchant code, and the server is started at
 * most once per JVM.
 */
package com.app.mylibrary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mylibrary.models.PaymentMethod;
import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.app.mylibrary.PaycoreSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The jobs of the library's start: launch, the payment screen from the merchant lookup, choosing a method, cancel. */
@RunWith(RobolectricTestRunner.class)
public class PaycoreJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void launchOpensThePaymentScreen() {
        BaseActivity activity = launch(order("TALROVIA-01", FawrySdk.PaymentMethods.ALL), new Host());
        assertNotNull(paymentScreen(activity));
        // The merchant reference comes from order(), which always uses ORDER-1001.
        assertEquals("ORDER-1001", FawrySdk.getFawryLaunchModel().getLaunchMerchantModel().getMerchantRefNum());
    }

    @Test
    public void merchantLookupFillsMethodsAndTotals() {
        BaseActivity activity = launch(order("TALROVIA-01", FawrySdk.PaymentMethods.ALL), new Host());
        RecyclerView rows = methodRows(activity);
        // instalments only allow plans on cards; cash balance and points need a customer's accounts;
        // cash on delivery without a delivery is paid in store
        assertEquals(Arrays.asList("Credit card", "Pay at an outlet", "Mobile wallet", "Pay in store",
                "Instalments by customer code"), rowTitles(rows));
        assertTrue(paymentScreen(activity).isInstalmentAllowed());
        // 250.00 = 2 × 100.00 + 50.00; tax 28 = 2 × 14.00, since the salad carries no tax; total
        // 278.00 = 250.00 + 28.
        assertEquals("250.00 EGP", text(activity, R.id.tvSubTotal));
        assertEquals("28.0 EGP", text(activity, R.id.tvItemTaxValue));
        assertEquals("278.00 EGP", text(activity, R.id.tvTotal));
    }

    @Test
    public void choosingAMethodMarksItAndAddsItsFees() {
        BaseActivity activity = launch(order("TALROVIA-01", FawrySdk.PaymentMethods.ALL), new Host());
        RecyclerView rows = methodRows(activity);
        // Index 1 is the outlet row, following the title order that the lookup test asserts.
        View outlet = rows.getChildAt(1);
        outlet.findViewById(R.id.choosePaymentClMain).performClick();
        // Lays the list out again so the click's changes reach the row views before the selection
        // is read.
        methodRows(activity);
        PaymentMethod chosen = paymentScreen(activity).getPaymentMethod();
        assertEquals("PayAtFawry", chosen.getCode());
        assertTrue(chosen.selected);
        assertEquals("5.00 EGP", text(activity, R.id.tvTaxValue));
        // The total of 278.00 before any method, plus the outlet's 5.00 fee, gives 283.00.
        assertEquals("283.00 EGP", text(activity, R.id.tvTotal));
    }

    @Test
    public void backCancelsAndClosesTheLibrary() {
        Host host = new Host();
        BaseActivity activity = launch(order("TALROVIA-01", FawrySdk.PaymentMethods.ALL), host);
        methodRows(activity);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The host hears exactly one call, a failure with the message Cancelled, and the launch
        // model is cleared.
        assertEquals(Arrays.asList("failure:Cancelled"), host.calls);
        assertNull(FawrySdk.getFawryLaunchModel());
        assertTrue(activity.isFinishing());
    }
}
