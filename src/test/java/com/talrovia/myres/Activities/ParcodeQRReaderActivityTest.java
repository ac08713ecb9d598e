package com.talrovia.myres.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.vision.CameraSource;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ParcodeQRReaderActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Starts the scanner and lets its preview surface appear, which starts the camera. */
    private ParcodeQRReaderActivity scanner() {
        ParcodeQRReaderActivity activity = Robolectric.buildActivity(ParcodeQRReaderActivity.class).setup().get();
        SurfaceView preview = activity.findViewById(R.id.camera_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    private void show(String code) {
        assertTrue(CameraSource.showFrame(code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    @Test
    public void aTableCodeStoresTheDefaultsAndOpensTheMainScreen() {
        ParcodeQRReaderActivity activity = scanner();
        show("2");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.talrovia.chilis.MainActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Restaurant rest = (Restaurant) SharedPrefHelper.getSharedOBJECTRest(app, "rest_object");
        assertEquals("opened", rest.getBranchStatus());
        assertEquals(1, (int) rest.getPriceList());
        assertEquals("2", SharedPrefHelper.getSharedString(app, "menu_ID_QR"));
        assertEquals("2", SharedPrefHelper.getSharedString(app, "room_id"));
    }

    @Test
    public void otherCodesRescan() {
        ParcodeQRReaderActivity activity = scanner();
        for (String code : new String[]{"3", "12", " 1", ""}) {
            show(code);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
        show("1");
        assertEquals("com.talrovia.chilis.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
