// Stand-in for the directions routing library's AbstractRouting: the travel modes and the background
// task that works out a route through the waypoints (straight legs between them, length by the
// haversine formula) and reports to the RoutingListener on the main thread.
package com.directions.route;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Arrays;

public abstract class AbstractRouting extends AsyncTask<Void, Void, Route> {

    public enum TravelMode {
        DRIVING
    }

    private static final double EARTH_RADIUS_METRES = 6371000;

    protected final RoutingListener listener;
    protected final LatLng[] waypoints;

    protected AbstractRouting(RoutingListener listener, LatLng[] waypoints) {
        this.listener = listener;
        this.waypoints = waypoints;
    }

    @Override
    protected void onPreExecute() {
        listener.onRoutingStart();
    }

    /** The route through the waypoints in order, or null when there are fewer than two. */
    @Override
    protected Route doInBackground(Void... unused) {
        if (waypoints == null || waypoints.length < 2) {
            return null;
        }
        double metres = 0;
        for (int i = 1; i < waypoints.length; i++) {
            metres += haversine(waypoints[i - 1], waypoints[i]);
        }
        return new Route(new PolylineOptions().addAll(Arrays.asList(waypoints)), (int) Math.round(metres));
    }

    @Override
    protected void onPostExecute(Route route) {
        if (route == null) {
            listener.onRoutingFailure();
        } else {
            listener.onRoutingSuccess(route.polyline, route);
        }
    }

    @Override
    protected void onCancelled() {
        listener.onRoutingCancelled();
    }

    private static double haversine(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
    }
}
