package com.quarano.customer.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Alert dialogs shown over an activity.
 */
public class InternetPopup {

    /**
     * Tells the user that the device has no internet connection.
     */
    public static void internetdialog(Activity mCtx) {
        popup("No Internet Connection", "Please check your internet connection and try again.", "OK", mCtx);
    }

    /**
     * Shows an alert with the given title, message and button text. The button only closes it.
     * Nothing is shown when the activity is gone or closing, since a dialog needs a live window.
     */
    public static void popup(String title, String message, String button, Activity mCtx) {
        if (mCtx == null || mCtx.isFinishing()) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mCtx);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
