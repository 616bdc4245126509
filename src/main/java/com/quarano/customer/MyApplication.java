package com.quarano.customer;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application. It holds the analytics Tracker and the request queue that the screens
 * share.
 */
public class MyApplication extends Application {

    // Analytics property id
    public static final String TRACKING_ID = "YOUR_TRACKING_ID";

    private Tracker mTracker;
    private RequestQueue mRequestQueue;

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

    /**
     * The app's one request queue, made on the first call and reused after that, so requests share
     * its worker threads instead of each starting a queue of its own.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        MyApplication application = (MyApplication) context.getApplicationContext();
        if (application.mRequestQueue == null) {
            application.mRequestQueue = Volley.newRequestQueue(application);
        }
        return application.mRequestQueue;
    }
}
