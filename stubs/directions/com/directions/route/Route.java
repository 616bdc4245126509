// Stand-in for the directions routing library's Route: one computed route, its path and its length.
package com.directions.route;

import com.google.android.gms.maps.model.PolylineOptions;

public class Route {

    final PolylineOptions polyline;
    private final int distanceValue;

    Route(PolylineOptions polyline, int distanceValue) {
        this.polyline = polyline;
        this.distanceValue = distanceValue;
    }

    /** Length of the route in metres. */
    public int getDistanceValue() {
        return distanceValue;
    }
}
