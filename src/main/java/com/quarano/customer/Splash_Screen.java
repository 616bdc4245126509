package com.quarano.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gcm.GCMRegistrar;
import com.quarano.customer.otp.OTPVerification;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.CommonUtilities;

/**
 * The launcher. It starts the location settings check and makes sure a push token is stored
 * before any sign-in screen opens, since every sign-in request sends it as ip_token.
 */
public class Splash_Screen extends AppCompatActivity {

    /**
     * The splash waiting for its token, so tokengatter can close it. Null once it has moved on.
     */
    static Activity splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        getSupportActionBar().hide();

        // Offers to turn location on when the settings do not allow it.
        new LocationData(this).callbacksResultsSplash();

        if (AppPreferences.getDeviceToken(getApplicationContext()) == null) {
            splash = this;
            String regId = GCMRegistrar.getRegistrationId(this);
            if (regId == null || regId.equals("")) {
                // GCMIntentService.onRegistered stores the token and calls tokengatter.
                GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
            } else {
                AppPreferences.setDeviceToken(getApplicationContext(), regId);
                tokengatter(this);
            }
        } else {
            opennext(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (splash == this) {
            splash = null;
        }
        super.onDestroy();
    }

    /**
     * Called once the push token is stored. It may come from the push service's worker thread, so
     * the next screen is opened on the main thread.
     */
    public static void tokengatter(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                opennext(splash != null ? splash : context.getApplicationContext());
                if (splash != null) {
                    splash.finish();
                    splash = null;
                }
            }
        });
    }

    /**
     * Signed in: the main screen when the OTP is verified, else the OTP screen for the stored
     * mobile, customers and merchants alike. Signed out: the login screen.
     */
    private static void opennext(Context context) {
        Intent intent;
        if (AppPreferences.getLoginstatus(context).equals("true")) {
            if (AppPreferences.getOTP(context)) {
                intent = new Intent(context, MainActivity.class);
            } else {
                intent = new Intent(context, OTPVerification.class);
                intent.putExtra("mobile", AppPreferences.getMobile(context));
            }
        } else {
            intent = new Intent(context, Login_Activity.class);
        }
        // The context may be the push service's, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
