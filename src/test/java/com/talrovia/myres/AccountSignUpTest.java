/*
 * Drives account sign-up through Robolectric-built screens against a RestaurantServer launched for
 * each test, whose address reaches the app through the myres.baseUrl system property set before
 * any screen is built. The helpers chain the screens: next waits for the screen the current one
 * started and checks its class, fill walks from login to a submitted register form, and verify
 * submits the code PhoneAuthProvider recorded for a number. Outcomes are checked in the server's
 * users list and in what SharedPrefHelper stored. Teardown stops whatever server the field holds,
 * so a test that replaces the server must also reset the property.
 */
package com.talrovia.myres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrovia.myres.Activities.GetProfileActivity;
import com.talrovia.myres.Activities.LetsStartActivity;
import com.talrovia.myres.Activities.LoginActivity;
import com.talrovia.myres.Activities.PhoneVerifyActivity;
import com.talrovia.myres.Activities.RegisterActivity;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.stubs.restaurant.RestaurantServer;
import com.talrovia.testsupport.Poll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register with SMS phone verification and the Facebook sign-in, against the stand-in backend and sign-in services. */
@RunWith(RobolectricTestRunner.class)
public class AccountSignUpTest {
    /**
     * A field rather than a local because aProfileUpdateAnsweredWithAnErrorStatusHidesTheOverlay
     * swaps in a new server, and teardown must stop that one.
     */
    RestaurantServer server;
    Context ctx;

    @Before
    public void launch() throws Exception {
        server = RestaurantServer.launch();
        // Set in each setup before any screen is built, so requests from the screens go to this
        // test's server.
        System.setProperty("myres.baseUrl", server.baseUrl());
        ctx = RuntimeEnvironment.getApplication();
        // Fixes the stored language before any screen starts, so the screens begin each test in
        // the same language.
        SharedPrefHelper.setSharedString(ctx, "myres_language", "en");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Poll.until repeats the peek until a started activity exists; peek does not consume it, so
     * the following get still returns that intent, and the assert then fails unless it targets the
     * expected class.
     */
    static Intent next(Activity activity, Class<?> expected) {
        Poll.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Enters the code the stand-in sent by SMS to this number and signs in. */
    static PhoneVerifyActivity verify(Intent intent, String phone) {
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, intent).setup().get();
        // The number is looked up with "+2" in front of the local form, e.g. "01099998888" as
        // "+201099998888", and the code may arrive later, hence the poll.
        Poll.until(() -> PhoneAuthProvider.sentCode("+2" + phone) != null);
        type(verify, R.id.editTextCode, PhoneAuthProvider.sentCode("+2" + phone));
        verify.findViewById(R.id.buttonSignIn).performClick();
        return verify;
    }

    /**
     * Linear scan over every record's data.user.email; returns null when no record matches, which
     * aWrongCodeIsRefusedAndNoAccountIsMade uses to prove no account exists.
     */
    JsonObject user(String email) {
        for (JsonElement user : server.users) {
            if (email.equals(user.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("user").get("email").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Each call builds a fresh login screen, so one test can call it twice; the name, email and
     * phone are fixed and only the two password fields vary.
     */
    RegisterActivity fill(String password, String repeat) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next(login, RegisterActivity.class)).setup().get();
        type(register, R.id.edtname, "Mona Ali");
        type(register, R.id.edtEmail, "mona@example.com");
        type(register, R.id.edtPhone, "01099998888");
        type(register, R.id.edtPassword, password);
        type(register, R.id.edtrePassword, repeat);
        register.findViewById(R.id.btnRegister).performClick();
        return register;
    }

    @Test
    public void registerVerifiesThePhoneThenCreatesTheAccount() {
        // Matching passwords lead to phone verification, and a correct code then leads to
        // LetsStartActivity.
        Intent toVerify = next(fill("secret12", "secret12"), PhoneVerifyActivity.class);
        next(verify(toVerify, "01099998888"), LetsStartActivity.class);
        JsonObject mona = user("mona@example.com");
        // The server record keeps the password it was sent, which proves the register form's value
        // reached the backend.
        assertEquals("secret12", mona.get("password").getAsString());
        assertEquals("01099998888", mona.getAsJsonObject("data").getAsJsonObject("user").get("phone").getAsString());
        Data stored = (Data) SharedPrefHelper.getSharedOBJECT(ctx, "myres_data");
        // The token stored on the device must be the one the server issued for this account.
        assertEquals(mona.getAsJsonObject("data").get("token").getAsString(), stored.getToken());
        assertEquals(stored.getUserData().getReferrerCode(), SharedPrefHelper.getSharedString(ctx, "referral _ID"));
    }

    @Test
    public void registerRefusesAMismatchedOrShortPassword() {
        RegisterActivity mismatch = fill("secret12", "secret13");
        // Checked before the second fill, because getTextOfLatestToast only reports the most
        // recent toast.
        assertEquals(ctx.getString(R.string.not_match), ShadowToast.getTextOfLatestToast());
        RegisterActivity tooShort = fill("secret", "secret");
        assertEquals(ctx.getString(R.string.weakpass), ShadowToast.getTextOfLatestToast());
        Poll.until(() -> true);
        // Neither refused form may have started a screen.
        assertNull(shadowOf(mismatch).getNextStartedActivity());
        assertNull(shadowOf(tooShort).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeIsRefusedAndNoAccountIsMade() {
        // Carries the extras a register screen would pass, so the test starts directly at
        // verification.
        Intent intent = new Intent(ctx, PhoneVerifyActivity.class).putExtra("Fname", "Mona").putExtra("Email", "mona@example.com")
                .putExtra("mobile", "01099998888").putExtra("pass", "secret12").putExtra("refferal", "").putExtra("token", "t");
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, intent).setup().get();
        Poll.until(() -> PhoneAuthProvider.sentCode("+201099998888") != null);
        // Picks a code that cannot match: "654321" when the sent code is "123456", otherwise
        // "123456".
        String wrong = PhoneAuthProvider.sentCode("+201099998888").equals("123456") ? "654321" : "123456";
        type(verify, R.id.editTextCode, wrong);
        verify.findViewById(R.id.buttonSignIn).performClick();
        // The refusal arrives asynchronously, so the test waits for the toast before checking.
        Poll.until(() -> ctx.getString(R.string.inncorrect_verify).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verify).getNextStartedActivity());
        // No record with this email means no account was made.
        assertNull(user("mona@example.com"));
    }

    @Test
    public void facebookSignInCompletesTheProfileWithAVerifiedPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.lyLoginFacebook).performClick();
        GetProfileActivity getProfile = Robolectric.buildActivity(GetProfileActivity.class, next(login, GetProfileActivity.class)).setup().get();
        // The login screen's loading overlay must be hidden once the profile screen has been
        // started.
        assertEquals(View.GONE, login.findViewById(R.id.load).getVisibility());
        // Only the phone is typed; the name and email checked below come from the sign-in profile.
        type(getProfile, R.id.edtPhone, "01055554444");
        getProfile.findViewById(R.id.btnNext).performClick();
        // Profile screen to verification, correct code, then LetsStartActivity.
        next(verify(next(getProfile, PhoneVerifyActivity.class), "01055554444"), LetsStartActivity.class);
        JsonObject omar = user("omar.hassan@example.com");
        assertEquals("Omar Hassan", omar.getAsJsonObject("data").getAsJsonObject("user_data").get("name").getAsString());
        assertEquals("01055554444", omar.getAsJsonObject("data").getAsJsonObject("user").get("phone").getAsString());

        // Signing in again with the same account skips the profile and phone steps and goes
        // straight to LetsStartActivity, storing the profile id.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.lyLoginFacebook).performClick();
        next(again, LetsStartActivity.class);
        assertEquals("100000000000001", SharedPrefHelper.getSharedString(ctx, "myres_Face_ID"));
    }

    @Test
    public void facebookOfflineHidesTheOverlay() {
        // With no active network, the tap shows the no_connection toast instead of making a
        // request.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.lyLoginFacebook).performClick();
        assertEquals(ctx.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.load).getVisibility());
    }

