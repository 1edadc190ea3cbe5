/*
 * Schedules the next holiday alarm. It loads the holidays and waits for the current city. Then it
 * asks getNextHolidayAlarmTime for the next timestamp and holiday id, using the combined Hijri
 * offset. On a result it sets the alarm and saves both values in AppPreferences, where
 * HolidayReceiver reads the id back. A null result leaves the preferences and alarms unchanged.
 */
package com.brarobex.notifications.holiday

import app.prefs.AppPreferences
import android.content.Context
import android.content.Intent
import com.brarobex.city.City
import datasource.HolidaysDataSource
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.prayer.schedule.getNextHolidayAlarmTime
import java.time.LocalDateTime

class SetHolidayService : HolidayServiceBase() {

    lateinit var holidaysDataSource: HolidaysDataSource

    override fun onHandleWork(intent: Intent) {
        runBlocking {
            val holidays = holidaysDataSource.fetchHolidays(true)
            val city = prayerRepository.getCurrentCity().filterNotNull().first() as City
            // The offset is the sum of the user and API offsets. For example, user 1 plus API -1
            // gives 0, and user 1 plus API 1 gives 2.
            val nextAlarm = getNextHolidayAlarmTime(
                holidays,
                city.prayerDays,
                LocalDateTime.now(),
                AppPreferences.hijriUserOffset + AppPreferences.hijriApiOffset,
            ) ?: return@runBlocking

            // The result destructures into the alarm time and the id of the holiday it belongs to.
            val (alarmTimestamp, alarmHolidayId) = nextAlarm
            alarmScheduler.setNextHolidayAlarm(alarmTimestamp)
            AppPreferences.setHolidayTimestamp(alarmTimestamp)
            // HolidayReceiver later loads the holiday by this id, so the id must belong to the
            // alarm just set.
            AppPreferences.holidayId = alarmHolidayId
        }
    }

    companion object SetHolidayStarter {

        fun enqueue(context: Context) {
            enqueueService(
                context,
                4234,
                SetHolidayService::class.java,
            )
        }
    }
}
