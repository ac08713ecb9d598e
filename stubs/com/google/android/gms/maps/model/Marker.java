/* Google Maps stand-in (a renderer, not the Maps SDK): a marker drawn on a GoogleMap stand-in. */
package com.google.android.gms.maps.model;

public final class Marker {
    /** Called when the marker is removed, so the map can redraw without it. */
    public interface Owner {
        void onMarkerRemoved(Marker marker);
    }

    private final LatLng position;
    private final Owner owner;

    public Marker(LatLng position, Owner owner) {
        this.position = position;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        owner.onMarkerRemoved(this);
    }
}
