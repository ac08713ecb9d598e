/*
 * Covers the launcher-side flows: the splash, email login, guest entry and the lets-start screen.
 * setUp starts a RestaurantServer and points myres.baseUrl at it, and tearDown stops it and clears
 * the property. serve swaps in a different server. swap builds that server by subclassing
 * RestaurantServer and catching route registration, so one route's handler is wrapped or dropped
 * while the rest stay as registered. Tests assert on the toasts, views, started intents and shared
 * preferences the screens leave behind.
 */
package com.talrovia.myres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.talrovia.myres.Activities.LetsStartActivity;
import com.talrovia.myres.Activities.LoginActivity;
import com.talrovia.myres.Activities.SplashActivity;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Models.SettingModel.Settings;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.stubs.StubServer;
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

import java.io.IOException;
import java.time.Duration;
import java.util.function.UnaryOperator;

/** The start jobs from the launcher: splash, email login, guest entry, scan-now. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private RestaurantServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = RestaurantServer.launch();
        System.setProperty("myres.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("myres.baseUrl");
        server.stop();
    }

    /** A stand-in whose handler for this route is swapped (a null handler answers with status 500). */
    static RestaurantServer swap(String path, UnaryOperator<StubServer.Handler> swap) throws IOException {
        // The override catches each route as it is registered; only the exact pattern equal to
        // path gets swap's replacement.
        return (RestaurantServer) new RestaurantServer() {
            @Override
            public void route(String method, String pattern, Handler handler) {
                super.route(method, pattern, pattern.equals(path) ? swap.apply(handler) : handler);
            }
        }.start();
    }

    void serve(RestaurantServer other) {
        // The old server is stopped before the switch, and the property is updated so the app's
        // next requests go to the new one.
        server.stop();
        server = other;
        System.setProperty("myres.baseUrl", server.baseUrl());
    }

    @Test
    public void scanNowStoresNoLocationWhileTheSettingsFail() throws Exception {
        // Only settings fails, so the screen must show its error toast and store no location.
        serve(swap("settings", h -> null));
        Robolectric.buildActivity(LetsStartActivity.class).setup();
        Poll.until(() -> "there is something wrong ,Please Try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SharedPrefHelper.getSharedOBJECT(context, "location"));
    }

    @Test
    public void scanNowReportsASettingsRequestThatFindsNoServer() throws Exception {
        String down = server.baseUrl();
        // The areas route still answers, but first points myres.baseUrl at the original server,
        // which serve has stopped. The settings request that follows therefore finds no server.
        serve(swap("areas", h -> r -> {
            System.setProperty("myres.baseUrl", down);
            return h.handle(r);
        }));
        Activity start = Robolectric.buildActivity(LetsStartActivity.class).setup().get();
        Poll.until(() -> "there is something wrong ,Please Try again".equals(ShadowToast.getTextOfLatestToast()));
        // The progress view must be hidden again after the failure.
        assertEquals(View.GONE, start.findViewById(R.id.prog).getVisibility());
    }

    @Test
    public void splashStoresTheReferralAndOpensLoginOnAFirstRun() {
        // A view intent whose link parameter holds an invite address with id=42; the splash stores
        // that id as the referral.
        Uri link = Uri.parse("https://chilis.page.link/?link=" + Uri.encode("https://chilis.example/invite?id=42"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // The 1500 ms of looper time let the splash's delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals("42", SharedPrefHelper.getSharedString(context, "referral _ID"));
        // With no language stored, the splash stores "en".
        assertEquals("en", SharedPrefHelper.getSharedString(context, "myres_language"));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void emailLoginStoresTheUserAndOpensLetsStart() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmail)).setText("sara@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret123");
        login.findViewById(R.id.btnLogin).performClick();

        // Login answers asynchronously; the wait ends when the next screen has been started.
        Poll.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(LetsStartActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Data data = (Data) SharedPrefHelper.getSharedOBJECT(context, "myres_data");
        // The stored user carries the token the server returned for its first user. The referral
        // key is overwritten with the value from the login answer.
        assertEquals(server.users.get(0).getAsJsonObject().getAsJsonObject("data").get("token").getAsString(), data.getToken());
        assertEquals("Sara Adel", data.getUserData().getName());
        assertEquals("SARA10", SharedPrefHelper.getSharedString(context, "referral _ID"));
        assertEquals(View.GONE, login.findViewById(R.id.load).getVisibility());
    }

    @Test
    public void guestOpensLetsStartOnce() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.guestsign).performClick();

        // The guest path starts LetsStartActivity exactly once and stores no user data.
        assertEquals(LetsStartActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SharedPrefHelper.getSharedOBJECT(context, "myres_data"));
    }

    @Test
    public void scanNowLoadsTheFirstAreaAndTheSettingsThenShowsItsButtons() {
        SharedPrefHelper.setSharedString(context, "myres_language", "en");
        Activity start = Robolectric.buildActivity(LetsStartActivity.class).setup().get();

        // The scan buttons appear only after the area and settings requests have both completed.
        Poll.until(() -> start.findViewById(R.id.scanbtn).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, start.findViewById(R.id.scan_cheqbtn).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.prog).getVisibility());
        // The first area from the server is stored as location, and the settings are stored with
        // their active-wallet value.
        Area area = (Area) SharedPrefHelper.getSharedOBJECTAREA(context, "location");
        assertEquals(Integer.valueOf(1), area.getId());
        assertEquals("Nasr City", area.getAreaNameEn());
        assertEquals("1", ((Settings) SharedPrefHelper.getSharedOBJECTSettings(context, "settings")).getActiveWallet());
    }
}
