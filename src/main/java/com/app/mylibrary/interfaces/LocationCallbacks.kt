package com.app.mylibrary.interfaces

import com.google.android.gms.maps.model.LatLng

/** Told the device's location once LocationUtils has it. */
interface LocationCallbacks {
    fun onLocationFetched(latLng: LatLng)
}
