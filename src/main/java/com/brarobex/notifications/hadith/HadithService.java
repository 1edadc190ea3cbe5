/*
 * Posts the hadith notification, records when it was shown, and schedules the next one from the
 * stored prayer days while hadith notifications are enabled. Tapping opens MainActivity above its
 * parent stack with the hadith action, and MainActivity decides what to show.
 */
package com.brarobex.notifications.hadith;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;

import com.brarobex.R;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.notifications.NotificationHelper;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.notifications.services.BaseIntentService;
import com.brarobex.ui.activity.MainActivity;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import java.util.Date;

public class HadithService extends BaseIntentService {

    private static final String TAG = "HadithService";
    public static final int HADITH_NOTIFICATION_ID = 59035;
    public static final int HADITH_JOB_ID = 1600;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, HadithService.class, HADITH_JOB_ID, work);
    }


    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        Intent hadithActivity = new Intent(this, MainActivity.class);
        hadithActivity.setAction(getString(R.string.hadith_intent_action));

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(hadithActivity);
        // Request code 1 with FLAG_UPDATE_CURRENT keeps a single PendingIntent for this action,
        // and later posts update it.
        PendingIntent hadithPending =
                stackBuilder.getPendingIntent(1,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        NotificationHelper.postHadithNotification(this, HADITH_NOTIFICATION_ID, hadithPending);

        Log.v("LOG_TAG", "HADITH Alarm processed");

        AlarmHelper alarmHelper = new AlarmHelper(this);
        // The time is saved before the enabled check, so it is recorded even when no next
        // notification will be scheduled.
        settingsManager.setHadithLastNotificationTime(new Date().getTime());

        AndroidUtils.initDatabaseAfterUpdate(this);

        // If the setting is off, or the city has no prayer days, nothing is rescheduled and the
        // notifications stop after this one.
        if (settingsManager.isHadithNotificationEnabled()) {
            PrayerDay[] days = DbNew.readPrayerDays(settingsManager.getCityId());
            if (days != null && days.length != 0) {
                alarmHelper.setNextHadith(new NamazUtils(this).getNextHadithTime(days));
            }
        }

    }
}
