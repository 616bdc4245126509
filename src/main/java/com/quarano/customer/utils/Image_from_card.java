package com.quarano.customer.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.quarano.customer.R;
import com.quarano.customer.dialog.InternetPopup;

import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: scrolling to a field, request error messages, the current
 * time, the keyboard, the status bar colour and the distance between two points.
 */
public class Image_from_card {

    /**
     * Mean radius of the earth in kilometres.
     */
    private static final double EARTH_RADIUS_KM = 6371.0;

    /**
     * Scrolls the form so that the given field's top is at the top of the scroll view, then gives
     * it focus. Runs after layout, so positions are known.
     */
    public static void focusOnViewvertical(final ScrollView scroll, final View view) {
        scroll.post(new Runnable() {
            @Override
            public void run() {
                // getTop is relative to the parent, so the offsets are added up to the scroll view.
                int top = 0;
                View current = view;
                while (current != null && current != scroll) {
                    top += current.getTop();
                    ViewParent parent = current.getParent();
                    current = parent instanceof View ? (View) parent : null;
                }
                scroll.smoothScrollTo(0, top);
                view.requestFocus();
            }
        });
    }

    /**
     * Tells the user why a request failed: no connection, a time-out, or the server's failure.
     */
    public static void internetcheck(VolleyError error, Activity activity) {
        String message;
        if (error instanceof TimeoutError) {
            message = "The server took too long to answer. Please try again.";
        } else if (error instanceof NetworkError) {
            // NoConnectionError is a NetworkError too.
            message = "No internet connection. Please check your connection and try again.";
        } else if (error != null && error.networkResponse != null) {
            message = "The server could not complete the request (error " + error.networkResponse.statusCode + "). Please try again later.";
        } else {
            message = "The server could not complete the request. Please try again later.";
        }
        InternetPopup.popup("Alert", message, "OK", activity);
    }

    /**
     * The current date and time.
     */
    public static Date getDateTime() {
        return new Date();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Colours the status bar. The status bar colour can only be set from API 21.
     */
    public static void setstatusbarcolou(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.lightblue));
        }
    }

    /**
     * Great-circle (haversine) distance between the two points, computed on the device, as text
     * such as "12.4 km". Callers strip the "k" and "m" and parse the number.
     */
    public static String getDistanceOnRoad(double latitude, double longitude, double prelatitute, double prelongitude) {
        double dLat = Math.toRadians(prelatitute - latitude);
        double dLng = Math.toRadians(prelongitude - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(prelatitute))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // Locale.US keeps the decimal point a dot, which Float.parseFloat needs.
        return String.format(Locale.US, "%.1f km", km);
    }
}
