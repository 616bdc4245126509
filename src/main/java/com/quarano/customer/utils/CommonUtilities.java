package com.quarano.customer.utils;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

    public static final String TAG = "Socity GCM";

    /**
     * A receiver must filter on exactly this action string to get displayMessage broadcasts.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.quarano.customer.utils.pushnotifications.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    // Google project id
    public static final String SENDER_ID = "YOUR_SENDER_ID";

    // Server address; every request and page URL is built from it when the request is made.
    // HTTPS, so what is sent and answered can't be read or altered on the way. Runs and tests point
    // it at the stand-in server on this machine, e.g. "http://127.0.0.1:18080".
    public static String SERVER_URL = "https://www.courier-app.example";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */

    public static void displayMessage(Context context, String message) {
        // The text travels under EXTRA_MESSAGE, and receivers read it by that key. Only this app's
        // receivers get it.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
