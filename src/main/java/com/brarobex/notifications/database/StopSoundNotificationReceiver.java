/*
 * Handles notification broadcasts by stopping PlayAdhanService. It acts the same for any received
 * intent, including the declared delete and click actions.
 */
package com.brarobex.notifications.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brarobex.notifications.PlayAdhanService;

public class StopSoundNotificationReceiver extends BroadcastReceiver {
    public static final String DELETED_ACTION= "DELETE_CLICKED";
    public static final String CLICKED_ACTION= "ACTION_CLICKED";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d("LOG_TAG", "StopSoundNotificationReceiver");
        final Intent stopAdhanIntent = new Intent(context, PlayAdhanService.class);
        // Stopping the service ends the adhan sound.
        context.stopService(stopAdhanIntent);
    }
}
