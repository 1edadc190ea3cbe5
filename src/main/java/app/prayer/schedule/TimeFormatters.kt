/*
 * Holds shared java.time formatters that show times in 24-hour, 12-hour and AM/PM-only forms,
 * built once when the object is first used.
 */
package app.prayer.schedule

import app.prefs.AppPreferences
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.util.Locale

object TimeFormatters {

    /**
     * AMPM_OF_DAY 0 is morning and 1 is afternoon, each printed as a single letter.
     */
    private val AM_PM_MAP = hashMapOf(
        0L to "a",
        1L to "p"
    )

    /**
     * Prints two-digit hours with the letter right after, so 13:05 prints as "01:05p" and 09:30 as
     * "09:30a".
     */
    @JvmStatic
    val localizedTimeFormatter: DateTimeFormatter =
        DateTimeFormatterBuilder()
            .appendPattern("hh:mm")
            .appendText(ChronoField.AMPM_OF_DAY, AM_PM_MAP)
            .toFormatter()

    @JvmStatic
    val time24hFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)


    @JvmStatic
    val time12hAmPmFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)

    @JvmStatic
    val time12hFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("h:mm", Locale.ENGLISH)


    @JvmStatic
    val amPmFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("a", Locale.ENGLISH)

    private val dateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("d MMMM", Locale.forLanguageTag(AppPreferences.instance.appLanguage))

}
