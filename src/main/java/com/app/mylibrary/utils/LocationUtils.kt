/*
 * Checks fine location and, when it is granted, reads the last known location at once. Otherwise
 * it requests fine and coarse location. The host activity must forward permission results to
 * handleLocationResult, which fetches only when the first result is granted. The callback gets a
 * location only when a provider has one cached; no fresh fix is requested.
 */
package com.app.mylibrary.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.app.mylibrary.interfaces.LocationCallbacks
import com.google.android.gms.maps.model.LatLng

/**
 * Asks for the location permission when needed and hands the device's last known location to the
 * callbacks.
 */
class LocationUtils(val activity: Activity, val callbacks: LocationCallbacks) {
    companion object {
        /**
         * A distinct code, so that handleLocationResult ignores other permission results.
         */
        const val LOCATION_PERMISSION_REQUEST_CODE = 1001
    }

    fun checkPermissionAndFetchLocation() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            fetchLocation()
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
            )
        }
    }

    fun handleLocationResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only grantResults[0] is checked, and it belongs to fine location, the first permission
        // requested. Granting only coarse location therefore fetches nothing.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            fetchLocation()
        }
    }

    /**
     * Both callers reach this only after fine location is granted.
     */
    @SuppressLint("MissingPermission")
    private fun fetchLocation() {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is tried before network. If neither has a cached fix, the method returns without
        // calling back.
        val location = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .firstOrNull() ?: return
        callbacks.onLocationFetched(LatLng(location.latitude, location.longitude))
    }
}
