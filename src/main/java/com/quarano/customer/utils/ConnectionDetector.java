package com.quarano.customer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Static checks of the device's network state.
 */
public class ConnectionDetector {

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isInternetOn(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The same check as isInternetOn, used by the background sync.
     */
    public static boolean isConnectingToInternet(Context context) {
        return isInternetOn(context);
    }
}
