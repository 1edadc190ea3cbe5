/*
 * Computes the next Fajr alarm from the selected city's prayer times, stores it for
 * FajrAlarmReceiver to match and passes it to the alarm controller. enqueue raises a pending
 * counter before scheduling the job, and onHandleIntent lowers it and uses the new value as the
 * jobFinished id.
 */
package com.brarobex.notification.fajrAlarm

import android.content.Context
import android.content.Intent
import errors.logError as reportError
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import prayertimes.PrayerScheduler
import scheduling.AlarmScheduler
import settings.AppSettings
import java.time.LocalDateTime

class SetFajrAlarmService : BaseAlarmService() {

	companion object {
		fun enqueue(context: Context) {
			val settings = AppSettings
			settings.setFajrCounter(settings.getFajrCounter() + 1)

			val requestCode = 1923
			AlarmScheduler.schedule(context, requestCode, SetFajrAlarmService::class.java)
		}
	}

	override fun onHandleIntent(intent: Intent) {
		runBlocking {
			val settings = AppSettings
			settings.setFajrCounter(settings.getFajrCounter() - 1)
			val jobId = settings.getFajrCounter()

			if (settings.isFajrAlarmEnabled()) {
				// Blocks this thread through runBlocking until a non-null city is emitted, and
				// because this call sits outside the try, its failures are not caught here.
				val city = cityRepository().selectedCity().filterNotNull().first()
				try {
					val prayerTimes = city.prayerTimes()
					val alarmTime = PrayerScheduler.nextAlarmTime(
						prayerTimes = prayerTimes,
						today = LocalDateTime.now(),
						minutesOffset = settings.getAlarmOffset(),
					)
					settings.setNextAlarmTime(alarmTime)
					alarmController().setAlarm(alarmTime)
				} catch (e: Exception) {
					reportError(e)
				}

				jobFinished(jobId)
			}
		}
	}

}
