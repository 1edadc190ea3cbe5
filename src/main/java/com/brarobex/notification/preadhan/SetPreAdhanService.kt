/*
 * Background job that schedules the next pre-adhan reminder. It reads the reminder setting,
 * computes the trigger time and prayer from the selected city's prayer times, stores both for
 * PreAdhanReceiver and sets the alarm. scheduleNext increments pendingJobCount before enqueuing,
 * and onHandleWork decrements it first and passes the result to finishWork.
 */
package com.brarobex.notification.preadhan

import preferences.AppSettings
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import logging.AppLogger as AppLog
import scheduling.nextPreAdhanAlarm
import errors.logError as report
import android.content.Context
import android.content.Intent
import java.time.LocalDateTime

class SetPreAdhanService : AlarmJobService() {

    override fun onHandleWork(intent: Intent) {
        runBlocking {
            val appSettings = AppSettings
            appSettings.pendingJobCount = appSettings.pendingJobCount - 1
            val currentStartId = appSettings.pendingJobCount
            val settings = AppSettings
            // When the feature or the reminder is off, the job returns here without storing a new
            // trigger time or setting an alarm.
            if (!settings.isPreAdhanEnabled) return@runBlocking

            val preAlarm = settings.preAdhanReminder
            if (preAlarm.isDisabled()) return@runBlocking

            AppLog.d("onHandleWork")
            val city = cityRepository.selectedCity().filterNotNull().first()
            try {
                val schedule = city.prayerTimes()
                // The reminder setting is passed in, so the trigger time depends on it as well as
                // on the prayer schedule.
                val (triggerTime, prayer) = nextPreAdhanAlarm(
                    schedule,
                    LocalDateTime.now(),
                    preAlarm
                )
                // Time and prayer are stored together before the alarm is set, because the
                // receiver matches the time and then shows the stored prayer.
                settings.preAdhanAlarmTime = triggerTime
                settings.preAdhanPrayer = prayer
                alarmScheduler.setPreAdhanAlarm(triggerTime)
            } catch (ex: Exception) {
                ex.report()
            }
            finishWork(currentStartId)
        }
    }

    companion object {
        fun scheduleNext(context: Context) {
            val settings = AppSettings
            settings.pendingJobCount = settings.pendingJobCount + 1
            scheduleAlarm(context, 1931, SetPreAdhanService::class.java)
        }
    }
}
