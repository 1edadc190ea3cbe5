/*
 * Background work that finds the next Friday silence start from the current city's prayer days and
 * the current time. It saves that start for FridaySilenceReceiver to read and sets an alarm for
 * that moment. schedule enqueues it under a fixed job id, and the receiver calls schedule whenever
 * a window ends.
 */
package com.brarobex.notifications.fridaysilance

import android.content.Context
import android.content.Intent
import errors.ErrorLogger
import logging.AppLogger
import app.prayer.schedule.nextFridaySilence
import app.prefs.AppPreferences
import java.time.LocalDateTime
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class SetFridaySilenceService : BaseSetFridaySilenceService() {

    override fun onHandleWork(intent: Intent) = runBlocking {
        if (!AppPreferences.isFridaySilenceEnabled) return@runBlocking

        AppLogger.LoggerInstance.d("onHandleWork")

        // Waits for the first non-null city, and this lookup sits outside the try, so its errors
        // aren't caught here.
        val city = prayerRepository.getCurrentCity().filterNotNull().first()
        try {
            val nextFridaySilenceTimestamp = nextFridaySilence(city.prayerDays, LocalDateTime.now())
            // Any failure is only logged, and no silence alarm is set until schedule runs again.
            // The receiver's 90-minute window starts at the stored time.
            AppPreferences.fridaySilenceStartTimestamp = nextFridaySilenceTimestamp
            alarmScheduler.setNextFridaySilence(nextFridaySilenceTimestamp)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    companion object {

        fun schedule(context: Context) {
            // 1903 - job id
            enqueueService(context, 1903, SetFridaySilenceService::class.java)
        }

    }
}
