/*
 * Receives the prayer alarm broadcast and passes its work to AlarmService through enqueueWork,
 * which shows the notification and schedules the next alarm. It also starts adhan playback unless
 * PlayAdhanService is already running. A setting picks between the foreground PlayAdhanForeground
 * service and the plain PlayAdhanService.
 */
package com.brarobex.notifications;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.brarobex.notifications.services.BaseBroadcastReceiver;

public class AlarmReceiver extends BaseBroadcastReceiver {

    public static final String TAG = AlarmReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.v("LOG_TAG", "Alarm received");
        Intent serviceIntent = new Intent(context, AlarmService.class);
        AlarmService.enqueueWork(context, serviceIntent);
        // launch play service
        boolean isRunning = isMyServiceRunning(context, PlayAdhanService.class);
        if (!isRunning) {
            // settingsManager is inherited from BaseBroadcastReceiver and is read only after
            // super.onReceive has run.
            if (settingsManager.isForegroundServiceAllowed())
                launchForegroundService(context, PlayAdhanForeground.getPlaySoundAndVibrateIntent(context));
            else
                launchService(context, PlayAdhanService.getPlaySoundAndVibrateIntent(context));
        }
    }

    private boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    private void launchService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startService(intent);
        } else {
            startWakefulService(context, intent);
        }
    }

    /**
     * From API 26 startForegroundService is used, so the started service must call startForeground
     * soon after it starts. Below 26, both launch paths go through the base class's
     * startWakefulService.
     */
    private void launchForegroundService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            startWakefulService(context, intent);
        }
    }
}
