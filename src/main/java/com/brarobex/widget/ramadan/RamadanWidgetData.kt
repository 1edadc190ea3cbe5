/*
 * Holds lists of Fajr and Maghrib times and turns them, for a given moment, into the WidgetState a
 * Ramadan widget displays. buildState shifts today's Hijri date by a day offset to find Ramadan's
 * first and last Gregorian days, looks up the Maghrib times around them as window boundaries, and
 * picks one of five windows: countdown, "soon", the fasting days, Eid, or the countdown to next
 * year. Each window sets texts, colours, a drawable, progress and the time of the next refresh,
 * using the private formatting helpers. Instances come from create or fromJson, and fromJson reads
 * what toJson2 writes through the same LocalDateTime adapter.
 */
package com.brarobex.widget.ramadan

import android.content.Context
import android.text.format.DateFormat
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.brarobex.R
import com.brarobex.global.typeadapters.LocalDateTimeAdapter
import extensions.stringArray
import logging.AppLogger as AppLog
import settings.AppSettings
import state.WidgetState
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
 * Both lists are expected to be in ascending order, because lookups take the first matching
 * element as the next or earliest time.
 */
data class RamadanWidgetData(
    @SerializedName(value = "fajrTimes", alternate = ["Friends"])
    private val fajrTimes: List<LocalDateTime>,
    @SerializedName("maghribTimes")
    private val maghribTimes: List<LocalDateTime>
) {
    /**
     * Uses the same nullSafe LocalDateTime adapter as fromJson, so the output can be read back by
     * fromJson.
     */
    fun toJson2(): String {
        return GsonBuilder()
            .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeAdapter().nullSafe())
            .create()
            .toJson(this, RamadanWidgetData::class.java)
    }

    /**
     * Compares only the Hijri year of now with that of the first Fajr time; first() throws when
     * fajrTimes is empty.
     */
    fun isSameHijriYear(now: LocalDateTime): Boolean {
        val nowHijri = HijrahDate.from(now)
        return nowHijri[ChronoField.YEAR] == HijrahDate.from(fajrTimes.first())[ChronoField.YEAR]
    }

    fun buildState(context: Context, now: LocalDateTime, offset: Long, darkMode: Boolean): WidgetState? {
        // Data from another Hijri year is rejected with an exception rather than a null state.
        if (!isSameHijriYear(now)) throw RuntimeException("bad ramadan widget data")
        // Ramadan time - hh:mm
        val hourFormat = timeFormatter(context)

        // widget data
        val nowHijri = HijrahDate.from(now)
        // The offset moves the Hijri date by whole days. The Ramadan dates built from it are moved
        // back by the same offset when converted to Gregorian dates, so offset 1 makes Ramadan
        // begin one Gregorian day earlier.
        val nowAdjusted = nowHijri.plus(offset, ChronoUnit.DAYS)
        // Ramadan range
        val ramadanStartHijri = nowAdjusted
            .with(ChronoField.DAY_OF_MONTH, 1)
            .with(ChronoField.MONTH_OF_YEAR, 9) // remember it's 1-indexed
        // Ramadan's length comes from the Hijri chronology, 29 or 30 days.
        val ramadanEndHijri = ramadanStartHijri
            .with(TemporalAdjusters.lastDayOfMonth())
        val ramadanFirstDay = LocalDate.from(ramadanStartHijri).minusDays(offset)
        val ramadanLastDay = LocalDate.from(ramadanEndHijri).minusDays(offset)
        // Ramadan times
        val ramadanStart = maghribTimes.firstOrNull {
            it.toLocalDate() == ramadanFirstDay.minusDays(1)
        } ?: return null
        // The "soon" window opens at the Maghrib two days before the first day.
        val ramadanSoon = maghribTimes.firstOrNull {
            it.toLocalDate() == ramadanFirstDay.minusDays(2)
        } ?: return null
        // The fasting window lasts until 15 minutes after the Maghrib of the last day, matching
        // the 15-minute post-Maghrib window below.
        val ramadanEnd = maghribTimes.firstOrNull {
            it.toLocalDate() == ramadanLastDay
        }?.plusMinutes(15) ?: return null
        // Aid al-Fit'r
        val aidAlFitrEnd = maghribTimes.firstOrNull {
            it.toLocalDate() == ramadanLastDay.plusDays(1)
        } ?: return null
        val aidAlFitrHijri = HijrahDate.from(aidAlFitrEnd.toLocalDate()).plus(offset, ChronoUnit.DAYS)
        // Next Ramadan
        val nextRamadanHijri = ramadanStartHijri.plus(1, ChronoUnit.YEARS)
        val nextRamadan = LocalDate.from(nextRamadanHijri).minusDays(offset)

        // Data for new state
        var timerTextColor = context.getColor(
            if (darkMode) R.color.custom_white_dark_mode else R.color.custom_white)
        var progressTextColor = context.getColor(
            if (darkMode) R.color.custom_white_dark_mode else R.color.custom_white)
        var date = ""
        var timerTitle = ""
        var timerText = ""
        var progressText = ""
        var progressTitle = ""
        var id = R.drawable.widget_empty_background
        var progress = 0F
        var progressAlpha = 0F
        var buttonVisible = false
        // This default is kept when no branch matches. That happens if now equals one of the
        // boundary instants exactly, since every branch uses strict before/after checks. It is
        // also kept when no fasting sub-case applies.
        var nextUpdate = now.plusMinutes(15)

        when {
            now.isBefore(ramadanSoon) -> {
                // Counts calendar days, so now on 2 March with a first day of 11 March gives 9.
                val daysRemaining = ChronoUnit.DAYS.between(now.toLocalDate(), ramadanFirstDay)
                val daysRemainingString = dayWord(daysRemaining, AppSettings.instance.languageCode())
                val year = ramadanStartHijri.get(ChronoField.YEAR)
                date = formatDualDate(ramadanStartHijri, ramadanFirstDay, context)
                timerText = "$daysRemaining $daysRemainingString"
                timerTitle = "${context.getString(R.string.ramadan_starts)} $year"
                val midnight = now.plusDays(1).withHour(0).withMinute(0).withSecond(0)
                // Refreshes at the next midnight, or at the start of the "soon" window if that
                // comes first.
                nextUpdate = if (midnight.isBefore(ramadanSoon)) midnight else ramadanSoon
                progress = 1F
                id = R.drawable.ramadan_widget_countdown
            }
            now.isAfter(ramadanSoon) && now.isBefore(ramadanStart) -> {
                date = formatDualDate(ramadanStartHijri, ramadanFirstDay, context)
                timerText = context.getString(R.string.ramadan_soon_text)
                timerTitle = context.getString(R.string.ramadan_soon_title)
                id = R.drawable.ramadan_widget_soon
                nextUpdate = ramadanStart
                progress = 1F
            }
            now.isAfter(ramadanStart) && now.isBefore(ramadanEnd) -> {
                // If no upcoming Fajr or Maghrib exists, or no fast end is found, the state is
                // null.
                val nextFajr = fajrTimes.firstOrNull { it.isAfter(now) } ?: return null
                val nextMaghrib = maghribTimes.firstOrNull { it.isAfter(now) } ?: return null
                // Skips any Maghrib whose end (Maghrib + 15 minutes) is not later than 20 minutes
                // after ramadanStart. This excludes the Maghrib that opens Ramadan, so the first
                // fast end is the first fasting day's Maghrib plus 15 minutes.
                val fastEnd = maghribTimes.firstOrNull { maghrib ->
                    val end = maghrib.plusMinutes(15)
                    end.isAfter(now) && end.isAfter(ramadanStart.plusMinutes(20))
                }?.plusMinutes(15) ?: return null
                // Whichever of next Fajr, next Maghrib or fast end comes first decides the
                // sub-case. Ties satisfy none of the three, and the defaults remain.
                if (nextFajr.isBefore(nextMaghrib) && nextFajr.isBefore(fastEnd)) {
                    // Fajr
                    val fajrHjri = HijrahDate.from(nextFajr).plus(offset, ChronoUnit.DAYS)
                    nextUpdate = nextFajr.minusMinutes(1)
                    date = formatDualDate(fajrHjri, nextFajr.toLocalDate(), context)
                    timerTitle = context.getString(R.string.fajr)
                    progressText = nextMaghrib.format(hourFormat)
                    progressTitle = context.getString(R.string.iftar)
                    id = R.drawable.ramadan_widget_button
                    // Inside the last minute the timer shows seconds. For Fajr 04:30:00 and now
                    // 04:29:42 the text is ":18", and nextUpdate steps from 04:29:00 in 5 s
                    // increments to 04:29:45.
                    if (!now.isBefore(nextUpdate)) {
                        // last minute before Fajr: countdown in seconds
                        val seconds = ChronoUnit.SECONDS.between(now.withNano(0), nextFajr)
                        timerText = ":$seconds"
                        timerTextColor = context.getColor(
                            if (darkMode) R.color.custom_red_dark_mode else R.color.custom_red
                        )
                        // Advances nextUpdate to the first 5-second step at or after now, giving a
                        // refresh roughly every 5 seconds during the countdown.
                        while (nextUpdate.isBefore(now)) nextUpdate = nextUpdate.plusSeconds(5)
                        buttonVisible = true
                    } else {
                        timerText = nextFajr.format(hourFormat)
                        progress = 1F
                        progressAlpha = 1F
                    }
                } else if (nextMaghrib.isBefore(fastEnd) && nextMaghrib.isBefore(nextFajr)) {
                    // Maghrib
                    val maghribHijri = HijrahDate.from(nextMaghrib).plus(offset, ChronoUnit.DAYS)
                    nextUpdate = nextMaghrib.minusMinutes(1)
                    date = formatDualDate(maghribHijri, nextMaghrib.toLocalDate(), context)
                    timerText = nextMaghrib.format(hourFormat)
                    timerTitle = context.getString(R.string.iftar)
                    progressTitle = context.getString(R.string.remaining_time)
                    id = R.drawable.ramadan_widget_button
                    if (now.isBefore(nextUpdate)) {
                        // The fasting span runs from the last Fajr before the next Fajr, which is
                        // today's, to the next Maghrib.
                        val timesBefore = fajrTimes.asReversed().firstOrNull { it.isBefore(nextFajr) }
                        val duration = Duration.between(timesBefore, nextMaghrib)
                        val timeLeftInMinutes = Duration.between(now.withSecond(0).withNano(0), nextMaghrib)
                        progressText = formatDuration(timeLeftInMinutes)
                        progressTextColor = context.getColor(
                            if (darkMode) R.color.custom_accent_dark_mode else R.color.custom_accent
                        )
                        // Progress is the fraction of the fast already elapsed. For Fajr 04:30,
                        // Maghrib 18:30 (840 min) and now 12:30 (360 min left), 1 − 360/840 ≈
                        // 0.57.
                        progress = 1 - timeLeftInMinutes.toMinutes().toFloat() / duration.toMinutes()
                        // Refreshes at the start of the next minute so the remaining-time text
                        // stays current.
                        nextUpdate = now.plusMinutes(1).withSecond(0).withNano(0)
                    } else {
                        // last minute before Maghrib: countdown in seconds
                        val seconds = ChronoUnit.SECONDS.between(now.withNano(0), nextMaghrib)
                        progressTextColor = context.getColor(
                            if (darkMode) R.color.custom_red_dark_mode else R.color.custom_red
                        )
                        progressText = ":$seconds"
                        while (nextUpdate.isBefore(now)) nextUpdate = nextUpdate.plusSeconds(5)
                        buttonVisible = true
                        progress = 1F
                    }
                    // The progress bar's opacity follows its fill, and it is fully opaque during
                    // the seconds countdown.
                    progressAlpha = progress
                } else if (fastEnd.isBefore(nextFajr) && fastEnd.isBefore(nextMaghrib)) {
                    // up to 15 minutes after Maghrib
                    val maghribHijri = HijrahDate.from(fastEnd.minusMinutes(15)).plus(offset, ChronoUnit.DAYS)
                    date = formatDualDate(
                        maghribHijri, fastEnd.minusMinutes(15).toLocalDate(),
                        context)
                    timerText = context.getString(R.string.fast_ends)
                    timerTitle = context.getString(R.string.iftar)
                    id = R.drawable.ramadan_widget_button
                    timerTextColor = context.getColor(if (darkMode) R.color.custom_accent_dark_mode else R.color.custom_accent)
                    progress = 1F
                    progressAlpha = 1F
                    // The post-iftar screen stays until fastEnd, when the next build moves on to
                    // the Fajr case.
                    nextUpdate = fastEnd
                }
            }
            now.isAfter(ramadanEnd) && now.isBefore(aidAlFitrEnd) -> {
                // During Eid, refreshes at each following Maghrib. The Eid window ends at the
                // Maghrib of aidAlFitrEnd.
                nextUpdate = maghribTimes.firstOrNull { it.isAfter(now) } ?: return null
                date = formatDualDate(aidAlFitrHijri, aidAlFitrEnd.toLocalDate(), context)
                timerTextColor = context.getColor(if (darkMode) R.color.custom_accent_dark_mode else R.color.custom_accent)
                timerText = context.getString(R.string.eid_second_line)
                timerTitle = context.getString(R.string.eid_first_line)
                id = R.drawable.ramadan_widget_eid
                progress = 1F
            }
            // Once Eid has passed, counts down to next year's first day, derived as one Hijri year
            // after ramadanStartHijri and shifted back by the offset.
            now.isAfter(aidAlFitrEnd) -> {
                // pre Ramadan
                val daysRemaining = ChronoUnit.DAYS.between(now.toLocalDate(), nextRamadan)
                val daysRemainingString = dayWord(daysRemaining, AppSettings.instance.languageCode())
                val year = nextRamadanHijri.get(ChronoField.YEAR)
                date = formatDualDate(nextRamadanHijri, nextRamadan, context)
                timerText = "$daysRemaining $daysRemainingString"
                timerTitle = "${context.getString(R.string.ramadan_starts)} $year"
                // Daily refresh at the next midnight.
                nextUpdate = now.plusDays(1).withHour(0).withMinute(0).withSecond(0)
                progress = 1F
                id = R.drawable.ramadan_widget_countdown
            }
        }

        val newData = WidgetState(
            date,
            timerTextColor,
            timerText,
            timerTitle,
            progressTextColor,
            progressText,
            progressTitle,
            id,
            progress,
            progressAlpha,
            buttonVisible,
            nextUpdate,
        )
        // Logs each derived boundary so the chosen window can be traced from the logs.
        AppLog.log("""
            hijriDate $nowAdjusted\n" +
                "ramadanFirstDayHijri $ramadanStartHijri
                "ramadanLastDayHijri $ramadanEndHijri
                "ramadanFirstDay $ramadanFirstDay
                "ramadanLastDay $ramadanLastDay
                "ramadanStart $ramadanStart
                "ramadanSoon $ramadanSoon
                "ramadanEnd $ramadanEnd
                "aidAlFitrEnd $aidAlFitrEnd
                "aidAlFitrHijri $aidAlFitrHijri
                "nextRamadanHijri $nextRamadanHijri
                "nextRamadan $nextRamadan
                """)
        AppLog.log("newState:$newData")
        return newData
    }

    // hh:mm
    private fun formatDuration(duration: Duration): String {
        // Splits whole minutes into hours (m) and minutes (s), zero-padding single digits from 1
        // to 9. For 125 minutes this gives "02:05", and 45 minutes gives "0:45".
        val minutes = duration.toMinutes().toInt()
        val m = minutes / 60
        val s = minutes % 60
        val zero = "0"
        return "${if (m < 1 || m > 9) "" else zero}$m:${if (s < 0 || s > 9) "" else zero}$s"
    }

    /**
     * Returns the word for "day" in the app's language, singular only for exactly 1 where the
     * language distinguishes it. An unlisted language code throws NotImplementedError.
     */
    private fun dayWord(daysLeft: Long, language: String): String = when(language) {
        "ar" -> "أيام"
        "de" -> if (daysLeft.toInt() == 1) "Tag" else "Tage" // de
        "en" -> if (daysLeft.toInt() == 1) "day" else "days" // en
        "es" -> if (daysLeft.toInt() == 1) "día" else "días" // es
        "fa" -> "روز"
        "fr" -> if (daysLeft.toInt() == 1) "jour" else "jours" // fr
        "in" -> "hari"
        "ru" -> {
            val daysStr: String
            val status = daysLeft.toInt()
            // Russian plural form chosen from the last digit: 11–14 and last digits 0 or 5–9 take
            // one form, last digit 1 another, 2–4 a third. For example, 21 takes the 1-form and 22
            // the 2–4 form.
            val i = status % 10
            daysStr = if (status in intArrayOf(11, 12, 13, 14) || i !in 1..4) "дней"
            else if (i == 1) "день"
            else "дня" // "days"; ru
            daysStr
        }
        "tr" -> "gün"
        else -> throw NotImplementedError("Missing implementation for new language – $language")
    }

    /**
     * Builds "Hijri day and month • Gregorian day and month" with thin spaces around the bullet.
     * The Hijri month name is empty except for months 9 and 10.
     */
    private fun formatDualDate(hijri: HijrahDate, date: LocalDate, context: Context): String {
        val leftSide = hijri[ChronoField.DAY_OF_MONTH].toString() + " " +
                specialMonthName(hijri[ChronoField.MONTH_OF_YEAR], context)
        val rightSide = date[ChronoField.DAY_OF_MONTH].toString() + " " +
                monthName(date[ChronoField.MONTH_OF_YEAR], context)
        return "$leftSide\u2009\u2022\u2009$rightSide"
    }

    /**
     * Months are 1-based, so the array index is month − 1. An index outside the array yields an
     * empty name.
     */
    private fun monthName(month: Int, context: Context) =
        context.stringArray(R.array.calendar_months).getOrElse(month - 1) { "" } // 1-based

    /**
     * Only Ramadan and Shawwal have names, because these are the only Hijri months the widget
     * shows.
     */
    private fun specialMonthName(month: Int, context: Context) = when(month) {
        9 -> context.getString(R.string.ramadan)
        10 -> context.getString(R.string.shawwal)
        else -> ""
    }

    /**
     * Combines both lists with the usual 31 multiplier. It covers the same two fields as the data
     * class's generated equals, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = fajrTimes.hashCode()
        result = 31 * result + maghribTimes.hashCode()
        return result
    }

    companion object {
        fun fromJson(json: String): RamadanWidgetData {
            return GsonBuilder()
                .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeAdapter().nullSafe())
                .create()
                .fromJson(json, RamadanWidgetData::class.java)
        }

        /**
         * Returns null if either list is null or contains a null entry. Once these checks pass,
         * the cast only drops the nullable element type.
         */
        fun create(fajrTimes: List<LocalDateTime?>?, maghribTimes: List<LocalDateTime?>?): RamadanWidgetData? {
            fajrTimes ?: return null
            if (fajrTimes.any { it == null }) {
                return null
            }
            maghribTimes ?: return null
            if (maghribTimes.any { it == null }) {
                return null
            }
            @Suppress("UNCHECKED_CAST")
            return RamadanWidgetData(fajrTimes as List<LocalDateTime>, maghribTimes as List<LocalDateTime>)
        }

        /**
         * Follows the device's 24-hour setting. Locale.ENGLISH fixes the AM/PM markers and digits
         * whatever the app language.
         */
        fun timeFormatter(context: Context): DateTimeFormatter {
            return if (DateFormat.is24HourFormat(context)) {
                DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
            } else {
                DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)
            }
        }
    }
}