    @Test
    public void facebookSignInWithTheBackendDownIsReported() {
        // Stopping the server first makes the sign-in request fail, which must show wrong_ther and
        // hide the overlay; teardown calls stop again.
        server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.lyLoginFacebook).performClick();
        Poll.until(() -> ctx.getString(R.string.wrong_ther).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, login.findViewById(R.id.load).getVisibility());
    }

    @Test
    public void aLoginResultBeforeAnyFacebookTapIsDropped() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A result delivered with no prior tap must leave the login screen open.
        shadowOf(login).callOnActivityResult(64206, Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());
    }

    @Test
    public void aNumberTheSignInServiceRefusesIsReported() {
        // The number contains spaces and no other extras are given; the refusal must surface as
        // the wrong_ther toast.
        Robolectric.buildActivity(PhoneVerifyActivity.class, new Intent(ctx, PhoneVerifyActivity.class).putExtra("mobile", "010 9999 8888")).setup();
        Poll.until(() -> ctx.getString(R.string.wrong_ther).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aProfileUpdateAnsweredWithAnErrorStatusHidesTheOverlay() throws Exception {
        server.stop();
        // The replacement server from StartJobsTest.swap answers profile/update through the
        // handler h -> null, and has its own address, so the property is set again.
        server = StartJobsTest.swap("profile/update", h -> null);
        System.setProperty("myres.baseUrl", server.baseUrl());
        // Names, a token and the "face" extra, unlike the register extras used elsewhere; a
        // correct code then leads to a profile update request.
        Intent intent = new Intent(ctx, PhoneVerifyActivity.class).putExtra("Fname", "Omar").putExtra("Lname", "Hassan")
                .putExtra("mobile", "01055554444").putExtra("token", "t").putExtra("face", "face");
        PhoneVerifyActivity verify = verify(intent, "01055554444");
        // This refusal text is a literal, not a string resource.
        Poll.until(() -> "there is something wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, verify.findViewById(R.id.loading_frame).getVisibility());
    }
}
