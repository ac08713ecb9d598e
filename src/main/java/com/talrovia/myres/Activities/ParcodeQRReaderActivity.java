/*
 * Scans QR codes from the back camera and, when an accepted value is found, stores a fixed area,
 * restaurant and the scanned value in shared preferences and opens another activity looked up by
 * class name. startScan shows the animated scan line and either asks for camera permission or
 * builds the detector at once; onRequestPermissionsResult builds it after a grant. Camera frames
 * flow into the detector's processor, which posts a delayed runnable on the main-thread handler
 * that passes the first barcode to validate. validate either redirects once, guarded by isScan, or
 * rebuilds the detector and camera source and keeps scanning.
 */
package com.talrovia.myres.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.AndroidPermission;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.myres.databinding.ActivityParcodeQrreaderBindingImpl;

import java.io.IOException;


public class ParcodeQRReaderActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Created during construction, so it is bound to the main thread's looper; runnables posted
     * from detector callbacks therefore run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Holds the most recently posted validation runnable, so that a later frame with no barcode,
     * or stopScan, can cancel it.
     */
    private Runnable runnable;
    ActivityParcodeQrreaderBindingImpl parcodeQrreaderBinding;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    /**
     * Must match the request code checked in onRequestPermissionsResult, or the grant is ignored.
     */
    private final int RequestCameraPermissionID = 1001;
    /**
     * Set to false on the first accepted code, so further detections that reach the redirect
     * branch do nothing.
     */
    private boolean isScan = true;
    private String lang;
    /**
     * Vibration length in milliseconds, used by both branches of makeVibration.
     */
    private static final int time = 500;
    private Vibrator vibrator;
    private AndroidPermission objAndroidPermission;
    private Toast toast;
    private String parcodevalue;
    static {
        // Lets AppCompat load vector drawables from resources; it runs once, when the class is
        // loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private String restaurantID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper languageHelper = new LanguageHelper();
        languageHelper.initLanguage(this, true);
        parcodeQrreaderBinding = DataBindingUtil.setContentView(this, R.layout.activity_parcode_qrreader);
        parcodeQrreaderBinding.executePendingBindings();

        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initViews() {
        try {
            objAndroidPermission = new AndroidPermission(this);
            vibrator = (Vibrator) ParcodeQRReaderActivity.this.getApplicationContext().getSystemService(
                    VIBRATOR_SERVICE);
            startScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startScan() {
        try {
            // The line is shown and animated before the permission check, so it is already moving
            // while the permission dialog is open.
            parcodeQrreaderBinding.line.setVisibility(View.VISIBLE);
            Animation animFadeOut = AnimationUtils.loadAnimation(ParcodeQRReaderActivity.this, R.anim.scan_animation);
            parcodeQrreaderBinding.line.startAnimation(animFadeOut);
            if (!objAndroidPermission.checkPermissionForCamera()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RequestCameraPermissionID);
            } else
                scanQRBarCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void scanQRBarCode() {
        try {
            // The detector looks only for QR codes; any other barcode format in view produces no
            // detections.
            barcodeDetector = new BarcodeDetector.Builder(this)
                    .setBarcodeFormats(Barcode.QR_CODE)
                    .build();

            // setRequestedPreviewSize is called twice, and the later 1280x1024 request replaces
            // the 400x400 one; at 2 fps the detector gets about one frame every 500 ms.
            cameraSource = new CameraSource.Builder(this, barcodeDetector)
                    .setRequestedPreviewSize(400, 400)
                    .setFacing(CameraSource.CAMERA_FACING_BACK)
                    .setAutoFocusEnabled(true)
                    .setRequestedPreviewSize(1280, 1024)
                    .setRequestedFps(2.0f)
                    .build();
            // The camera preview is tied to the surface lifecycle: it starts when the surface
            // exists and stops when the surface is destroyed.
            parcodeQrreaderBinding.cameraPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // Returns without starting the camera when permission is missing;
                    // onRequestPermissionsResult starts it after a later grant.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(ParcodeQRReaderActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    try {
                        cameraSource.start(parcodeQrreaderBinding.cameraPreview.getHolder());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    cameraSource.stop();
                }
            });

            barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
                @Override
                public void release() {
                }

                @Override
                public void receiveDetections(Detector.Detections<Barcode> detections) {
                    try {
                        // Each call carries the barcodes found in one frame.
                        final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                        if (barcodes.size() != 0) {
                            // A frame with barcodes posts a new runnable and overwrites the field,
                            // so only the newest one can be cancelled through it.
                            runnable = new Runnable() {
                                public void run() {
                                    // Reads the first detected barcode as the frame captured it,
                                    // when the runnable runs 2000 ms later.
                                    parcodevalue = barcodes.valueAt(0).displayValue;
                                    handler.removeCallbacks(runnable);
                                    Log.e("FFSS", "----->>" + parcodevalue);
                                    validate(parcodevalue);
                                }
                            };
                            handler.postDelayed(runnable, 2000);
                        } else {
                            // An empty frame cancels the pending runnable held in the field, so a
                            // code must stay in view for it to be validated.
                            handler.removeCallbacks(runnable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RequestCameraPermissionID) {
            return;
        }
        // After a grant, the detector and camera source are built here for the first time.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                scanQRBarCode();
                // A callback added after the surface already exists is not told about it, so the
                // camera is started on the holder directly rather than left to surfaceCreated.
                cameraSource.start(parcodeQrreaderBinding.cameraPreview.getHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void validate(String parcode) {
        try {
            // Only the values "1" and "2" lead to the redirect. Any other value releases the
            // camera and starts a rebuilt detector and camera source.
            if (parcode != null && parcode.equals("2") || parcode.equals("1")) {
                Log.e("PAAA", parcode);
                // Writes the preferences and starts the next activity only on the first accepted
                // scan.
                if (isScan) {
                    isScan = false;
                    makeVibration();
                    Area area = new Area();
                    area.setId(1);

                    Restaurant rest = new Restaurant();
                    rest.setId(1);
                    rest.setBranchStatus("opened");
                    rest.setPriceList(1);

                    SharedPrefHelper.setSharedBoolean(this, "multi_rest", false);
                    SharedPrefHelper.setSharedBoolean(this, "multi_rest", false);
                    SharedPrefHelper.setSharedBoolean(this, "myres_showGuide", true);
                    SharedPrefHelper.setSharedOBJECT(this, "location", area);
                    SharedPrefHelper.setSharedOBJECT(this, "rest_object", rest);
                    // The scanned value is stored under both keys, "room_id" and "menu_ID_QR".
                    SharedPrefHelper.setSharedString(this, "room_id", parcode);
                    SharedPrefHelper.setSharedString(this, "menu_ID_QR", parcode);

                    // The target activity is looked up by name; if the class can't be found, the
                    // exception lands in the catch below and stopScan runs.
                    Class cls = Class.forName("com.talrovia.chilis.MainActivity");
                    startActivity(new Intent(this, cls));
                    finish();
                }
            } else {
                // Releases the current camera source before a new detector and source are built,
                // then starts the new one on the existing preview holder.
                cameraSource.release();
                scanQRBarCode();
                cameraSource.start(parcodeQrreaderBinding.cameraPreview.getHolder());
            }
        } catch (Exception e) {
            stopScan();
        }

    }


    private void redirectToReservationDetails() {

    }


    private void resetViews() {
        try {
            // Re-arms the redirect and restarts the camera, without a preview surface, when
            // permission is held.
            isScan = true;
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            cameraSource.start();
            parcodeQrreaderBinding.line.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void stopScan() {
        try {
            // Releases the camera source, then restarts it without a preview surface and cancels
            // any pending validation runnable.
            cameraSource.release();
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            cameraSource.start();
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void makeVibration() {
        try {
            // API 26 and higher take a one-shot VibrationEffect of 500 ms at default amplitude;
            // older versions use the millisecond overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        view.getId();
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
