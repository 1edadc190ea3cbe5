/*
 * Turns stored fajr and maghrib timestamps into the display state of a Ramadan widget for a given
 * moment. createWidgetState finds Ramadan of the current Hijri year, shifted by a day offset, and
 * takes phase boundaries from the maghrib list. It then picks one phase (before, soon, fasting,
 * Eid, after) and fills text, colors, icon, progress and the next refresh time into a
 * VibrationPattern. Private helpers format the Hijri/Gregorian date pair, a localized day word and
 * a remaining-time string. toJson and fromJson round-trip the data through Gson with a
 * LocalDateTime adapter, and create rejects null lists.
 */
package app.color

import android.content.Context
import android.text.format.DateFormat
import androidx.core.content.ContextCompat.getColor
import app.ext.getStringArray
import com.brarobex.global.typeadapters.LocalDateTimeAdapter
import app.locale.AppLocale
import logging.AppLogger
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.brarobex.R
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/**
 * Both lists are searched with firstOrNull and lastOrNull in list order, so "next" and "last"
 * results are the nearest ones only when entries are in ascending time order. The maghrib list
 * must contain the day two days before Ramadan's first day through the day after its last day, or
 * createWidgetState returns null.
 */
data class RamadanWidgetData(
    @SerializedName(value = "fajrTimes", alternate = ["Friends"])
    val fajrTimes: List<LocalDateTime>,
    @SerializedName("maghribTimes")
    val maghribTimes: List<LocalDateTime>,
) {

    /**
     * The data's year comes only from the first fajr entry, and first() throws
     * NoSuchElementException on an empty list.
     */
    fun isSameHijriYear(now: LocalDateTime): Boolean {
        val currentHijriYear = HijrahDate.from(now).get(ChronoField.YEAR)
        val dataYear = HijrahDate.from(fajrTimes.first()).get(ChronoField.YEAR)
        return currentHijriYear == dataYear
    }

    fun createWidgetState(
        context: Context,
        now: LocalDateTime,
        dayOffset: Long,
        isDarkTheme: Boolean,
    ): VibrationPattern? {
        // Precondition: a caller with data from another Hijri year gets an exception, not null.
        if (!isSameHijriYear(now)) throw RuntimeException("bad ramadan widget data")

        val timeFormatter = createTimeFormatter(context)

        // The offset moves the Hijri date forward, so with dayOffset = 1 a Gregorian 10 March is
        // treated as the Hijri date of 11 March.
        val hijriDate = HijrahDate.from(now).plus(dayOffset, ChronoUnit.DAYS)

        // Day is set to 1 before the month changes to 9 (Ramadan), and day 1 exists in every
        // month, so the month change never has to clamp the day. The year stays that of hijriDate.
        val ramadanFirstDayHijri = hijriDate
            .with(ChronoField.DAY_OF_MONTH, 1L)
            .with(ChronoField.MONTH_OF_YEAR, 9L)

        // Gives day 29 or 30, whichever the Hijrah chronology assigns to this Ramadan.
        val ramadanLastDayHijri = ramadanFirstDayHijri
            .with(TemporalAdjusters.lastDayOfMonth())

        // gregorian dates, shifted back by the hijri day offset
        val ramadanFirstDay = LocalDate.from(ramadanFirstDayHijri).minusDays(dayOffset)
        // Subtracting the offset undoes the shift applied above, so with dayOffset = 1 both
        // Gregorian dates fall one day earlier than the chronology's own.
        val ramadanLastDay = LocalDate.from(ramadanLastDayHijri).minusDays(dayOffset)

        // Start is the maghrib on the evening before the first day, and "soon" is the maghrib one
        // day earlier. The end is the last day's maghrib plus 15 minutes, and Eid ends at the
        // following day's maghrib. Any day missing from the list makes the whole call return null.
        val ramadanStart = maghribTimes.firstOrNull { it.toLocalDate() == ramadanFirstDay.minusDays(1) }
            ?: return null
        val ramadanSoon = maghribTimes.firstOrNull { it.toLocalDate() == ramadanFirstDay.minusDays(2) }
            ?: return null
        val ramadanEnd = maghribTimes.firstOrNull { it.toLocalDate() == ramadanLastDay }?.plusMinutes(15)
            ?: return null
        val aidAlFitrEnd = maghribTimes.firstOrNull { it.toLocalDate() == ramadanLastDay.plusDays(1) }
            ?: return null
        // Re-applies the offset so the Eid date is shown in the shifted Hijri count.
        val aidAlFitrHijri = HijrahDate.from(aidAlFitrEnd.toLocalDate()).plus(dayOffset, ChronoUnit.DAYS)
        // Adding one Hijri year keeps day 1 of month 9, so this is next year's first day of
        // Ramadan.
        val nextRamadanHijri = ramadanFirstDayHijri.plus(1, ChronoUnit.YEARS)
        val nextRamadan = LocalDate.from(nextRamadanHijri).minusDays(dayOffset)

        // Both colors start as the primary color. Only some branches below replace one of them.
        var bgColor = getColor(
            context,
            if (isDarkTheme) R.color.widget_ramadan_primary_dark else R.color.widget_ramadan_primary_light,
        )
        var progressColor = getColor(
            context,
            if (isDarkTheme) R.color.widget_ramadan_primary_dark else R.color.widget_ramadan_primary_light,
        )
        // Default refresh time. Each branch below reassigns it.
        var newDate = ramadanStart
        val timeRange: String
        val mainValue: String
        val timeUntilTitle: String
        val timeUntilValue: String
        val timeUntilSubtitle: String
        val progress: Float
        val progress2: Float
        val image: Int
        val isFasting: Boolean

        // Refresh time for both error branches. Every phase test below is strict, so a now exactly
        // equal to ramadanSoon, ramadanStart, ramadanEnd or aidAlFitrEnd matches no phase and
        // lands in the final else.
        val refresh_13 = now.plusMinutes(15)

        // before Ramadan
        if (now.isBefore(ramadanSoon)) {
            // Counts whole calendar days from today's date, ignoring time of day. Example: now 5
            // March 22:00, first day 11 March gives 6.
            val daysLeft = ChronoUnit.DAYS.between(now.toLocalDate(), ramadanFirstDay)
            val word = dayUnitWord(daysLeft, AppLocale.getInstance().getLanguage())
            val year = ramadanFirstDayHijri[ChronoField.YEAR]

            timeRange = formatDateRange(ramadanFirstDayHijri, ramadanFirstDay, context)
            mainValue = "$daysLeft $word"
            timeUntilTitle = context.getString(R.string.widget_launcher_ramadan_days_to_ramadan) + " $year"
            timeUntilValue = ""
            timeUntilSubtitle = ""
            image = R.drawable.emoji_crescent_moon
            progress = 1f
            progress2 = 0f
            isFasting = false

            // Example: now 5 March 22:13 gives 6 March 00:00.
            val tomorrowMidnight = now
                .plusDays(1)
                .withHour(0)
                .withMinute(0)
                .withSecond(0)

            // refresh at midnight or when the "soon" phase begins, whichever comes first
            newDate = if (tomorrowMidnight.isBefore(ramadanSoon)) tomorrowMidnight else ramadanSoon
        }
        // before Ramadan (notify)
        else if (now.isAfter(ramadanSoon) && now.isBefore(ramadanStart)) {
            // Between the "soon" maghrib and the eve maghrib. The widget refreshes exactly when
            // Ramadan starts.
            timeRange = formatDateRange(ramadanFirstDayHijri, ramadanFirstDay, context)
            mainValue = context.getString(R.string.widget_launcher_ramadan_soon)
            timeUntilTitle = context.getString(R.string.widget_launcher_ramadan_starts)
            timeUntilValue = ""
            timeUntilSubtitle = ""
            image = R.drawable.emoji_full_moon
            progress = 1f
            progress2 = 0f
            isFasting = false
            newDate = ramadanStart
        }
        // fasting
        else if (now.isAfter(ramadanStart) && now.isBefore(ramadanEnd)) {
            // Nearest upcoming fajr and maghrib. The fast is running when maghrib comes before the
            // next fajr.
            val fastStart = fajrTimes.firstOrNull { it.isAfter(now) } ?: return null
            val fastEnd = maghribTimes.firstOrNull { it.isAfter(now) } ?: return null
            // The filter tests maghrib+15 minutes, then the result is maghrib+15. The
            // ramadanStart+20 test excludes the eve maghrib, whose +15 never passes it. Example:
            // today's maghrib 18:40 at now 18:50 gives iftarEnd 18:55.
            val iftarEnd = maghribTimes
                .firstOrNull {
                    val iftar = it.plusMinutes(15)
                    iftar.isAfter(now) && iftar.isAfter(ramadanStart.plusMinutes(20))
                }
                ?.plusMinutes(15)
                ?: return null

            // Whichever of the three instants is strictly earliest picks the sub-phase. Ties fall
            // through to the error else.
            if (fastStart.isBefore(fastEnd) && fastStart.isBefore(iftarEnd)) {
                // fast begins next
                val ramadanDayHijri = HijrahDate.from(fastStart).plus(dayOffset, ChronoUnit.DAYS)
                val ramadanDay = fastStart.toLocalDate()
                // Until one minute before fajr the widget shows plain times. In that last minute
                // it shows a seconds countdown, refreshed every 5 seconds by the loop below.
                newDate = fastStart.minusMinutes(1)

                timeRange = formatDateRange(ramadanDayHijri, ramadanDay, context)
                if (now.isBefore(newDate)) {
                    mainValue = fastStart.format(timeFormatter)
                    timeUntilTitle = context.getString(R.string.widget_launcher_ramadan_begin_fast) // Fast begins at
                    timeUntilValue = fastEnd.format(timeFormatter)
                    timeUntilSubtitle = context.getString(R.string.widget_launcher_ramadan_end_fast) // Fast ends at
                    progress = 1f
                    progress2 = progress
                    isFasting = false
                } else {
                    // Nanos are dropped so the count is whole seconds to fajr.
                    val fastStartRemainingSeconds = ChronoUnit.SECONDS.between(now.withNano(0), fastStart)

                    mainValue = ":$fastStartRemainingSeconds"
                    timeUntilTitle = context.getString(R.string.widget_launcher_ramadan_begin_fast) // Fast begins at
                    bgColor = getColor(
                        context,
                        if (isDarkTheme) R.color.widget_ramadan_pink_dark else R.color.widget_ramadan_pink_light,
                    )
                    timeUntilValue = fastEnd.format(timeFormatter)
                    timeUntilSubtitle = context.getString(R.string.widget_launcher_ramadan_end_fast) // Fast ends at

                    // refresh every 5 seconds during the countdown
                    while (newDate.isBefore(now)) newDate = newDate.plusSeconds(5)

                    // Both bars are empty during the fajr countdown.
                    progress = 0f
                    progress2 = 0f
                    isFasting = true
                }
                image = R.drawable.emoji_hamburger
            } else if (fastEnd.isBefore(iftarEnd) && fastEnd.isBefore(fastStart)) {
                // fast ends next
                val ramadanDayHijri = HijrahDate.from(fastEnd).plus(dayOffset, ChronoUnit.DAYS)
                val ramadanDay = fastEnd.toLocalDate()
                newDate = fastEnd.minusMinutes(1)

                timeRange = formatDateRange(ramadanDayHijri, ramadanDay, context)
                if (now.isBefore(newDate)) {
                    // The fast's length is taken from the last fajr before the next one, which
                    // during a fast is today's fajr up to today's maghrib.
                    val guessedFastDuration = fajrTimes.lastOrNull { it.isBefore(fastStart) }
                        .let {
                            Duration.between(it, fastEnd)
                        }
                    // Now is truncated to the minute, so the shown remaining time changes only on
                    // whole minutes.
                    val fastRemainingDuration = Duration.between(
                        now.withSecond(0).withNano(0),
                        fastEnd,
                    )

                    mainValue = fastEnd.format(timeFormatter)
                    timeUntilTitle = context.getString(R.string.widget_launcher_ramadan_end_fast) // Fast ends at
                    // The remaining time is passed through formatDuration, so it displays as hours
                    // and minutes.
                    timeUntilValue = formatDuration(fastRemainingDuration)
                    timeUntilSubtitle = context.getString(R.string.widget_launcher_ramadan_remaining) // Remaining
                    progressColor = getColor(
                        context,
                        if (isDarkTheme) R.color.widget_ramadan_orange_dark else R.color.widget_ramadan_orange_light,
                    )
                    // Example: fajr 05:00, maghrib 18:00 is 780 minutes; at 11:30 remaining is
                    // 390, so progress = 1 - 0.5 = 0.5.
                    progress = (fastRemainingDuration.toMinutes() / guessedFastDuration.toMinutes().toFloat()).let { 1 - it }
                    // Refresh at the next whole minute to advance the remaining time and the bar.
                    newDate = now.plusMinutes(1).withSecond(0).withNano(0)
                    isFasting = false
                } else {
                    // Last minute before maghrib: the seconds countdown replaces the duration, and
                    // the progress bar turns pink.
                    val fastEndRemainingSeconds = ChronoUnit.SECONDS.between(now.withNano(0), fastEnd)

                    mainValue = fastEnd.format(timeFormatter)
                    timeUntilTitle = context.getString(R.string.widget_launcher_ramadan_end_fast) // Fast ends at
                    progressColor = getColor(
                        context,
                        if (isDarkTheme) R.color.widget_ramadan_pink_dark else R.color.widget_ramadan_pink_light,
                    )
                    timeUntilValue = ":$fastEndRemainingSeconds"
                    timeUntilSubtitle = context.getString(R.string.widget_launcher_ramadan_remaining) // Remaining

                    // refresh every 5 seconds during the countdown
                    while (newDate.isBefore(now)) newDate = newDate.plusSeconds(5)

                    progress = 1f
                    isFasting = true
                }
                image = R.drawable.emoji_hamburger
                // Both progress fields share one value in every fast-end case.
                progress2 = progress
            } else if (iftarEnd.isBefore(fastStart) && iftarEnd.isBefore(fastEnd)) { // if is iftar time
                // Subtracting the 15 minutes recovers the maghrib instant, so the shown date is
                // the day whose fast just ended.
                val ramadanDayHijri = HijrahDate.from(iftarEnd.minusMinutes(15)).plus(dayOffset, ChronoUnit.DAYS)
                val ramadanDay = iftarEnd.minusMinutes(15).toLocalDate()

                timeRange = formatDateRange(ramadanDayHijri, ramadanDay, context)
                mainValue = context.getString(R.string.widget_launcher_ramadan_iftar)
                timeUntilTitle = context.getString(R.string.widget_launcher_ramadan_end_fast) // Fast ends at
                bgColor = getColor(
                    context,
                    if (isDarkTheme) R.color.widget_ramadan_orange_dark else R.color.widget_ramadan_orange_light,
                )
                // The iftar view stays until 15 minutes after maghrib.
                newDate = iftarEnd
                image = R.drawable.emoji_hamburger
                timeUntilValue = ""
                timeUntilSubtitle = ""
                progress = 1f
                progress2 = progress
                isFasting = false
            } else {
                // Reached when no instant is strictly earliest, for example when two coincide.
                timeRange = ""
                mainValue = ""
                timeUntilTitle = ""
                timeUntilValue = ""
                timeUntilSubtitle = ""
                progress = 0f
                progress2 = progress
                image = R.drawable.ic_error_24
                newDate = refresh_13
                isFasting = false
            }
        }
        // Oraza Bayram
        else if (now.isAfter(ramadanEnd) && now.isBefore(aidAlFitrEnd)) {
            // Refresh at the next maghrib after now, which at Eid is the maghrib that ends it.
            val nextFastStart = maghribTimes.firstOrNull { it.isAfter(now) } ?: return null

            // The date pair shows the Eid day, with the Hijri side shifted by the offset.
            timeRange = formatDateRange(aidAlFitrHijri, aidAlFitrEnd.toLocalDate(), context)
            bgColor = getColor(
                context,
                if (isDarkTheme) R.color.widget_ramadan_orange_dark else R.color.widget_ramadan_orange_light,
            )
            mainValue = context.getString(R.string.widget_launcher_ramadan_eid_al_fitr)
            timeUntilTitle = context.getString(R.string.widget_launcher_ramadan_feast)
            timeUntilValue = ""
            timeUntilSubtitle = ""

            newDate = nextFastStart

            image = R.drawable.emoji_glowing_star
            progress = 1f
            progress2 = 0f
            isFasting = false
        }
        // after Ramadan
        else if (now.isAfter(aidAlFitrEnd)) {
            // Same day count as before Ramadan, but toward next year's first day.
            val daysLeft = ChronoUnit.DAYS.between(now.toLocalDate(), nextRamadan)
            val word = dayUnitWord(daysLeft, AppLocale.getInstance().getLanguage())
            val year = nextRamadanHijri[ChronoField.YEAR]

            timeRange = formatDateRange(nextRamadanHijri, nextRamadan, context)
            mainValue = "$daysLeft $word"
            timeUntilTitle = context.getString(R.string.widget_launcher_ramadan_days_to_ramadan) + " $year"
            timeUntilValue = ""
            timeUntilSubtitle = ""
            image = R.drawable.emoji_crescent_moon
            progress = 1f
            progress2 = 0f
            isFasting = false

            // Refresh at the next midnight so the day count drops by one.
            newDate = now.plusDays(1).withHour(0).withMinute(0).withSecond(0)
        } else {
            timeRange = ""
            mainValue = ""
            timeUntilTitle = ""
            timeUntilValue = ""
            timeUntilSubtitle = ""
            progress = 0f
            progress2 = progress
            image = R.drawable.ic_error_24
            newDate = refresh_13
            isFasting = false
        }

        // Logs every computed boundary at error level on each call.
        AppLogger.e(
            """
            hijriDate $hijriDate\n" +
                "ramadanFirstDayHijri $ramadanFirstDayHijri
                "ramadanLastDayHijri $ramadanLastDayHijri
                "ramadanFirstDay $ramadanFirstDay
                "ramadanLastDay $ramadanLastDay
                "ramadanStart $ramadanStart
                "ramadanSoon $ramadanSoon
                "ramadanEnd $ramadanEnd
                "aidAlFitrEnd $aidAlFitrEnd
                "aidAlFitrHijri $aidAlFitrHijri
                "nextRamadanHijri $nextRamadanHijri
                "nextRamadan $nextRamadan
                """
        )

        // Every field comes from the branch chosen above, plus the two colors that branches may
        // have overridden.
        val newState = VibrationPattern(
            ramadanRange = timeRange,
            ramadanRangeBgColor = bgColor,
            ramadanMainValue = mainValue,
            ramadanTimeUntilTitle = timeUntilTitle,
            progressColor = progressColor,
            ramadanTimeUntilValue = timeUntilValue,
            ramadanTimeUntilSubtitle = timeUntilSubtitle,
            ramadanIcon = image,
            progress = progress,
            progress2 = progress2,
            fasting = isFasting,
            newDate = newDate,
        )

        AppLogger.e("newState:$newState")

        return newState
    }

    private fun formatDateRange(
        hijriDate: HijrahDate,
        gregorianDate: LocalDate,
        context: Context,
    ): String {
        // Builds "hijri day + short month, thin space, bullet, thin space, Gregorian day + short
        // month". Example: 1 Ramadan and 11 March become "1 <Ramadan short> • 11 <March short>". A
        // Hijri month other than 9 or 10 leaves an empty month name.
        return with(hijriDate) { "${this[ChronoField.DAY_OF_MONTH]} ${shortHijriMonth(this[ChronoField.MONTH_OF_YEAR], context)}" } +
            // thin space, bullet, thin space
            "\u2009\u2022\u2009" +
            with(gregorianDate) { "${this[ChronoField.DAY_OF_MONTH]} ${shortGregorianMonth(this[ChronoField.MONTH_OF_YEAR], context)}" }
    }

    /**
     * Gives the noun to follow a day count in the app language. Russian uses its three plural
     * forms, English, French and Spanish use singular only for exactly 1, and the others use one
     * word. Any other language code throws NotImplementedError.
     */
    private fun dayUnitWord(
        daysLeft: Long,
        language: String,
    ): String {
        return when (language) {
            "ru" -> {
                // Russian rule: 11–14 take the genitive plural. Otherwise the last digit decides,
                // so 21 gives день, 23 gives дня and 25 gives дней.
                val days = daysLeft.toInt()
                if (days in intArrayOf(11, 12, 13, 14)) {
                    "дней"
                } else {
                    when (days % 10) {
                        1 -> "день"
                        2, 3, 4 -> "дня"
                        else -> "дней"
                    }
                }
            }
            "en" -> if (daysLeft.toInt() == 1) "day" else "days"
            "ar" -> "أيام"
            "id" -> "hari"
            "fr" -> if (daysLeft.toInt() == 1) "jour" else "jours"
            "es" -> if (daysLeft.toInt() == 1) "día" else "días"
            "fa" -> "روز"
            "tr" -> "gün"
            else -> throw NotImplementedError("Missing implementation for new language – $language")
        }
    }

    private fun shortGregorianMonth(month: Int, context: Context): String {
        // Month 1–12 maps to array index 0–11. An index outside the array gives an empty string.
        return context.getStringArray(R.array.gregorian_months_short).getOrNull(month - 1) ?: ""
    }

    // short names exist only for Ramadan and Shawwal
    private fun shortHijriMonth(month: Int, context: Context): String {
        return when (month) {
            9 -> context.getString(R.string.hijrah_month_ramadan_short)
            10 -> context.getString(R.string.hijrah_month_shawwal_short)
            else -> ""
        }
    }

    /**
     * Formats minutes as hours:minutes with zero padding. Traced: 65 gives "01:05", 600 gives
     * "10:00", and 5 gives "0:05" because an hour of 0 gets no padding.
     */
    private fun formatDuration(duration: Duration): String {
        val minutes = duration.toMinutes().toInt()
        val hours = minutes / 60
        val hourNonZero = hours in 1..9
        val minuteNonZero = minutes % 60 in 0..9
        return "${if (hourNonZero) "0" else ""}${minutes / 60}:${if (minuteNonZero) "0" else ""}${minutes % 60}"
    }

    /**
     * The adapter is wrapped with nullSafe, so null LocalDateTime values serialize as JSON null
     * instead of reaching the adapter.
     */
    fun toJson(): String {
        return GsonBuilder()
            .registerTypeAdapter(
                LocalDateTime::class.java,
                LocalDateTimeAdapter().nullSafe(),
            )
            .create().toJson(this, RamadanWidgetData::class.java)
    }

    companion object {

        /**
         * Returns null for a missing list or for one holding a null element, which can happen when
         * the lists come from Java code. Otherwise it wraps both lists as given.
         */
        fun create(fajrTimes: List<LocalDateTime>?, maghribTimes: List<LocalDateTime>?): RamadanWidgetData? {
            if (fajrTimes == null || fajrTimes.any { it == null }) return null
            if (maghribTimes == null || maghribTimes.any { it == null }) return null

            return RamadanWidgetData(
                fajrTimes,
                maghribTimes,
            )
        }

        /**
         * Parses with the same adapter setup as toJson. The fajr list is also read from the
         * alternate JSON name declared on its field.
         */
        fun fromJson(json: String): RamadanWidgetData {
            return GsonBuilder()
                .registerTypeAdapter(
                    LocalDateTime::class.java,
                    LocalDateTimeAdapter().nullSafe(),
                )
                .create().fromJson(json, RamadanWidgetData::class.java)
        }

        /**
         * Follows the device's 24-hour setting. The English locale fixes the AM/PM text whatever
         * the app language.
         */
        fun createTimeFormatter(context: Context): java.time.format.DateTimeFormatter {
            return if (DateFormat.is24HourFormat(context)) {
                java.time.format.DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
            } else {
                java.time.format.DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)
            }
        }
    }
}
