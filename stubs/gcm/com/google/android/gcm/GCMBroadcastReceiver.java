// Stand-in for the GCM client library's GCMBroadcastReceiver: the receiver the manifest declares for
// push intents (com.google.android.c2dm.intent.RECEIVE and .REGISTRATION). It hands each intent on,
// unchanged, to the app's <package>.GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(GCMRegistrar.toService(context, intent));
    }
}
