/*
 * Handles a broadcast by queueing DatabaseTimestampService, which moves the work out of onReceive
 * into a job that can run after the receiver returns.
 */
package com.brarobex.notifications.database;

import android.content.Context;
import android.content.Intent;

import com.brarobex.notifications.services.BaseBroadcastReceiver;

public class DatabaseTimestampReceiver extends BaseBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent localIntent = new Intent(context, DatabaseTimestampService.class);
        DatabaseTimestampService.enqueueWork(context, localIntent);
    }
}
