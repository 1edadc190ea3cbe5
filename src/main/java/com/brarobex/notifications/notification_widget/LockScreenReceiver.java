/*
 * Forwards screen-off and unlock broadcasts to NotificationWidgetService, renamed to its own
 * action strings.
 */
package com.brarobex.notifications.notification_widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LockScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intentService = new Intent(context, NotificationWidgetService.class);
        // Unlock (USER_PRESENT), not screen-on, becomes ACTION_SCREEN_ON. Any other action still
        // starts the service, with no action set.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            intentService.setAction("ACTION_SCREEN_OFF");
        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            intentService.setAction("ACTION_SCREEN_ON");
        }
        context.startService(intentService);
    }
}
