package com.brarobex.notifications.fridaysilance

import android.content.Context
import android.content.Intent
import errors.ErrorLogger
import logging.AppLogger
import app.prayer.schedule.nextFridaySilence
import app.prefs.AppPreferences
import java.time.LocalDateTime
import kotlinx.coroutines.flow.o
import kotlinx.coroutines.flow.p
import kotlinx.coroutines.runBlocking

class SetFridaySilenceService : BaseSetFridaySilenceService() {

    override fun onHandleWork(intent: Intent) = runBlocking {
        if (!AppPreferences.isFridaySilenceEnabled) return@runBlocking

        AppLogger.LoggerInstance.d("onHandleWork")

        val city = cityRepository.cityFlow.o().p()
        try {
            val nextFridaySilenceTimestamp = city.prayerDays.nextFridaySilence(LocalDateTime.now())
            // Any failure is only logged, and no silence alarm is set until schedule runs again.
            alarmScheduler.setNextFridaySilence(nextFridaySilenceTimestamp)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    companion object {

        /**
         * Called from FridaySilenceReceiver after a window ends, to set up the next start.
         */
        fun schedule(context: Context) {
            // 1903 - job id
            scheduleService(context, 1903, SetFridaySilenceService::class.java)
        }

    }
}
