/*
 * Recomputes the next five prayer alarms for the current city, stores their times and prayers in
 * AppSettings, and schedules the earliest one. Scheduler.rescheduleAlarm increments a pending
 * counter and enqueues this service through AlarmScheduler. handleIntent decrements the counter
 * and passes the remaining count to fetchDone. Errors during planning are reported, and fetchDone
 * still runs afterwards.
 */
package com.brarobex.notification.adhan

import Y9.f
import android.content.Context
import android.content.Intent
import ba.w
import ba.y
import errors.ErrorLogger as ErrorReporter
import java.time.LocalDateTime
import prefs.AppSettings
import schedule.PrayerScheduler
import util.TimeUtils
import work.AlarmScheduler

class SetAdhanService : AdhanIntentService() {

    override fun handleIntent(intent: Intent) {
        f {
            val settings = AppSettings.instance
            // The counter is decremented before being read, so count is the number of requests
            // still queued. Example: with two queued, this run sees 1.
            settings.setPendingCount(settings.getPendingCount() - 1)
            val count = settings.getPendingCount()
            val city = repository().cityFlow().w().y()
            try {
                val alarms = city.alarms()
                val now = LocalDateTime.now()
                // Alarms are planned for the next five prayer times
                val nextEvents = PrayerScheduler.nextEvents(alarms, now, 5)
                val times = nextEvents.map { TimeUtils.toMillis(it.time()) }
                // The double-bang throws for an event without a prayer, which the catch below
                // reports.
                val prayers = nextEvents.map { it.details().prayer()!! }
                // Times and prayers are parallel by index; AdhanReceiver matches against element 0
                // of the times.
                settings.setNextAlarmTimes(times)
                settings.setPrayers(prayers)
                // first() throws on an empty list, which is caught, and then no alarm is
                // scheduled.
                scheduler().scheduleNext(times.first())
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
            fetchDone(count)
        }
    }

    companion object {
        val scheduler = Scheduler()
    }

    class Scheduler {

        fun rescheduleAlarm(context: Context) {
            val settings = AppSettings.instance
            // Incremented before enqueueing, so handleIntent's decrement balances it.
            settings.setPendingCount(settings.getPendingCount() + 1)
            AlarmScheduler.enqueue(
                context,
                1929,
                SetAdhanService::class.java
            )
        }
    }
}
