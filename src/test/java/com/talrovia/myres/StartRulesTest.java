package com.talrovia.myres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.vision.CameraSource;
import com.talrovia.myres.Activities.LetsStartActivity;
import com.talrovia.myres.Activities.LoginActivity;
import com.talrovia.myres.Activities.ParcodeQRReaderActivity;
import com.talrovia.myres.Activities.SplashActivity;
import com.talrovia.myres.Models.AreaModel.Area;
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
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The rules the start jobs rest on: routing by myres_showGuide, the email rule, a refused login. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
    private RestaurantServer server;
    /**
     * The Robolectric application, so preferences written here are the ones the activities read.
     */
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

    @Test
    public void splashWaitsItsDelayThenOpensLetsStartOnceTheGuideFlagIsSet() {
        // A guide flag of true is the case that routes to LetsStartActivity. The stored French
        // language lets the last assertion show that the splash overwrites it.
        SharedPrefHelper.setSharedBoolean(context, "myres_showGuide", true);
        SharedPrefHelper.setSharedString(context, "myres_language", "fr");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 1400 ms and then 100 ms more pins the splash delay above 1400 ms and no later
        // than 1500 ms. peek leaves the started-activity queue untouched, so the later get still
        // sees the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LetsStartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Whatever language was stored before, the splash has reset it to Arabic.
        assertEquals("ar", SharedPrefHelper.getSharedString(context, "myres_language"));
    }

    /** A code other than the two accepted ones leaves one camera running, which leaving the screen stops. */
    @Test
    public void anUnknownQrCodeKeepsOneCameraThatStopsWithTheScreen() {
        // The permission is granted before setup so the scanner can start its camera once the
        // surface appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ParcodeQRReaderActivity scan = Robolectric.buildActivity(ParcodeQRReaderActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.camera_preview)).getFakeSurfaceHolder();
        // The callbacks are copied first because a callback may add or remove holder callbacks
        // while the list is walked, which would throw ConcurrentModificationException.
        new ArrayList<>(holder.getCallbacks()).forEach(c -> c.surfaceCreated(holder));
        assertTrue(CameraSource.showFrame("7"));
        // Two seconds of main-looper time let the scanner act on the unknown code before the
        // surface goes away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        new ArrayList<>(holder.getCallbacks()).forEach(c -> c.surfaceDestroyed(holder));
        // False here is the test's evidence that destroying the surface stopped the camera the
        // scan left running.
        assertFalse(CameraSource.showFrame());
    }

    @Test
    public void anInvalidEmailIsRefusedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.edtEmail);
        // The trailing space makes the address fail the email rule, since the whole text must
        // match.
        email.setText("sara@example.com ");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret123");
        login.findViewById(R.id.btnLogin).performClick();
        // One idle second gives a login request time to be posted if the form had sent one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(login.getString(R.string.err_email), email.getError().toString());
        assertEquals(View.GONE, login.findViewById(R.id.load).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The first stored user still has a null token, so no login request reached the server.
        assertTrue("no token was issued", server.users.get(0).getAsJsonObject().getAsJsonObject("data").get("token").isJsonNull());
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsStored() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmail)).setText("sara@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret124");
        login.findViewById(R.id.btnLogin).performClick();

        // The login answer comes back from an OkHttp thread, so the test polls rather than idling
        // for a fixed time.
        Poll.until(() -> ShadowToast.getLatestToast() != null);
        // The toast text is matched exactly, trailing space included.
        assertEquals("there is something wrong Email or password wrong ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.load).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
        // After the refusal, no user data was saved under myres_data.
        assertNull(SharedPrefHelper.getSharedOBJECT(context, "myres_data"));
    }

    @Test
    public void scanNowWithAStoredLocationShowsItsButtonsAtOnce() {
        Area area = new Area();
        area.setId(1);
        // A stored area is the case under test: the screen must show its scan button at once,
        // without waiting for a server answer.
        SharedPrefHelper.setSharedOBJECT(context, "location", area);
        Activity start = Robolectric.buildActivity(LetsStartActivity.class).setup().get();

        assertEquals(View.VISIBLE, start.findViewById(R.id.scanbtn).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.prog).getVisibility());
        // Opening the screen keeps the stored location rather than clearing it.
        assertNotNull(SharedPrefHelper.getSharedOBJECT(context, "location"));
    }
}
