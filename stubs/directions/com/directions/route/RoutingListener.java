// Stand-in for the directions routing library's RoutingListener: the callbacks a Routing makes on
// the main thread.
package com.directions.route;

import com.google.android.gms.maps.model.PolylineOptions;

public interface RoutingListener {

    void onRoutingFailure();

    void onRoutingStart();

    void onRoutingSuccess(PolylineOptions mPolyOptions, Route route);

    void onRoutingCancelled();
}
