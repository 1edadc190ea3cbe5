/*
 * Base for the per-prayer renderers. It holds the RemoteViews being filled, both days' schedules,
 * and colours and backgrounds read once from AzanPreferences when it is built. Subclasses call
 * updateDates here to write the six titles, then choose applyTodayStyle or applyTomorrowStyle for
 * each row. updateTimes is left to each subclass. monthNames picks Gregorian or Hijrah short names
 * by widget style, and formatDate fills a string resource with a day and a month name.
 */
package app.widget2

import android.os.Build
import android.widget.RemoteViews
import app.ext.format
import app.prayer.schedule.WidgetUtils
import com.brarobex.application.ResourcesRepository
import app.settings.AzanPreferences
import com.brarobex.R
import java.time.LocalTime
import brarobex.schedule.PrayerDay

abstract class PrayerWidgetRenderer(
    protected val remoteViews: RemoteViews,
    protected var todayPrayerDay: PrayerDay,
    protected val tomorrowPrayerDay: PrayerDay,
    protected val settingsManager: AzanPreferences,
    protected val resourcesRepository: ResourcesRepository,
) {

    /**
     * The today* values come from the active-item colour and the tomorrow* values from the
     * not-active one. They are read once in init, so a preference change needs a new renderer.
     */
    protected val todayBackgroundRes: Int
    protected val todayDynamicColor: Int
    protected val todayFirstColor: Int
    protected val todaySecondColor: Int

    protected val tomorrowBackgroundRes: Int
    protected val tomorrowDynamicColor: Int
    protected val tomorrowFirstColor: Int
    protected val tomorrowSecondColor: Int

    init {
        val activeItemColor = settingsManager.getWidgetActiveItemColor()
        todayBackgroundRes = activeItemColor.backgroundDrawable
        todayDynamicColor = activeItemColor.primaryColor
        todayFirstColor = activeItemColor.secondaryColor
        todaySecondColor = activeItemColor.timeColor

        val notActiveItemColor = settingsManager.getWidgetNotActiveItemColor()
        tomorrowBackgroundRes = notActiveItemColor.backgroundDrawable
        tomorrowDynamicColor = notActiveItemColor.primaryColor
        tomorrowFirstColor = notActiveItemColor.secondaryColor
        tomorrowSecondColor = notActiveItemColor.timeColor
    }

    /**
     * Any style other than DEFAULT gets Hijrah month names.
     */
    protected val monthNames: Array<String> = if (settingsManager.getWidgetStyle() == WidgetUtils.WidgetMode.DEFAULT) {
        resourcesRepository.getStringArray(R.array.gregorian_months_short)
    } else {
        resourcesRepository.getStringArray(R.array.hijrah_months_short)
    }

    /**
     * Only the title texts are written here; dates and styles are left to the overriding subclass.
     */
    open fun updateDates(month: Int, day: Int, isDynamicColor: Boolean) {
        with(remoteViews) {
            setTextViewText(R.id.tv_fajr_title, resourcesRepository.getString(R.string.namaz_fajr))
            setTextViewText(R.id.tv_sunrise_title, resourcesRepository.getString(R.string.sunrise))
            setTextViewText(R.id.tv_dhuhr_title, resourcesRepository.getString(R.string.namaz_zuhr))
            setTextViewText(R.id.tv_asr_title, resourcesRepository.getString(R.string.namaz_asr))
            setTextViewText(R.id.tv_maghrib_title, resourcesRepository.getString(R.string.namaz_maghrib))
            setTextViewText(R.id.tv_isha_title, resourcesRepository.getString(R.string.namaz_isha))
        }
    }

    abstract fun updateTimes(isTomorrowSchedule: Boolean)


    /**
     * On Android 12 (S) and up with dynamic colour, the stored ints go to RemoteViews.setColor as
     * colour resource ids, resolved when the view is applied. Otherwise
     * resourcesRepository.getColor resolves them here. The title uses todayDynamicColor in the
     * first branch and todayFirstColor in the second.
     */
    fun applyTodayStyle(views: RemoteViews, titleRes: Int, timeRes: Int, isDynamicColor: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isDynamicColor) {
            // -1 means no title color is set
            if (todayDynamicColor != -1) {
                views.setColor(titleRes, "setTextColor", todayDynamicColor)
            }
            // The time colour and background are still set when the title colour is skipped.
            views.setColor(timeRes, "setTextColor", todaySecondColor)
            views.setInt(timeRes, "setBackgroundResource", todayBackgroundRes)
        } else {
            views.setTextColor(titleRes, resourcesRepository.getColor(todayFirstColor))
            views.setTextColor(timeRes, resourcesRepository.getColor(todaySecondColor))
            views.setInt(timeRes, "setBackgroundResource", todayBackgroundRes)
        }
    }

    /**
     * Mirrors applyTodayStyle, but with the not-active-item values.
     */
    fun applyTomorrowStyle(views: RemoteViews, titleRes: Int, timeRes: Int, isDynamicColor: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isDynamicColor) {
            // -1 means no title color is set
            if (tomorrowDynamicColor != -1) {
                views.setColor(titleRes, "setTextColor", tomorrowDynamicColor)
            }
            views.setColor(timeRes, "setTextColor", tomorrowSecondColor)
            views.setInt(timeRes, "setBackgroundResource", tomorrowBackgroundRes)
        } else {
            views.setTextColor(titleRes, resourcesRepository.getColor(tomorrowFirstColor))
            views.setTextColor(timeRes, resourcesRepository.getColor(tomorrowSecondColor))
            views.setInt(timeRes, "setBackgroundResource", tomorrowBackgroundRes)
        }
    }

    fun formatTime(time: LocalTime?): String {
        // A null time shows as "—:—", the same text RawTime.parseOrNull treats as missing.
        return time?.format("HH:mm") ?: "—:—"
    }

    companion object {
        fun formatDate(
            monthNames: Array<String>,
            month: Int,
            day: Int,
            formatRes: Int,
            resourcesRepository: ResourcesRepository,
        ): String {
            // The day is passed before the month name, and the format resource decides their order
            // in the output. For example, day 5 with month 0 gives the first short month name, and
            // a month outside the array throws.
            return resourcesRepository.getString(formatRes, day, monthNames[month])
        }
    }
}
