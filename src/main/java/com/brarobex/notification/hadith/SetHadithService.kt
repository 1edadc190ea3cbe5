/*
 * Computes the next hadith time from the current city's schedule, the current moment and the
 * configured hadith offset, then hands it to alarmHelper. It exits early when hadith is disabled.
 * Exceptions thrown after the city is loaded are reported and swallowed.
 */
package com.brarobex.notification.hadith

import android.content.Context
import android.content.Intent
import ba.w
import ba.y
import errors.ErrorLogger as ErrorReporter
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import scheduler.PrayerScheduler
import settings.AppSettings

class SetHadithService : HadithServiceBase() {

    override fun onHandleWork(intent: Intent) {
        runBlocking {
            val settings = AppSettings
            if (!settings.isHadithEnabled) return@runBlocking

            val c = cityRepository.cityFlow().w().y()
            try {
                val calendar = c.getSchedule()
                val now = LocalDateTime.now()
                // The offset comes from AppSettings itself, not the local alias, and gives the
                // same value.
                val next = PrayerScheduler.nextHadithTime(calendar, now, AppSettings.hadithOffset())
                alarmHelper.setHadithAt(next)
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }
    }

    companion object {
        fun enqueue(context: Context) =
            enqueueWork(context, 1600, SetHadithService::class.java)

    }
}
