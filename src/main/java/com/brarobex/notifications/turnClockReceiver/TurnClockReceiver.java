/*
 * Responds to the system time-changed broadcast by queuing alarm rescheduling through
 * SetAlarmService. When the widget setting is on, it also asks NotificationWidgetService to
 * refresh its data. Any other action does nothing after injection.
 */
package com.brarobex.notifications.turnClockReceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.brarobex.notifications.SetAlarmService;
import com.brarobex.notifications.notification_widget.NotificationWidgetService;

import dagger.android.AndroidInjection;

import java.util.Objects;

public class TurnClockReceiver extends ITurnClockReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection must come first, because settingsManager is read below and stays null until
        // then.
        AndroidInjection.inject(this, context);

        String action = intent.getAction();
        // Objects.equals tolerates a null action, so such intents fall through without throwing.
        if (Objects.equals(action, Intent.ACTION_TIME_CHANGED)) {
            Intent alarmServiceIntent = new Intent(context, SetAlarmService.class);
            SetAlarmService.Companion.enqueueWork(context, alarmServiceIntent);

            // start remote views service if is enabled
            if (settingsManager.isRemoteViewEnabled()) {
                Intent widgetServiceIntent = new Intent(context, NotificationWidgetService.class);
                widgetServiceIntent.setAction("updateNotificationData");

                try {
                    // On Android 8.0 and later, starting a service while the app is in the
                    // background throws, and the catch below logs the error and retries.
                    context.startService(widgetServiceIntent);
                } catch (Exception e) {
                    Log.e("TurnClockReceiver", "startRemoteNotificationService: error when start from background?(?)", e);

                    try {
                        // for 26+ we obligate to create foreground service
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Any failure of this retry is swallowed, so the widget just stays
                            // unrefreshed.
                            context.startForegroundService(widgetServiceIntent);
                        }
                    } catch (Exception ignored) {}
                }
            }
        }
    }
}
