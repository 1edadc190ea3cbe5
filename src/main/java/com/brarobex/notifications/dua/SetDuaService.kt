package com.brarobex.notifications.dua

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import app.prefs.AppPreferences
import app.prayer.schedule.nextDuaAlarm
import com.brarobex.city.City
import errors.ErrorLogger
import android.content.Context
import android.content.Intent
import java.time.LocalDateTime

/**
 * Background service responsible for scheduling the next dua alarm.
 *
 * Its main responsibility is to:
 *
 * 1. Retrieve the current city prayer timetable.
 * 2. Determine the next dua time starting from the current moment.
 * 3. Schedule a new alarm for the next dua reminder.
 *
 * The next scheduled alarm timestamp is stored in application settings so
 * that [DuaReceiver] can later verify whether the triggered alarm
 * is still valid.
 *
 * @see DuaReceiver
 * @see DuaAlarmServiceBase
 * @see PrayerScheduler
 */
class SetDuaService : BaseSetDuaService() {

    /**
     * Processes the scheduling logic when the service receives a trigger intent.
     *
     * The method:
     * - Decrements the pending request counter.
     * - Fetches the current city prayer timetable.
     * - Determines the next dua time starting from the current moment.
     * - Stores the resulting timestamp in application settings.
     * - Schedules an alarm through the alarm helper.
     *
     * Any exception is reported through the error reporter.
     *
     * @param intent intent that triggered the service
     */
    override fun onHandleWork(intent: Intent) {
        // runBlocking holds the handler thread until the city is read, so the alarm is set before
        // onHandleIntent returns.
        runBlocking {
            val settings = AppPreferences
            // The counter is shared with SetDuhaService and was raised by scheduleNext. It is
            // lowered before any work, so a failure below still leaves it balanced.
            settings.notificationJobCounter--
            val pendingCount = settings.notificationJobCounter

            try {
                val city: City = prayerRepository.getCurrentCity().filterNotNull().first()
                val citySchedule = city.prayerDays
                val nextTime = nextDuaAlarm(citySchedule, LocalDateTime.now())

                // DuaReceiver compares the fired alarm's timestamp with this stored value, so it
                // is saved with the same value the alarm is scheduled for.
                settings.duaTimestamp = nextTime
                alarmScheduler.setNextDuaAlarm(nextTime)
            } catch (e: Exception) {
                ErrorLogger.report(e)
            }

            // Reached both after success and after a reported exception. It receives the count
            // read after this run's decrement.
            finishWork(pendingCount)
        }
    }

    companion object {

        /**
         * Schedules the next dua alarm asynchronously.
         *
         * It increments the pending request counter and starts this
         * service through the alarm scheduler.
         *
         * @param context application context
         */
        fun scheduleNext(context: Context) {
            val settings = AppPreferences
            settings.notificationJobCounter++

            // Request code 12001 keeps this job apart from SetDuhaService, which uses 123.
            enqueueService(
                context,
                12001,
                SetDuaService::class.java
            )
        }
    }
}
