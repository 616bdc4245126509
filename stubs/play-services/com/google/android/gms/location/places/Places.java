// Stand-in for the Google Play services library: entry points of the places service, which here
// answers from a small gazetteer file (see GeoDataApi).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public final class Places {
    public static final Api GEO_DATA_API = new Api();
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }
}
