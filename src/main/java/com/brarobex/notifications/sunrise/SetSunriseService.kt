/*
 * Finds the next sunrise for the current city, stores it and sets the sunrise alarm on a blocking
 * coroutine. It keeps a job counter in AppPreferences: scheduleRetry adds one and enqueues the
 * service, and onHandleWork subtracts one and passes the result to finishWork.
 */
package com.brarobex.notifications.sunrise

import app.prefs.AppPreferences
import app.prayer.schedule.nextSunrise
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import errors.ErrorLogger

import android.content.Context
import android.content.Intent

import java.time.LocalDateTime

class SetSunriseService : SunriseServiceBase() {

    override fun onHandleWork(intent: Intent) {
        runBlocking {
            val settings = AppPreferences
            settings.notificationJobCounter--
            val retryCount = settings.notificationJobCounter

            // Returning from runBlocking here also skips finishWork below.
            if (!settings.sunriseNotificationEnabled) return@runBlocking

            // Suspends, and so blocks the worker thread, until the repository emits a city that is
            // not null.
            val city = prayerRepository.getCurrentCity().filterNotNull().first()
            try {
                val sunriseTime = nextSunrise(
                    prayerDays = city.prayerDays,
                    now = LocalDateTime.now(),
                )
                // Stored before the alarm is set, because SunriseReceiver compares each alarm's
                // timestamp with this value.
                AppPreferences.sunriseNotificationTimestamp = sunriseTime
                alarmScheduler.setNextSunrise(sunriseTime)
            } catch (e: Exception) {
                // A failure while reporting is reported once more, and a second failure there is
                // thrown out of the coroutine.
                try {
                    ErrorLogger.report(e)
                } catch (e1: Exception) {
                    ErrorLogger.report(e1)
                }
            }

            finishWork(retryCount)
        }
    }

    companion object {

        fun scheduleRetry(context: Context) {
            val settings = AppPreferences
            settings.notificationJobCounter++
            enqueueService(context, 1926, SetSunriseService::class.java)
        }
    }
}
