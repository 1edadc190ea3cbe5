/*
 * Reacts to the salawat alarm broadcast by handing a new work intent to SalawatAlarmService's job
 * queue, where the notification is posted and the next alarm is scheduled.
 */
package com.brarobex.notifications.salawat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brarobex.notifications.services.BaseBroadcastReceiver;

public class SalawatAlarmReceiver extends BaseBroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("LOG_TAG", "Salawat Alarm received");
        SalawatAlarmService.enqueueWork(context, new Intent(context, SalawatAlarmService.class));
    }
}
