/*
 * Runs when hadith alarms are enabled: it records today as the hadith date, sets an exact alarm
 * that opens MainActivity with the hadith action, and enqueues SetHadithService to set the next
 * hadith time. When the feature is off, nothing is stored or scheduled.
 */
package com.brarobex.notification.hadith

import alarm.AlarmManagerUtil
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.brarobex.ui.activity.MainActivity
import errors.ErrorLogger as ErrorReporter
import java.time.LocalDate
import job.JobServiceBase
import logging.AppLogger as AppLog
import settings.AppSettings

class HadithReceiver : JobServiceBase() {

    override fun onReceive(context: Context, intent: Intent) {
       AppLog.debug("onReceive")

        val settings = AppSettings
        if (!settings.isHadithEnabled) {
            return
        }

        val now = LocalDate.now()
        settings.setHadithDate(now)

        scheduleNotification(context)
        SetHadithService.enqueue(context)
    }

    companion object {
        fun scheduleNotification(context: Context) {
            try {
                val intent = Intent(context, MainActivity::class.java)
                intent.action = "hadith_intent_action"

                val stackBuilder = TaskStackBuilder.create(context)
                // The parent stack gives MainActivity its declared parents as a back stack when it
                // is opened from the alarm.
                stackBuilder.addParentStack(MainActivity::class.java)
                stackBuilder.addNextIntent(intent)
                // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent
                // with request code 1 rather than making a second one.
                val hadithPi = stackBuilder.getPendingIntent(
                    1,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

                AlarmManagerUtil.setExactAlarm(context, 59035, hadithPi)
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }
    }
}
