/*
 * Runs in the background to schedule the next hadith alarm. The work only runs while hadith
 * notifications are enabled. It waits for the current city, then computes the next time from the
 * city's prayer days, the current time and the last notified date. It passes that time to
 * alarmScheduler. runBlocking bridges the synchronous onHandleWork to the suspending repository
 * calls.
 */
package com.brarobex.notifications.hadith

import app.prefs.AppPreferences
import android.content.Context
import android.content.Intent
import errors.ErrorLogger
import com.brarobex.city.City
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.prayer.schedule.nextHadithTime
import java.time.LocalDateTime

class SetHadithService : HadithServiceBase() {

    override fun onHandleWork(intent: Intent) {
        runBlocking {

            if (!AppPreferences.isHadithNotificationOn) return@runBlocking

            // first() suspends, holding the worker thread through runBlocking, until the
            // repository emits a non-null city. This lookup sits outside the try, so its failures
            // are not caught here.
            val city = prayerRepository.getCurrentCity().filterNotNull().first() as City
            try {
                val hadithTime = nextHadithTime(
                    city.prayerDays,
                    LocalDateTime.now(),
                    AppPreferences.hadithNotificationLast,
                )
                alarmScheduler.setNextHadithAlarm(hadithTime)
            } catch (e: Exception) {
                ErrorLogger.report(e)
            }
        }
    }

    companion object HadithWorkStarter {

        /**
         * HadithReceiver calls this after each notification, which closes the loop of notifying
         * and then rescheduling.
         */
        fun enqueue(context: Context) {
            enqueueService(
                context,
                1600,
                SetHadithService::class.java,
            )
        }
    }
}
