/* Google Maps stand-in (a renderer, not the Maps SDK): told when the map is ready. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
