/*
 * Computes the next pre-adhan alarm from the current city's prayer days and the saved offsets. It
 * stores the alarm's timestamp and prayer type, then schedules it. The job counter is raised in
 * enqueueWork, lowered at the start of each run, and the lowered value is handed to finishWork.
 */
package com.brarobex.notifications.preadhan

import android.content.Context
import android.content.Intent
import errors.logError
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.AppLogger
import app.prefs.AppPreferences
import app.prayer.schedule.nextPreAdhanAlarm
import java.time.LocalDateTime

class SetPreAdhanService : PreAdhanServiceBase() {

    override fun onHandleWork(intent: Intent): Unit = runBlocking {
        AppPreferences.notificationJobCounter--
        val localCounter = AppPreferences.notificationJobCounter

        if (!AppPreferences.isPreAdhanNotificationEnabled()) {
            return@runBlocking
        }

        val preAdhanSettings = AppPreferences.getPreAdhanSettings()
        // skip processing if no offsets set
        if (preAdhanSettings.isAllNone) {
            return@runBlocking
        }

        AppLogger.d("onHandleWork")

        // Suspends inside runBlocking until the repository emits a non-null city.
        val city = prayerRepository.getCurrentCity().filterNotNull().first()

        try {
            val prayerSchedule = city.prayerDays
            val now = LocalDateTime.now()

            // If no next alarm is found, the !! throws. The exception is caught below and logged,
            // and nothing is scheduled.
            val pair = nextPreAdhanAlarm(prayerSchedule, now, preAdhanSettings)!!
            val newTimestamp = pair.first
            val prayer = pair.second

            // The timestamp is saved before the alarm is set, so that PreAdhanReceiver can match
            // the alarm's extra against it.
            AppPreferences.setPreAdhanTimestamp(newTimestamp)
            AppPreferences.setPreAdhanType(prayer)
            alarmScheduler.setNextPreAdhan(newTimestamp)

        } catch (e: Exception) {
            logError(e)
        }

        finishWork(localCounter)
    }

    companion object {
        fun enqueueWork(context: Context) {
            AppPreferences.notificationJobCounter++
            enqueueService(context, 1931, SetPreAdhanService::class.java)
        }
    }
}
