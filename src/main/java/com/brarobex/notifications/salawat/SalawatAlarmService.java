package com.brarobex.notifications.salawat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.TaskStackBuilder;

import com.brarobex.notifications.NotificationHelper;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.notifications.services.BaseIntentService;
import com.brarobex.ui.activity.MainActivity;
import com.brarobex.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class SalawatAlarmService extends BaseIntentService {

    private static final String TAG = "SalawatAlarmService";

    /**
     * JobIntentService needs this same job ID on every enqueue for this service class.
     */
    public static final int SALAWAT_JOB_ID = 1800;
    public static final int SALAWAT_NOTIFICATION_ID = 59027;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SalawatAlarmService.class, SALAWAT_JOB_ID, work);
    }

    @Override
    protected void onHandleWork(final Intent intent) {

        // Create intent for activity which will open if notification is touched
        Intent notificationIntent = new Intent(this, MainActivity.class);

        // This ensures that navigating backward from the Activity leads out of
        // your application to the Home screen.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainActivity.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(notificationIntent);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses any matching pending intent and replaces
        // its extras instead of creating a new one.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        1,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );

        if (settingsManager.isSalawatEnabled()) {
            // With the Friday-only option on, no notification is shown on other days, but the next
            // alarm is still scheduled below.
            if (!settingsManager.isSalawatOnFridaysEnabled() ||
                    Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
                NotificationHelper.postSalawatNotification(this, SALAWAT_NOTIFICATION_ID, resultPendingIntent);

            Log.v("LOG_TAG", "SALAWAT Alarm processed");
            AlarmHelper alarmHelper = new AlarmHelper(this);
            // The next time is this moment cut down to the whole minute plus the interval. For
            // example, 10:15:42.300 with a 30-minute interval gives 10:45:00.000.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // This must be stored before the next line, because the next alarm time is read back
            // from settings.
            settingsManager.setSalawatTime(calendar.getTimeInMillis() + settingsManager.getSalawatInterval());
            alarmHelper.setNextSalawatAlarm(DateUtils.getAlarmTimeForSalawat(this));
        }

    }

}
