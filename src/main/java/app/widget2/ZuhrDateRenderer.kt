/*
 * Fills the same six-row prayer widget with dhuhr as the highlighted row. It writes into the base
 * renderer's remoteViews from the today and tomorrow prayer days it holds. updateDates gives the
 * dhuhr row today's formatted date and the today style, and gives each other row an empty date and
 * the tomorrow style. updateTimes writes all six times, taking fajr and sunrise from tomorrow's
 * day when isTomorrowSchedule is set.
 */
package app.widget2

import android.widget.RemoteViews
import com.brarobex.application.ResourcesRepository
import app.settings.AzanPreferences
import com.brarobex.R
import brarobex.schedule.PrayerDay

/**
 * Puts today's date and the active style on the dhuhr row. The five other rows get the not-active
 * style and an empty date.
 */
class ZuhrDateRenderer(
    remoteViews: RemoteViews,
    todayPrayerDay: PrayerDay,
    tomorrowPrayerDay: PrayerDay,
    settingsManager: AzanPreferences,
    resourcesRepository: ResourcesRepository,
) : PrayerWidgetRenderer(remoteViews, todayPrayerDay, tomorrowPrayerDay, settingsManager, resourcesRepository) {

    override fun updateDates(month: Int, day: Int, isDynamicColor: Boolean) {
        // The base's date work runs before this, so the row texts and styles set below are the
        // final ones.
        super.updateDates(month, day, isDynamicColor)
        val todayDate = formatDate(monthNames, month, day, R.string.widget_shared_date_format, resourcesRepository)

        with(remoteViews) {
            // Each non-highlighted row is written with an empty string, so it does not keep a date
            // from an earlier update.
            setTextViewText(R.id.tv_fajr_date, "")
            applyTomorrowStyle(this, R.id.tv_fajr_title, R.id.tv_fajr_time, isDynamicColor)

            setTextViewText(R.id.tv_sunrise_date, "")
            applyTomorrowStyle(this, R.id.tv_sunrise_title, R.id.tv_sunrise_time, isDynamicColor)

            setTextViewText(R.id.tv_dhuhr_date, todayDate)
            applyTodayStyle(this, R.id.tv_dhuhr_title, R.id.tv_dhuhr_time, isDynamicColor)

            setTextViewText(R.id.tv_asr_date, "")
            applyTomorrowStyle(this, R.id.tv_asr_title, R.id.tv_asr_time, isDynamicColor)

            setTextViewText(R.id.tv_maghrib_date, "")
            applyTomorrowStyle(this, R.id.tv_maghrib_title, R.id.tv_maghrib_time, isDynamicColor)

            setTextViewText(R.id.tv_isha_date, "")
            applyTomorrowStyle(this, R.id.tv_isha_title, R.id.tv_isha_time, isDynamicColor)
        }
    }

    override fun updateTimes(isTomorrowSchedule: Boolean) {
        // Only the rows before dhuhr (fajr, sunrise) follow isTomorrowSchedule.
        val prayerDay = if (isTomorrowSchedule) tomorrowPrayerDay else todayPrayerDay

        with(remoteViews) {
            // For example, with isTomorrowSchedule true both fajr and sunrise show tomorrow's
            // values, while dhuhr through isha show today's.
            setTextViewText(R.id.tv_fajr_time, formatTime(prayerDay.fajr))
            setTextViewText(R.id.tv_sunrise_time, formatTime(prayerDay.sunrise))
            // The dhuhr row reads the zuhr field of today's PrayerDay.
            setTextViewText(R.id.tv_dhuhr_time, formatTime(todayPrayerDay.zuhr))
            setTextViewText(R.id.tv_asr_time, formatTime(todayPrayerDay.asr))
            setTextViewText(R.id.tv_maghrib_time, formatTime(todayPrayerDay.maghrib))
            setTextViewText(R.id.tv_isha_time, formatTime(todayPrayerDay.isha))
        }
    }
}
