/*
 * Handles each fired prayer alarm in a background job. It builds a MainActivity intent carrying
 * the saved day and namaz indices and then clears them in settings. It shows the adhan
 * notification and reloads the current city's prayer days with city deltas applied. Finally it
 * asks AlarmHelper to schedule the next enabled namaz, so each alarm sets up the following one.
 */
package com.brarobex.notifications;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;
import android.util.Log;

import com.brarobex.data.database.DbNew;
import com.brarobex.entity.City;
import com.brarobex.entity.Namaz;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.notifications.services.BaseIntentService;
import com.brarobex.ui.activity.MainActivity;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.PrayerDayUtils;

public class AlarmService extends BaseIntentService {

    /**
     * Job id passed to enqueueWork for this service's work; keep it fixed.
     */
    public static final int ALARM_JOB_ID = 1100;
    public static final int NOTIFICATION_ID = 21027;
    public static final String ACTION_ADHAN = "action_adhan";

    private static final String TAG = AlarmService.class.getSimpleName();

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, AlarmService.class, ALARM_JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        Bundle extras = new Bundle();
        resultIntent.setAction(ACTION_ADHAN);
        // Both indices must be read before the resets below, which set them to -1. A negative
        // scheduled namaz index then means nothing is pending.
        int scheduledPrayerDayIndex = settingsManager.getScheduledPrayerDayIndex();
        extras.putInt("scheduledPrayerDayIndex", scheduledPrayerDayIndex);
        int scheduledNamazIndex = settingsManager.getScheduledNamazIndex();
        extras.putInt("scheduledNamazIndex", scheduledNamazIndex);
        resultIntent.putExtras(extras);
        settingsManager.setScheduledPrayerDayIndex(-1);
        settingsManager.setScheduledNamazIndex(-1);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 2 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each alarm. addParentStack makes Back from MainActivity follow its declared
        // parent chain.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Вызов метода на показ уведомления
        NotificationHelper.notify(this, NOTIFICATION_ID, resultPendingIntent, scheduledNamazIndex);
        Log.v("BraroBex", "Alarm processed");

        AlarmHelper alarmHelper = new AlarmHelper(this);
        AndroidUtils.initDatabaseAfterUpdate(this);
        PrayerDay[] prayerDays = DbNew.readPrayerDays(settingsManager.getCityId());
        if (prayerDays != null) {
            City city = settingsManager.getCurrentCity();
            Long[] deltas = DateUtils.getCityDeltas(city);
            for (PrayerDay prayerDay : prayerDays) {
                // Six prayer times per day, each shifted by the delta at the same index, so deltas
                // must hold at least six entries. Each time is recomputed from the stored database
                // value, so repeated runs do not stack the shift.
                for (int i = 0; i < 6; i++) {
                    prayerDay.setTime(i, DateUtils.applyDelta(prayerDay.getDatabaseTimeById(i), deltas[i]));
                }
            }
            int todayPrayerDayIndex = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, null);
            NamazUtils namazUtils = new NamazUtils(this);
            // When readPrayerDays returns null or no enabled namaz remains, no next alarm is set
            // here and the chain of alarms stops.
            Namaz namaz = namazUtils.getNextEnabledNamaz(prayerDays);
            if (namaz != null) {
                alarmHelper.setNextAlarm(todayPrayerDayIndex, namaz);
            } else {
                Log.d(TAG, "Alarm not set, namaz == null");
            }
        }
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
