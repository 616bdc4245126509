// Stand-in for the GCM client library's GCMRegistrar. register() plays the push service: it makes a
// new registration id and starts the app's <package>.GCMIntentService with a registration intent.
// The id is stored when that service handles the intent; getRegistrationId() reads it back.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {

    static final String PREFS = "com.google.android.gcm";
    static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, "stand-in-" + UUID.randomUUID());
        context.startService(toService(context, intent));
    }

    /** The stored registration id, or "" when the app is not registered. */
    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PROPERTY_REG_ID, regId).apply();
    }

    /** A copy of the intent addressed to the app's own GCMIntentService. */
    static Intent toService(Context context, Intent intent) {
        return new Intent(intent).setClassName(context.getPackageName(),
                context.getPackageName() + ".GCMIntentService");
    }
}
