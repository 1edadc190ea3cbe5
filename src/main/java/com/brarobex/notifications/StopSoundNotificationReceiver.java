/*
 * Turns a notification action into the DELETED_ACTION broadcast that PlayAdhanForeground's
 * registered receiver listens for, and which that service turns into its own stop command.
 */
package com.brarobex.notifications;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brarobex.notifications.services.BaseBroadcastReceiver;

public class StopSoundNotificationReceiver extends BaseBroadcastReceiver {

    public static final String DELETED_ACTION = "DELETE_CLICKED";
    public static final String CLICKED_ACTION = "ACTION_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.d("LOG_TAG", "StopSoundNotificationReceiver");
        // The intent has only an action and no component, so any receiver registered for
        // DELETED_ACTION gets it.
        Intent stopIntent = new Intent();
        stopIntent.setAction(DELETED_ACTION);
        context.sendBroadcast(stopIntent);
    }
}
