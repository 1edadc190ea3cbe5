/*
 * Relays an alarm broadcast to TahajjudAlarmService through startWakefulService, which holds a
 * wake lock so the device stays awake while the service starts.
 */
package com.brarobex.notifications;

import android.content.Context;
import android.content.Intent;
import androidx.legacy.content.WakefulBroadcastReceiver;
import android.util.Log;

public class TahajjudAlarmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.v("LOG_TAG", "Tahajjud alarm received");
        Intent i = new Intent(context, TahajjudAlarmService.class);
        startWakefulService(context, i);
    }
}
