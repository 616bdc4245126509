// Stand-in for the Google Play services library: the map renders nothing here. It keeps the
// markers, lines and camera it is given (clear() drops markers and lines) and logs each, so a run
// can read what a screen drew.
package com.google.android.gms.maps;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private static final String TAG = "GoogleMap";

    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private LatLng cameraTarget;
    private float cameraZoom = Float.NaN;

    /**
     * Nothing is drawn here: the options are only kept and logged, and no Marker is handed back as
     * the library does.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        Log.i(TAG, "marker at " + options.getPosition()
                + (options.getIcon() == null ? "" : ", icon 0x" + Integer.toHexString(options.getIcon().getResourceId())));
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        Log.i(TAG, "polyline " + options);
        return new Polyline();
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        Log.i(TAG, "cleared");
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera("move", update);
    }

    /**
     * The move is applied at once, just as moveCamera does; the library animates it.
     */
    public void animateCamera(CameraUpdate update) {
        applyCamera("animate", update);
    }

    private void applyCamera(String how, CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = update.zoom;
        }
        Log.i(TAG, "camera " + how + ": centre " + cameraTarget + ", zoom " + cameraZoom);
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }
}
