package com.brarobex.notifications.duha

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import app.prefs.AppPreferences
import app.prayer.schedule.nextDuhaWindow
import app.ext.toEpochMillis
import com.brarobex.city.City
import errors.ErrorLogger
import android.content.Context
import android.content.Intent
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Background service responsible for scheduling the next Duha alarm.
 *
 * Its main responsibilities are:
 *
 * 1. Retrieve the current city prayer timetable.
 * 2. Determine the Duha time range for the current moment.
 * 3. Calculate an interpolated time within the range according to the
 *    configured Duha percentage value.
 * 4. If the interpolated time has already passed for the current day,
 *    calculate it for the next day.
 * 5. Store the calculated timestamp in application settings.
 * 6. Schedule the alarm through the alarm helper.
 *
 * The calculated timestamp is later used by [DuhaReceiver]
 * to verify the validity of the triggered alarm.
 *
 * @see DuhaReceiver
 * @see DuhaAlarmServiceBase
 */
class SetDuhaService : BaseSetDuhaService() {

    /**
     * Processes the scheduling logic when the service is started.
     *
     * The method retrieves the current city prayer times, interpolates
     * the Duha time within the range, converts the result to a timestamp
     * and schedules a new Duha alarm.
     *
     * Any exceptions encountered during execution are reported using
     * the error reporting mechanism.
     *
     * @param intent intent that triggered the service
     */
    override fun onHandleWork(intent: Intent) {
        runBlocking {
            val settings = AppPreferences
            // The counter is lowered before work begins, mirroring the increment in scheduleNext.
            // It is shared with SetDuaService.
            settings.notificationJobCounter--
            val pendingCount = settings.notificationJobCounter

            try {
                val city: City = prayerRepository.getCurrentCity().filterNotNull().first()
                val citySchedule = city.prayerDays
                val now = LocalDateTime.now()

                val timeFrame = nextDuhaWindow(citySchedule, now)!!
                val startTime = timeFrame.component1()
                val finishTime = timeFrame.component2()
                // Seconds are zeroed, and interpolateTime already returns zero nanoseconds, so the
                // result is a whole minute. For example, 08:00:33 becomes 08:00:00.
                var nextTime = interpolateTime(startTime, finishTime, settings.duhaOffset)
                    .withSecond(0)

                // Проверяем, не прошло ли уже рассчитанное время в текущем дне
                if (now.isAfter(nextTime)) {
                    // Время в текущем дне уже прошло, берем следующий день
                    val tomorrow = now.plusDays(1)
                    val tomorrowTimeFrame = nextDuhaWindow(citySchedule, tomorrow)!!
                    // The range is read again for the next day rather than adding a day to today's
                    // result, so the time follows that day's own bounds.
                    nextTime = interpolateTime(
                        tomorrowTimeFrame.component1(),
                        tomorrowTimeFrame.component2(),
                        settings.duhaOffset
                    )
                        .withSecond(0)
                }

                // The same value is stored and scheduled so that DuhaReceiver's equality check
                // accepts the alarm. A later snooze overwrites it.
                val timestamp = nextTime.toEpochMillis()
                settings.duhaTimestamp = timestamp
                alarmScheduler.setNextDuha(timestamp)
            } catch (e: Exception) {
                ErrorLogger.report(e)
            }

            // This runs whether scheduling succeeded or the exception was reported.
            finishWork(pendingCount)
        }
    }

    companion object {

        /**
         * Schedules the next Duha alarm asynchronously.
         *
         * It increments the pending request counter and starts this
         * service through the alarm scheduler.
         *
         * @param context application context
         */
        fun scheduleNext(context: Context) {
            val settings = AppPreferences
            settings.notificationJobCounter++

            // Request code 123 keeps this job apart from SetDuaService's 12001.
            enqueueService(
                context,
                123,
                SetDuhaService::class.java
            )
        }

        /**
         * Calculates an intermediate time between two times.
         *
         * The interpolation is performed using the following formula:
         *
         * new_time = min + (max - min) * percent / 100
         *
         * @param min start time
         * @param max end time
         * @param percent percentage position between [min] and [max]
         * @return interpolated [LocalDateTime]
         */
        fun interpolateTime(min: LocalDateTime, max: LocalDateTime, percent: Int): LocalDateTime {
            // Both ends and the result use UTC, so the offset cancels out and the arithmetic works
            // on wall-clock time without zone shifts.
            val startSeconds = min.toEpochSecond(ZoneOffset.UTC)
            val endSeconds = max.toEpochSecond(ZoneOffset.UTC)
            // Multiplying before dividing keeps precision in Long arithmetic, and the division
            // truncates toward zero. Example: 07:00 to 11:00 at 25 gives 14400 * 25 / 100 = 3600
            // s, which is 08:00.
            val newSeconds = startSeconds + (endSeconds - startSeconds) * percent / 100
            // Nanoseconds are fixed at 0, so any fractional seconds in the inputs are dropped.
            return LocalDateTime.ofEpochSecond(newSeconds, 0, ZoneOffset.UTC)
        }
    }
}
