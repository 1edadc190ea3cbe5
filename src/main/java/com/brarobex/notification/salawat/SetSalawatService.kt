/*
 * Works out the next salawat time from the stored start and end hours and the friday-only flag,
 * saves it and schedules the alarm. The companion's scheduleRetry raises a shared retry count and
 * sets an alarm for this service, which lowers the count again and passes it to finishWork.
 */
package com.brarobex.notification.salawat

import scheduling.AlarmScheduler
import prayer.PrayerScheduler
import config.AppSettings
import errors.logError as report

import android.content.Context
import android.content.Intent

class SetSalawatService : SalawatBaseService() {

    override fun handleWork(intent: Intent) {
        val settings = AppSettings
        settings.setRetryCount(settings.retryCount() - 1)
        val retryCount = settings.retryCount()

        try {
            val isFridayOnly = settings.prefs().isFridayOnly()
            val nextSalawatTime = PrayerScheduler.nextSalawatTime(
                startHour = settings.prefs().startHour(),
                startMinute = settings.prefs().startMinute(),
                endHour = settings.prefs().endHour(),
                isFridayOnly = isFridayOnly,
            )
            // SalawatReceiver acts only on an alarm whose timestamp equals this stored value, so
            // it is written before the alarm is set.
            settings.prefs().setSalawatAlarmTimestamp(nextSalawatTime)
            alarmScheduler().scheduleSalawat(nextSalawatTime)
        } catch (e: Throwable) {
            e.report()
        }

        // Runs whether or not the try block failed.
        finishWork(retryCount)
    }

    companion object {
        fun scheduleRetry(context: Context) {
            val settings = AppSettings
            settings.setRetryCount(settings.retryCount() + 1)
            AlarmScheduler.setAlarm(context, 1800, SetSalawatService::class.java)
        }
    }
}
