/*
 * Launches PAYMENT without skipping login and drives the login screen against the local
 * PaymentServer. A wrong password leaves the login screen with an HTTP 401 toast, and the right
 * one moves on to payment. The token from that login ends up both in the launch model and in the
 * stored profile, and the payment screen then loads the loyalty balance with it.
 */
package com.app.mylibrary;

import android.view.View;

import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.login_frag.LoginFragment;
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentFragment;
import com.app.mylibrary.utils.SharedPrefs;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Login (a launch that does not skip it): a wrong password is refused; the right one keeps the profile and the token flows run. */
@RunWith(RobolectricTestRunner.class)
public class PmLoginTest extends PmSupport {
    @Test
    public void logsInKeepsTheProfileAndThePaymentScreenLoadsTheCustomersPoints() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.PAYMENT, order(false, null, false, false));
        LoginFragment login = awaitScreen(activity, LoginFragment.class);
        View view = login.requireView();
        assertEquals(MOBILE, text(view, R.id.etMobile));

        type(view, R.id.etPassword, "wrong");
        click(view, R.id.btnLogin);
        // The toast may not exist yet, so the null check comes before startsWith.
        Poll.until(() -> toast() != null && toast().startsWith("HTTP 401"));
        assertTrue(screen(activity) instanceof LoginFragment);

        type(view, R.id.etPassword, "secret123");
        click(view, R.id.btnLogin);
        PaymentFragment payment = awaitScreen(activity, PaymentFragment.class);
        assertEquals(TOKEN, FawrySdk.fawryLaunchModel.getLaunchCustomerModel().getCustomerToken());
        assertEquals(TOKEN, new SharedPrefs(RuntimeEnvironment.getApplication()).getProfile().getToken());
        Poll.until(() -> payment.getLoyaltyAccount() != null); // auth-data answered the Bearer token
        assertEquals(400.0, payment.getLoyaltyAccount().getBalance(), 0.001);
    }
}
