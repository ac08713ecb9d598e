/*
 * Runs the launch screen. It stores a referral id from a dynamic link, enforces a forced update
 * through Remote Config, settles the stored language and then routes onward. onCreate starts the
 * link lookup and reads the "force_update" and "android_latest_version_name" values. It then
 * either shows a non-cancelable update dialog or, after 1500 ms, calls getLocalLanguage, which
 * stores "en" or "ar" and calls start_Activity. start_Activity picks the next screen from
 * "myres_showGuide". onResume repeats the version check without scheduling navigation.
 */
package com.talrovia.myres.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.appconfighelper.AppConfigHelper;
import com.talrovia.myres.Utilities.appconfighelper.ValidateData;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {

    /**
     * Reassigned in both onCreate and onResume to the same FirebaseRemoteConfig singleton.
     */
    private FirebaseRemoteConfig fbRemoteConfig;
    Context context;

    @Override
    protected void onResume() {
        super.onResume();

        context = this;

        // Stays null if the package lookup fails. A non-empty remote version then never equals it,
        // so the dialog appears.
        String versionName = null;
        try {
            versionName = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        fbRemoteConfig = FirebaseRemoteConfig.getInstance();
        fbRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        fbRemoteConfig.setConfigSettingsAsync(
                new FirebaseRemoteConfigSettings.Builder().build());

        // activate applies values from an earlier completed fetch. The reads below therefore see
        // those values or the defaults, not this launch's fetch.
        fbRemoteConfig.activate();


        String version = fbRemoteConfig.getString("android_latest_version_name");
        String forceUpdate = fbRemoteConfig.getString("force_update");

        // Fetches with a cache age of zero. The results are not activated here and take effect
        // only at a later activate call, such as the next onResume or launch.
        fbRemoteConfig.fetch(0);
        Log.e("VERSION_FIRE", "-->" + version);
        // The dialog needs the flag to be exactly "force", a non-empty remote version, and a
        // remote version that differs from the installed one. For example, "force", "2.1" and
        // installed "2.0" show it.
        if (!forceUpdate.equals("")) {
            if (forceUpdate.equals("force")) {
                if (!version.equals("")) {
                    if (!version.equals(versionName)) {
                        showForceUpdateDialog();
                    }
                }
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        Log.e("GGGF", "HI SPLASH");
        // The listeners are tied to this activity and are removed when it stops. If navigation
        // leaves the screen before the lookup completes, no referral id is stored.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            // Null when the link has no "id" parameter. The value is stored as it
                            // is under the key "referral _ID", space included.
                            String referID = deepLink.getQueryParameter("id");
                            SharedPrefHelper.setSharedString(SplashActivity.this.context, "referral _ID", referID);
                            Log.e("REFRERR", "-->" + referID);


                        }

                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w("ERROR", "getDynamicLink:onFailure", e);
                    }
                });


        String versionName = null;
        try {
            versionName = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        fbRemoteConfig = FirebaseRemoteConfig.getInstance();
        fbRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        fbRemoteConfig.setConfigSettingsAsync(
                new FirebaseRemoteConfigSettings.Builder().build());

        fbRemoteConfig.activate();


        String version = fbRemoteConfig.getString("android_latest_version_name");
        String forceUpdate = fbRemoteConfig.getString("force_update");

        fbRemoteConfig.fetch(0);
        Log.e("VERSION_FIRE", "-->" + version);
        Log.e("VERSION_FIREss", "-->" + forceUpdate);

        // Every path except the forced-update mismatch schedules getLocalLanguage after 1500 ms.
        // On a mismatch nothing navigates, so the dialog is the only way forward.
        if (!forceUpdate.equals("")) {
            if (forceUpdate.equals("force")) {
                if (!version.equals("")) {
                    if (!version.equals(versionName)) {
                        showForceUpdateDialog();
                    } else {
                        new Handler().postDelayed(() -> getLocalLanguage(), 1500);
                    }
                } else {
                    new Handler().postDelayed(() -> getLocalLanguage(), 1500);
                }
            } else {
                new Handler().postDelayed(() -> getLocalLanguage(), 1500);

            }

        } else {

            new Handler().postDelayed(() -> getLocalLanguage(), 1500);
        }

    }

    //Show Force Update Dialog
    public void showForceUpdateDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this, R.style.AppTheme));

        alertBuilder.setTitle(R.string.update);
        alertBuilder.setMessage(R.string.update_now);
        // Back presses and outside taps cannot dismiss the dialog, so the user cannot get past it.
        alertBuilder.setCancelable(false);


        alertBuilder.setPositiveButton(R.string.up_btn,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this package's store page through the market scheme. The dialog
                        // then closes, but onResume shows it again on return if the versions still
                        // differ.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        dialog.cancel();
                    }
                }
        );
        alertBuilder.show();

    }


    /**
     * A true "myres_showGuide" leads to LetsStartActivity; the ScanNow cheque and skip routes set
     * it to true. Otherwise the app goes to LoginActivity. Both routes pass true to
     * AppConfigHelper.gotoActivityFinish.
     */
    private void start_Activity() {
        if (SharedPrefHelper.getSharedBoolean(this, "myres_showGuide")) {
            Log.e("FGHJK", "JGHGDF");
            AppConfigHelper.gotoActivityFinish(SplashActivity.this, LetsStartActivity.class, true);
        } else {
            AppConfigHelper.gotoActivityFinish(SplashActivity.this, LoginActivity.class, true);
        }

    }


    /**
     * Normalizes the stored language to exactly "en" or "ar". Any valid stored value other than
     * "en" becomes "ar". With no valid stored value, the default locale string is checked for "en"
     * as a substring: "en_US" becomes "en" and "fr_FR" becomes "ar".
     */
    private void getLocalLanguage() {

        try {

            String language = SharedPrefHelper.getSharedString(this, "myres_language");

            if (ValidateData.isValid(language)) {

                if (language.equals("en")) {

                    SharedPrefHelper.setSharedString(this, "myres_language", "en");

                    // These layout-direction calls run only below Lollipop. On newer devices the
                    // window direction is left unchanged here.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                    }
                } else {
                    SharedPrefHelper.setSharedString(this, "myres_language", "ar");
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        getWindow().getDecorView().setLayoutDirection(View.TEXT_ALIGNMENT_CENTER);
                    }
                }
            } else {
                String lang = Locale.getDefault() + "";

                if (lang.contains("en")) {

                    SharedPrefHelper.setSharedString(this, "myres_language", "en");
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                    }
                } else {

                    SharedPrefHelper.setSharedString(this, "myres_language", "ar");
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        getWindow().getDecorView().setLayoutDirection(View.TEXT_ALIGNMENT_CENTER);
                    }
                }
            }
            // Navigation happens only after the language is stored, so the next screen always
            // finds "en" or "ar".
            start_Activity();

        } catch (Exception e) {
            // Any exception, including one from start_Activity, is only printed, and the splash
            // screen stays where it is.
            e.printStackTrace();
        }
    }

}
