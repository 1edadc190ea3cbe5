/*
 * Background job that computes the next midnight alarm time from the selected city's prayer times,
 * saves it where MidnightReceiver checks it, and hands it to alarmScheduler. scheduleMidnight
 * increments pendingJobCount before enqueuing the job. onHandleWork decrements it first and passes
 * the result to finishWork.
 */
package com.brarobex.notification.midnight

import preferences.AppSettings
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import logging.AppLogger as AppLog
import scheduling.nextMidnightTime
import errors.logError as report
import android.content.Context
import android.content.Intent
import java.time.LocalDateTime

class SetMidnightService : AlarmJobService() {

    override fun onHandleWork(intent: Intent) {
        runBlocking {
            val appSettings = AppSettings
            appSettings.pendingJobCount = appSettings.pendingJobCount - 1
            val currentStartId = appSettings.pendingJobCount
            val settings = AppSettings
            if (!settings.isMidnightNotificationEnabled) return@runBlocking

            AppLog.d("onHandleWork")
            // Suspends until the repository emits a non-null city. This lookup sits outside the
            // try, so only the prayer-time and alarm errors below are reported.
            val city = cityRepository.selectedCity().filterNotNull().first()
            try {
                val schedule = city.prayerTimes()
                val alarmTime = nextMidnightTime(schedule, LocalDateTime.now())
                // Saved before the alarm is set, with the same value, so the receiver's timestamp
                // comparison matches this alarm.
                AppSettings.midnightAlarmTime = alarmTime
                alarmScheduler.setMidnightAlarm(alarmTime)
            } catch (ex: Exception) {
                ex.report()
            }
            finishWork(currentStartId)
        }
    }

    companion object {
        fun scheduleMidnight(context: Context) {
            val settings = AppSettings
            settings.pendingJobCount = settings.pendingJobCount + 1
            scheduleAlarm(context, 1934, SetMidnightService::class.java)
        }
    }
}
