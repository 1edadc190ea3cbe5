/*
 * Renders the prayer widget with Fajr highlighted: the date and today style go on Fajr, and the
 * tomorrow style goes on the other five rows. updateTimes ignores isTomorrowSchedule and compares
 * the current clock with today's Isha. Once the clock is past Isha, it replaces the base class's
 * todayPrayerDay with tomorrowPrayerDay. That change stays on this instance, so later calls and
 * updateDates see tomorrow's schedule.
 */
package app.widget2

import android.widget.RemoteViews
import com.brarobex.application.ResourcesRepository
import app.settings.AzanPreferences
import com.brarobex.R
import java.time.LocalTime
import brarobex.schedule.PrayerDay

class FajrDateRenderer(
    remoteViews: RemoteViews,
    todayPrayerDay: PrayerDay,
    tomorrowPrayerDay: PrayerDay,
    settingsManager: AzanPreferences,
    resourcesRepository: ResourcesRepository,
) : PrayerWidgetRenderer(
    remoteViews,
    todayPrayerDay,
    tomorrowPrayerDay,
    settingsManager,
    resourcesRepository
) {

    override fun updateDates(month: Int, day: Int, isDynamicColor: Boolean) {
        super.updateDates(month, day, isDynamicColor)
        val todayDate =
            formatDate(monthNames, month, day, R.string.widget_shared_date_format, resourcesRepository)
        // Fajr is the only row given a date, and every other date cell is cleared.
        remoteViews.setTextViewText(R.id.tv_fajr_date, todayDate)
        applyTodayStyle(remoteViews, R.id.tv_fajr_title, R.id.tv_fajr_time, isDynamicColor)

        remoteViews.setTextViewText(R.id.tv_sunrise_date, "")
        applyTomorrowStyle(remoteViews, R.id.tv_sunrise_title, R.id.tv_sunrise_time, isDynamicColor)

        remoteViews.setTextViewText(R.id.tv_dhuhr_date, "")
        applyTomorrowStyle(remoteViews, R.id.tv_dhuhr_title, R.id.tv_dhuhr_time, isDynamicColor)

        remoteViews.setTextViewText(R.id.tv_asr_date, "")
        applyTomorrowStyle(remoteViews, R.id.tv_asr_title, R.id.tv_asr_time, isDynamicColor)

        remoteViews.setTextViewText(R.id.tv_maghrib_date, "")
        applyTomorrowStyle(remoteViews, R.id.tv_maghrib_title, R.id.tv_maghrib_time, isDynamicColor)

        remoteViews.setTextViewText(R.id.tv_isha_date, "")
        applyTomorrowStyle(remoteViews, R.id.tv_isha_title, R.id.tv_isha_time, isDynamicColor)
    }

    override fun updateTimes(isTomorrowSchedule: Boolean) {
        val currentTime = LocalTime.now()
        // With no Isha time, LocalTime.MIN (00:00) is used, so any moment after midnight counts as
        // past Isha and shows tomorrow. At exactly 00:00:00 isAfter is false.
        val ishaTime = todayPrayerDay.isha ?: LocalTime.MIN

        // After isha the whole schedule switches to tomorrow
        if (currentTime.isAfter(ishaTime)) {
            // This writes the shared protected var. Afterwards both fields point to the same day,
            // so a second call compares against tomorrow's Isha.
            todayPrayerDay = tomorrowPrayerDay
        }

        // All six rows read todayPrayerDay, which may now hold tomorrow's schedule.
        remoteViews.setTextViewText(R.id.tv_fajr_time, formatTime(todayPrayerDay.fajr))
        remoteViews.setTextViewText(R.id.tv_sunrise_time, formatTime(todayPrayerDay.sunrise))
        remoteViews.setTextViewText(R.id.tv_dhuhr_time, formatTime(todayPrayerDay.zuhr))
        remoteViews.setTextViewText(R.id.tv_asr_time, formatTime(todayPrayerDay.asr))
        remoteViews.setTextViewText(R.id.tv_maghrib_time, formatTime(todayPrayerDay.maghrib))
        remoteViews.setTextViewText(R.id.tv_isha_time, formatTime(todayPrayerDay.isha))
    }
}
