/*
 * Works out and stores the next Friday silence time from the current city's schedule. It does
 * nothing when the feature is off. Errors from reading the schedule or computing the time are
 * reported and not rethrown, but the city lookup sits outside the try block.
 */
package com.brarobex.notification.fridaysilance

import android.content.Context
import android.content.Intent
import ba.w
import ba.y
import errors.ErrorLogger as ErrorReporter
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import logging.AppLogger as AppLog
import scheduler.PrayerScheduler
import settings.AppSettings

class SetFridaySilenceService : FridaySilenceServiceBase() {

    override fun onHandleWork(intent: Intent) {
        // runBlocking holds the work thread until the suspending city lookup finishes.
        runBlocking {
            val settings = AppSettings
            if (!settings.isFridaySilenceEnabled) return@runBlocking

            AppLog.debug("onHandleWork")
            val c = cityRepository.cityFlow().w().y()
            try {
                val calendar = c.getSchedule()
                val now = LocalDateTime.now()
                val nextTime = PrayerScheduler.nextFridaySilence(calendar, now)
                alarmHelper.setFridaySilenceAt(nextTime)
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }
    }

    companion object {
        /**
         * FridaySilenceReceiver calls this after the silence window closes, so the following
         * occurrence is set.
         */
        fun enqueue(context: Context) =
            enqueueWork(context, 1903, SetFridaySilenceService::class.java)

    }
}
