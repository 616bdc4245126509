// Stand-in for the Google Play services library: one named place of the gazetteer with its coordinates.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public class Place {
    final String id;
    final String name;
    private final LatLng latLng;

    Place(String id, String name, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
