/*
 * Sets the Hijri year of each holiday and orders the holidays, and fills default holidays with
 * texts from string resources. Both public methods change the holiday objects in place;
 * updateHijriDates also sorts the caller's list, so that list must be mutable.
 */
package app.prayer.schedule

import android.content.Context
import app.data.Holiday
import app.ext.getYear
import app.ext.plusYears
import com.brarobex.R
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.util.Collections

object HolidayUtils {

    /**
     * Compares year, then month, then day, so 1445-12-29 sorts before 1446-01-01.
     */
    private val HOLIDAY_ORDER: Comparator<Holiday> = Comparator { holiday1, holiday2 ->
        when {
            holiday1 == holiday2 -> 0
            holiday1.year != holiday2.year -> holiday1.year - holiday2.year
            holiday1.month != holiday2.month -> holiday1.month - holiday2.month
            else -> holiday1.day - holiday2.day
        }
    }

    @JvmStatic
    fun updateHijriDates(holidayEntities: List<Holiday>, dayOffset: Int) {
        // The reference is the first of the month three months back, moved by dayOffset days and
        // read as a Hijri date.
        val hijriCalendar = HijrahDate.from(LocalDate.now().minusMonths(3).withDayOfMonth(1)
            .plusDays(dayOffset.toLong()))

        for (holiday in holidayEntities) {

            var hijriDate = HijrahDate.of(hijriCalendar.getYear(), holiday.month, holiday.day)

            // For a reference of 1445-05-01, a holiday on month 3 day 12 falls earlier, so it
            // moves to 1446.
            if (hijriDate.isBefore(hijriCalendar)) {
                hijriDate = hijriDate.plusYears(1)
            }

            holiday.year = hijriDate.getYear()

        }
        holidayEntities.sortedWith(compareBy { it.hijriDate?.toEpochDay() })
        Collections.sort(holidayEntities, HOLIDAY_ORDER)
    }

    private fun applyDefaultTexts(context: Context, holiday: Holiday, index: Int) {
        holiday.title = context.resources.getStringArray(R.array.holidays_default_titles)[index]
        holiday.description = context.resources.getStringArray(R.array.holidays_default_descriptions)[index]
        holiday.notificationTitle = context.resources.getStringArray(R.array.holidays_default_notification_titles)[index]
        holiday.notificationMessage = context.resources.getStringArray(R.array.holidays_default_notification_message)[index]

    }

    @JvmStatic
    fun localizeHolidays(context: Context, holidayEntities: List<Holiday>) {
        for (holiday in holidayEntities) {
            if (holiday.isDefault) {
                val defaultCodes = context.resources.getStringArray(R.array.holidays_default_codes)
                val codesList = defaultCodes.toList()
                // The code's position in the codes array indexes the four text arrays, so all of
                // them must share that order.
                if (codesList.contains(holiday.code)) {
                    applyDefaultTexts(context, holiday, codesList.indexOf(holiday.code))
                }
            }
        }
    }
}
