package com.quarano.customer;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application. It holds the analytics Tracker that the screens share.
 */
public class MyApplication extends Application {

    // Analytics property id
    public static final String TRACKING_ID = "YOUR_TRACKING_ID";

    private Tracker mTracker;

    /**
     * The app's Tracker, made on the first call and reused after that.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}
