package com.brarobex.notification.sunrise

import Y9.i_2
import ba.h_2
import config.AppSettings
import prayer.PrayerScheduler
import scheduling.AlarmScheduler
import errors.report

import android.content.Context
import android.content.Intent

import java.time.LocalDateTime

class SetSunriseService : SunriseBaseService() {

    override fun handleWork(intent: Intent) {
        i_2.f {
            val settings = AppSettings
            // The decrement happens before the enabled check. When disabled, the block returns
            // without scheduling or calling finishWork.
            settings.setRetryCount(settings.retryCount() - 1)
            val retryCount = settings.retryCount()

            if (!settings.isSunriseEnabled()) return@f

            // This lookup sits outside the try, so its failures are not handled by the catch
            // below.
            val city = h_2.y(h_2.w(repository().observeCity()))
            try {
                val sunriseTime = PrayerScheduler.nextSunriseTime(
                    prayerTimes = city.prayerTimes(),
                    now = LocalDateTime.now(),
                )
                // Stored before scheduling so SunriseReceiver's timestamp match succeeds.
                AppSettings.setSunriseAlarmTimestamp(sunriseTime)
                alarmScheduler().scheduleSunrise(sunriseTime)
            } catch (e: Exception) {
                // A failure while reporting is reported once more. A second failure propagates.
                try {
                    e.report()
                } catch (e1: Exception) {
                    e1.report()
                }
            }

            finishWork(retryCount)
        }
    }

    companion object {

        fun scheduleRetry(context: Context) {
            val settings = AppSettings
            settings.setRetryCount(settings.retryCount() + 1)
            AlarmScheduler.setAlarm(context, 1926, SetSunriseService::class.java)
        }
    }
}
