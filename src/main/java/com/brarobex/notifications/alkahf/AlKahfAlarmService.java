/*
 * Posts the AlKahf reminder notification with an open action and a dismiss action, then schedules
 * the following reminder from the stored prayer days. Tapping the notification opens
 * AlKahfActivity above MainActivity with AL_KAHF_FROM_NOTIFICATION set. Dismissing it broadcasts
 * to DismissAlKahfReceiver, which cancels it. The city used for the lookup comes from
 * settingsManager in BaseIntentService.
 */
package com.brarobex.notifications.alkahf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;

import com.brarobex.data.database.DbNew;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.notifications.NotificationHelper;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.notifications.services.BaseIntentService;
import com.brarobex.ui.activity.AlKahfActivity;
import com.brarobex.ui.activity.MainActivity;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.androiidUtils.AndroidUtils;

public class AlKahfAlarmService extends BaseIntentService {

    public static final int AL_KAHF_NOTIFICATION_ID = 59030;
    public static final int AlKahf_JOB_ID = 1000;
    private static final String TAG = "AlKahfAlarmService";


    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, AlKahfAlarmService.class, AlKahf_JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Intent alKahfActivity = new Intent(this, AlKahfActivity.class);
        alKahfActivity.putExtra("AL_KAHF_FROM_NOTIFICATION", true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(alKahfActivity);
        PendingIntent alKahfPending =
                stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent dismissIntent = new Intent(this, DismissAlKahfReceiver.class);
        // The id travels in the extra so that the receiver cancels this exact notification.
        dismissIntent.putExtra("AL_KAHF_NOTIFICATION_TAG", AL_KAHF_NOTIFICATION_ID);
        PendingIntent dismissIntentPending = PendingIntent.getBroadcast(this, 0, dismissIntent, 0);

        NotificationHelper.postAlKahfNotification(this, AL_KAHF_NOTIFICATION_ID, alKahfPending, dismissIntentPending);

        Log.v("LOG_TAG", "AL_KAHF Alarm processed");

        AlarmHelper alarmHelper = new AlarmHelper  (this);
        // The database is prepared before the prayer days for the saved city are read.
        AndroidUtils.initDatabaseAfterUpdate(this);
        PrayerDay[] days = DbNew.readPrayerDays(settingsManager.getCityId());
        // With no stored days no next reminder is set, and this run ends the chain. For example,
        // Zuhr at 12:40 on the next Friday gives a trigger at 11:40, since 60 * 60 * 1000 is
        // 3,600,000 ms.
        if (days.length != 0) {
            // next reminder one hour before Friday Zuhr
            alarmHelper.setNextAlKahf(new NamazUtils(this).getNextFridayZuhrTime(days) - 60 * 60 * 1000);
        }
    }
}
