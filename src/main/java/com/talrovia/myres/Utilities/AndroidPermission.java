/*
 * Checks runtime permissions against the activity it was built with.
 */
package com.talrovia.myres.Utilities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Runtime permission checks for a screen. */
public class AndroidPermission {

    private final Activity activity;

    public AndroidPermission(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only when the camera permission is already granted; it never asks for it, so a caller
     * must request it when this returns false.
     */
    public boolean checkPermissionForCamera() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
