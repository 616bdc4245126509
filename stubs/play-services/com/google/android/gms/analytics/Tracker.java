// Stand-in for the Google Play services library: records each hit it is sent (with the current
// screen name) and logs it; getHits() lets a run read them.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put(HitBuilders.SCREEN_NAME, screenName);
        }
        hits.add(hit);
        Log.i("Tracker", trackingId + " hit " + hit);
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
