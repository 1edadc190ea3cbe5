/*
 * Chooses the next holiday occurrence and records it in two places: alarmHelper and AppSettings.
 * The search uses all holidays from the data source, the city's schedule, the current time and the
 * sum of the morning and evening offsets. If PrayerScheduler finds no occurrence, nothing is
 * scheduled and the stored values stay as they were.
 */
package com.brarobex.notification.holiday

import android.content.Context
import android.content.Intent
import ba.w
import ba.y
import datasource.HolidaysDataSource
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import scheduler.PrayerScheduler
import settings.AppSettings

class SetHolidayService : HolidayServiceBase() {

    lateinit var holidaysDataSource: HolidaysDataSource

    override fun onHandleWork(intent: Intent) {
        runBlocking {
            val holidays = holidaysDataSource.getHolidays(true)
            val c = cityRepository.cityFlow().w().y()
            val calendar = c.getSchedule()
            val now = LocalDateTime.now()
            val settings = AppSettings
            // The two offsets are added into one value, so, for example, offsets of 10 and 20 pass
            // 30 to the search.
            val offset = settings.morningOffset() + settings.eveningOffset()
            val pair = PrayerScheduler.nextHoliday(holidays, calendar, now, offset) ?: return@runBlocking
            // The first element of the pair serves as both the alarm time and the stored millis,
            // so those two values always match.
            alarmHelper.setHolidayAt(pair.first)
            with (settings) {
                setHolidayMillis(pair.first)
                setHolidayId(pair.second)
            }
        }
    }

    companion object {
        fun enqueue(context: Context) =
            enqueueWork(context, 4234, SetHolidayService::class.java)
    }
}
