package com.brarobex.notifications.fajrAlarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.ext.getTag
import logging.AppLogger
import app.prefs.AppPreferences
import com.brarobex.notifications.AlarmScheduler
import java.util.concurrent.TimeUnit

class FajrAlarmReceiver : BroadcastReceiver() {

    /**
     * An alarm delivered up to 14 minutes after its set time still rings; later ones are only
     * logged.
     */
    private val maxLateMillis = TimeUnit.MINUTES.toMillis(14)  // задержка от расчетного времени будильника, при которой он считается протухшим
    // the stop alarm rings 15 min after (FajrAlarmForeground's missed notification counts back 15 min)
    private val rescheduleDelayMillis = TimeUnit.MINUTES.toMillis(15)

    override fun onReceive(context: Context, intent: Intent) {
        if (!AppPreferences.isFajrAlarmEnabled) {
            return
        }

        // Only the alarm whose extra matches the stored timestamp is handled, so repeated or stale
        // deliveries are dropped.
        val alarmTimestampExtra = intent.extras!!.getLong("timestamp")
        // проверка, правильный ли будильник
        if (alarmTimestampExtra != AppPreferences.fajrAlarmTimestamp) {
            AppLogger.LoggerInstance.d("skip, because alarm has already been processed")
            return
        }

        val now = System.currentTimeMillis()
        // For example, an alarm set for 05:00:00 rings at 05:13:59 but not at 05:14:00.
        if (now - alarmTimestampExtra < maxLateMillis) {
            Log.i(getTag(), "onReceive: start alarm")
            FajrAlarmForeground.start(context)
            // запланировать будильник на завершение
            AlarmScheduler(context).setNextFajrStopAlarm(alarmTimestampExtra + rescheduleDelayMillis)
        } else {
            Log.i(getTag(),  "onReceive: too late:(  alarm - $alarmTimestampExtra, now - $now")
        }
        // пересчитать будильник
        AppPreferences.fajrAlarmTimestamp = -1
        // The timestamp is cleared first, so this alarm can no longer match until the service
        // stores the next one.
        SetFajrAlarmService.schedule(context)
    }
}
