/*
 * When a broadcast arrives, schedules two alarms through AlarmManagerBroadcastReceiver, using
 * request codes 1 and 2, but only if ConnectionDetector reports a connection and the stored
 * update-state flag is true.
 */
package com.quarano.customer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectionBroadcastReceive extends BroadcastReceiver{

    Context con;
    AlarmManagerBroadcastReceiver alarm;

    public void onReceive(Context context, Intent intent){
        con=context;
        if(ConnectionDetector.isInternetOn(context)){
            if(AppPreferences.getUpdatestate(context)){
                alarm = new AlarmManagerBroadcastReceiver();
                startRepeatingTimer();
            }
        }
    }
    /**
     * Relies on onReceive having set con and alarm first. If alarm is still null, it does nothing.
     */
    public void startRepeatingTimer() {

        if (alarm != null) {
            alarm.SetReapeter(con, 1);
            // its own request code, so the one-time alarm does not replace the repeating one
            alarm.SetAlarm(con, 2);
        }

    }

}
