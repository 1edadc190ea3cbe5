/*
 * Hands each alarm broadcast, after the base receiver's handling, to AlarmService as enqueued
 * work.
 */
package com.brarobex.notifications.alarmReceiver;

import android.content.Context;
import android.content.Intent;

import com.brarobex.notifications.alarmService.AlarmService;

public class AlarmReceiver extends IAlarmReceiver {

    private static final String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The work intent carries no extras, so AlarmService gets no data from the triggering
        // broadcast.
        Intent serviceIntent = new Intent(context, AlarmService.class);
        AlarmService.enqueueWork(context, serviceIntent);
    }
}
