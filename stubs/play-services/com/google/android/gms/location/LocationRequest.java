// Stand-in for the Google Play services library: the kind of location updates an app asks for.
// The stand-in's settings check only needs a provider to be on, so the values are not used.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setExpirationDuration(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
