/*
 * Google Maps stand-in (a renderer, not the Maps SDK): keeps the camera and the markers, draws them
 * as text on a plain view, and turns a tap on the view into a point around the camera target
 * (Web Mercator scale: 256 px per world at zoom 0).
 */
package com.google.android.gms.maps;

import android.view.MotionEvent;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GoogleMap implements Marker.Owner {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final TextView view;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0.0, 0.0);
    private float zoom = 2f;
    private OnMapClickListener clickListener;

    GoogleMap(TextView view) {
        this.view = view;
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
                clickListener.onMapClick(pointAt(event.getX(), event.getY()));
            }
            return true;
        });
        draw();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        draw();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), this);
        markers.add(marker);
        draw();
        return marker;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        markers.remove(marker);
        draw();
    }

    /** The point shown at pixel (x, y) of the view. */
    LatLng pointAt(float x, float y) {
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, zoom));
        double lng = target.longitude + (x - view.getWidth() / 2.0) * degreesPerPixel;
        double lat = target.latitude - (y - view.getHeight() / 2.0) * degreesPerPixel;
        return new LatLng(Math.max(-85.0, Math.min(85.0, lat)), ((lng + 540.0) % 360.0) - 180.0);
    }

    private void draw() {
        StringBuilder text = new StringBuilder(String.format(Locale.US, "Map %.5f, %.5f  zoom %.0f",
                target.latitude, target.longitude, zoom));
        for (Marker marker : markers) {
            text.append(String.format(Locale.US, "\n\u25CF %.5f, %.5f",
                    marker.getPosition().latitude, marker.getPosition().longitude));
        }
        view.setText(text);
    }
}
