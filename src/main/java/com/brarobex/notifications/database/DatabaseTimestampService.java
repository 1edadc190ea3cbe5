/*
 * Each time it runs, it schedules the next database-timestamp alarm for 13:00 on the following
 * day.
 */
package com.brarobex.notifications.database;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.brarobex.notifications.AlarmHelper;
import com.brarobex.notifications.services.BaseIntentService;

import java.util.Calendar;

public class DatabaseTimestampService extends BaseIntentService {

    private static final String TAG = DatabaseTimestampService.class.getName();
    public static final int DATABASE_TIMESTAMP_JOB_ID = 1400;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, DatabaseTimestampService.class, DATABASE_TIMESTAMP_JOB_ID, work);
    }


    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.d(TAG, "Database timestamp service received");

        AlarmHelper alarmHelper = new AlarmHelper(this);

        Calendar triggerTime = Calendar.getInstance();
        // A day is added before the clock fields are set, so the result is always tomorrow. Run at
        // 09:30 or at 23:59, it gives tomorrow 13:00:00, with the milliseconds left as they were.
        triggerTime.add(Calendar.DATE, 1);
        triggerTime.set(Calendar.HOUR_OF_DAY, 13);
        triggerTime.set(Calendar.MINUTE, 0);
        triggerTime.set(Calendar.SECOND, 0);
        alarmHelper.setNextDatabaseTimestamp(triggerTime.getTimeInMillis());
    }
}
