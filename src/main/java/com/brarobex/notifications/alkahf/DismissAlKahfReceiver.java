/*
 * Cancels the AlKahf notification when its dismiss action is broadcast.
 */
package com.brarobex.notifications.alkahf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brarobex.notifications.services.BaseBroadcastReceiver;

public class DismissAlKahfReceiver extends BaseBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Falls back to AL_KAHF_NOTIFICATION_ID when the extra is missing, so the usual
        // notification is still cancelled.
        int notificationId = intent.getIntExtra("AL_KAHF_NOTIFICATION_TAG", AlKahfAlarmService.AL_KAHF_NOTIFICATION_ID);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }
}
