// Stand-in for the directions routing library's Routing: built with Routing.Builder, run with
// execute() (from AsyncTask), which computes the route off the main thread (see AbstractRouting).
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

public class Routing extends AbstractRouting {

    private Routing(Builder builder) {
        super(builder.listener, builder.waypoints);
    }

    public static class Builder {
        private RoutingListener listener;
        private LatLng[] waypoints;

        /** Every mode takes the same straight legs here. */
        public Builder travelMode(TravelMode travelMode) {
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(LatLng... waypoints) {
            this.waypoints = waypoints;
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
