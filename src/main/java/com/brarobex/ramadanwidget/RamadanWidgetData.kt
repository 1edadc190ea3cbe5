/*
 * Turns two lists of daily fajr and maghrib times into the display state of a Ramadan widget for a
 * given moment, and serializes those lists to and from JSON. getCurrentState finds Ramadan's
 * bounds through the Hijrah calendar shifted by a day offset. It then picks one phase: countdown
 * to Ramadan, the day before, fasting days, Eid, or after Eid. From that phase it fills a
 * RamadanWidgetState, including when the widget should refresh next. Private helpers build Russian
 * or English day words, the remaining time, and a combined Hijri and Gregorian date label.
 */
package com.brarobex.ramadanwidget

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import androidx.annotation.DrawableRes
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.brarobex.R
import com.brarobex.global.typeadapters.LocalDateTimeAdapter
import com.yariksoffice.lingver.Lingver
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/** массив с данными рамадана **/
data class RamadanWidgetData(
    @SerializedName("Friends") val fajrTimes: List<LocalDateTime>,
    val maghribTimes: List<LocalDateTime>
) {

    /**
     * Builds the widget state for now; currentDaysIncrease moves the Hijri calendar forward by
     * that many days, and every Gregorian date derived from it is moved back by the same amount.
     * Returns null in the fasting phase when no later fajr or maghrib is stored, and throws when
     * the data's Hijri year differs from now's or when a boundary date is missing from
     * maghribTimes.
     */
    fun getCurrentState(context: Context, now: LocalDateTime, currentDaysIncrease: Long, isDark: Boolean): RamadanWidgetState? {
        // isValid reads fajrTimes.first(), so an empty fajr list throws here as well.
        if(!isValid(now)) throw RuntimeException("bad ramadan widget data")
        val formatter = timeFormatter(context)

        val language = Lingver.getInstance().getLanguage()
        // With an offset of 1, the Hijri day used below is one day ahead of what
        // HijrahDate.from(now) alone gives.
        val currentHijriDate = HijrahDate.from(now).plus(currentDaysIncrease, ChronoUnit.DAYS)
        // The day is set to 1 before the month is switched to 9, so the month change never has to
        // clamp a day that month lacks; the Hijri year stays that of the shifted current date.
        val ramadanFirstDayHijri = currentHijriDate.with(ChronoField.DAY_OF_MONTH, 1).with(ChronoField.MONTH_OF_YEAR, 9)
        val ramadanLastDayHijri = ramadanFirstDayHijri.with(TemporalAdjusters.lastDayOfMonth())
        // Converts back to a civil date and undoes the offset, so comparisons with the stored
        // LocalDateTime values use the same calendar days.
        val ramadanFirstDay = LocalDate.from(ramadanFirstDayHijri).minusDays(currentDaysIncrease)
        val ramadanLastDay = LocalDate.from(ramadanLastDayHijri).minusDays(currentDaysIncrease)
        // Ramadan starts at the maghrib on the evening before its first day; !! throws if
        // maghribTimes has no entry for that date, and the next three lookups behave the same way.
        val ramadanStart = maghribTimes.firstOrNull { it.toLocalDate() == ramadanFirstDay.minusDays(1) }!!
        // Two days before the first day, the widget leaves the day countdown and shows the "soon"
        // phase.
        val ramadanSoon = maghribTimes.firstOrNull { it.toLocalDate() == ramadanFirstDay.minusDays(2) }!!
        // Ramadan ends 15 minutes after the last day's maghrib, matching the 15-minute iftar
        // window used in the fasting phase.
        val ramadanEnd = maghribTimes.firstOrNull { it.toLocalDate() == ramadanLastDay }!!.plusMinutes(15)
        val aidAlFitrEnd = maghribTimes.firstOrNull { it.toLocalDate() == ramadanLastDay.plusDays(1) }!!
        // The Eid label date gets the same offset as the current Hijri date.
        val aidAlFitrHijri = HijrahDate.from(aidAlFitrEnd.toLocalDate()).plus(currentDaysIncrease, ChronoUnit.DAYS)
        // Next year's Ramadan is the target of the countdown once Eid has passed.
        val nextRamadanHijri = ramadanFirstDayHijri.plus(1, ChronoUnit.YEARS)
        val nextRamadan = LocalDate.from(nextRamadanHijri).minusDays(currentDaysIncrease)

        var subtitle: String
        var valueLabel: String
        var date: String
        var title: String
        var value: String
        var nextUpdate: LocalDateTime
        // These vals have no initializer, so Kotlin requires every branch below to assign each of
        // them exactly once.
        val primaryColorId: Int
        val accentColorId: Int
        @DrawableRes val emojiIconId: Int
        val progress: Float
        val secondaryProgress: Float
        val ticking: Boolean

        // Refresh time used by the branches that cannot determine a phase.
        val defaultUpdate:LocalDateTime = now.plusMinutes(15)
        val defaultPrimaryColorId = context.color(if (isDark) R.color.widget_ramadan_primary_dark else R.color.widget_ramadan_primary_light)
        // The accent default reads the same resource pair as the primary default; a branch changes
        // it only by assigning its own color.
        val defaultAccentColorId = context.color(if (isDark) R.color.widget_ramadan_primary_dark else R.color.widget_ramadan_primary_light)

        // Phases are tested with strict isBefore and isAfter, so a moment exactly equal to a
        // boundary matches none of them and falls to the final else.
        if(now.isBefore(ramadanSoon)) {
            // до рамадана ещё + день
            val daysLeft = ChronoUnit.DAYS.between(now.toLocalDate(), ramadanFirstDay)
            // Example: Ramadan begins ten days after today's date, so daysLeft is 10 and Russian
            // gives "дней".
            val daysForNumber = getDaysForNumber(daysLeft, Lingver.getInstance().getLanguage())

            date = getDateFormatted(ramadanFirstDayHijri, ramadanFirstDay, language)
            title = "$daysLeft $daysForNumber"
            // The subtitle ends with the Hijri year of the Ramadan being counted down to.
            subtitle = context.getString(R.string.ramadan_widget_to_ramadan) + " " + ramadanFirstDayHijri.get(ChronoField.YEAR)
            value = ""
            valueLabel = ""
            primaryColorId = defaultPrimaryColorId
            accentColorId = defaultAccentColorId
            // Refreshes at the next midnight, but never later than ramadanSoon, so the switch to
            // the "soon" phase happens on time.
            nextUpdate = now.plusDays(1).withHour(0).withMinute(0).withSecond(0)
            if (!nextUpdate.isBefore(ramadanSoon)) nextUpdate = ramadanSoon
            progress = 1f
            secondaryProgress = 0f
            emojiIconId = R.drawable.emoji_crescent_moon
            ticking = false

        } else if(now.isAfter(ramadanSoon) && now.isBefore(ramadanStart)) {
            //  за день до рамадана
            date = getDateFormatted(ramadanFirstDayHijri, ramadanFirstDay, language)
            title = context.getString(R.string.ramadan_widget_soon)
            subtitle = context.getString(R.string.ramadan_widget_starts)
            value = ""
            valueLabel = ""
            primaryColorId = defaultPrimaryColorId
            accentColorId = defaultAccentColorId
            // The next refresh lands exactly on the moment the fasting phase begins.
            nextUpdate = ramadanStart
            progress = 1f
            secondaryProgress = 0f
            emojiIconId = R.drawable.emoji_full_moon
            ticking = false

        } else if(now.isAfter(ramadanStart) && now.isBefore(ramadanEnd)) {
            // c начала до конца рамадана
            val nextFastStart = fajrTimes.firstOrNull { it.isAfter(now) } ?: return null
            // The next maghrib after now; like the next fajr above, it may belong to tomorrow.
            val nextFastEnd = maghribTimes.firstOrNull { it.isAfter(now) } ?: return null
            // nearestEnd is the first maghrib whose 15-minute iftar window is still open and that
            // comes after the evening ramadanStart itself. That evening therefore never counts as
            // an iftar; the default refresh is the end of that window.
            val nearestEnd = maghribTimes.firstOrNull { it.plusMinutes(15).isAfter(now) && it.plusMinutes(15).isAfter(ramadanStart.plusMinutes(20)) } ?: return null
            nextUpdate = nearestEnd.plusMinutes(15)

            // The branch follows whichever comes first: the next fajr, the end of the iftar
            // window, or the next maghrib. Example: now 03:00, fajr 04:30, maghrib 19:10 selects
            // the first branch.
            when {
                nextFastStart.isBefore(nextFastEnd) && nextFastStart.isBefore(nextUpdate) -> {
                    // до начала поста
                    val newHijri = HijrahDate.from(nextFastStart).plus(currentDaysIncrease, ChronoUnit.DAYS)
                    // The display switches to a seconds timer one minute before fajr.
                    nextUpdate = nextFastStart.minusMinutes(1)
                    date = getDateFormatted(newHijri, nextFastStart.toLocalDate(), language)

                    // More than a minute before fajr, plain times are shown; within the last
                    // minute, a ticking countdown.
                    if (now.isBefore(nextUpdate)) {
                        progress = 1f
                        secondaryProgress = 1f
                        title = nextFastStart.format(formatter)
                        subtitle = context.getString(R.string.ramadan_widget_begin_fast)
                        value = nextFastEnd.format(formatter)
                        valueLabel = context.getString(R.string.ramadan_widget_end_fast)
                        primaryColorId = defaultPrimaryColorId
                        accentColorId = defaultAccentColorId
                        emojiIconId = R.drawable.emoji_hamburger
                        ticking = false

                    } else {
                        // таймер до начала
                        progress = 0f
                        secondaryProgress = 0f
                        // Whole seconds left until fajr, e.g. 42 with 42 seconds to go.
                        val duration = ChronoUnit.SECONDS.between(now.withNano(0), nextFastStart)
                        title = ":$duration"
                        subtitle = context.getString(R.string.ramadan_widget_begin_fast)
                        primaryColorId = context.color(if (isDark) R.color.widget_ramadan_pink_dark else R.color.widget_ramadan_pink_light)
                        value = nextFastEnd.format(formatter)
                        valueLabel = context.getString(R.string.ramadan_widget_end_fast)
                        accentColorId = defaultAccentColorId
                        // обновляем таймер
                        emojiIconId = R.drawable.emoji_hamburger
                        ticking = true
                        // fajr minus one minute is already past here, so nextUpdate is stepped
                        // forward in 5-second increments until it is no longer before now.
                        // Example: 04:29:00 with now 04:29:12 gives 04:29:15.
                        while (nextUpdate.isBefore(now)) nextUpdate = nextUpdate.plusSeconds(5)
                    }
                }
                // Only during the 15 minutes after maghrib does the window end precede both the
                // next fajr and the next maghrib.
                nextUpdate.isBefore(nextFastStart) && nextUpdate.isBefore(nextFastEnd) -> {
                    // ифтар
                    val newHijri = HijrahDate.from(nextUpdate.minusMinutes(15)).plus(currentDaysIncrease, ChronoUnit.DAYS)
                    date = getDateFormatted(newHijri, nextUpdate.minusMinutes(15).toLocalDate(), language)
                    title = context.getString(R.string.ramadan_widget_iftar)
                    subtitle = context.getString(R.string.ramadan_widget_end_fast)
                    primaryColorId = context.color(if (isDark) R.color.widget_ramadan_orange_dark else R.color.widget_ramadan_orange_light)
                    accentColorId = defaultAccentColorId
                    value = ""
                    valueLabel = ""
                    ticking = false
                    emojiIconId = R.drawable.emoji_hamburger
                    progress = 1f
                    secondaryProgress = 1f
                }
                // Between fajr and maghrib the next maghrib comes first, so this is the fasting
                // period.
                nextFastEnd.isBefore(nextUpdate) && nextFastEnd.isBefore(nextFastStart) -> {
                    // до конца текущего поста
                    val newHijri = HijrahDate.from(nextFastEnd).plus(currentDaysIncrease, ChronoUnit.DAYS)
                    // As before fajr, the last minute before maghrib switches to a seconds timer.
                    nextUpdate = nextFastEnd.minusMinutes(1)
                    date = getDateFormatted(newHijri, nextFastEnd.toLocalDate(), language)
                    primaryColorId = defaultPrimaryColorId

                    if (now.isBefore(nextUpdate)) {
                        // The full fast runs from the last fajr before the next one, which is
                        // today's fajr, to the coming maghrib.
                        val allDuration = Duration.between(fajrTimes.lastOrNull { it.isBefore(nextFastStart) }, nextFastEnd)
                        val currentTime = now.withSecond(0).withNano(0)
                        // now is truncated to the minute so the remaining time matches the
                        // per-minute refresh.
                        val leftDuration = Duration.between(currentTime, nextFastEnd)
                        title = nextFastEnd.format(formatter)
                        subtitle = context.getString(R.string.ramadan_widget_end_fast)
                        value = getTimeLeft(leftDuration)
                        valueLabel = context.getString(R.string.ramadan_widget_remaining)
                        accentColorId = context.color(if (isDark) R.color.widget_ramadan_orange_dark else R.color.widget_ramadan_orange_light)
                        ticking = false
                        emojiIconId = R.drawable.emoji_hamburger
                        // Fraction of the fast already elapsed. Example: fajr 04:30 and maghrib
                        // 19:30 give 900 minutes; at 12:00, 450 are left, so progress is 0.5.
                        progress = 1f - (leftDuration.toMinutes().toFloat() / allDuration.toMinutes().toFloat())
                        secondaryProgress = progress
                        // During the fast the widget refreshes on each full minute.
                        nextUpdate = now.plusMinutes(1).withSecond(0).withNano(0)
                    } else {
                        // таймер до конца
                        val duration = ChronoUnit.SECONDS.between(now.withNano(0), nextFastEnd)
                        title = nextFastEnd.format(formatter)
                        subtitle = context.getString(R.string.ramadan_widget_end_fast)
                        accentColorId = context.color(if (isDark) R.color.widget_ramadan_pink_dark else R.color.widget_ramadan_pink_light)
                        value = ":$duration"
                        valueLabel = context.getString(R.string.ramadan_widget_remaining)
                        ticking = true
                        // Same 5-second stepping as the fajr timer, so the countdown keeps
                        // refreshing.
                        while (nextUpdate.isBefore(now)) nextUpdate = nextUpdate.plusSeconds(5)
                        emojiIconId = R.drawable.emoji_hamburger
                        progress = 1f
                        secondaryProgress = 1f
                    }
                }
                else -> {
                    // не получается определить
                    progress = 0f
                    secondaryProgress = 0f
                    date = ""
                    title = ""
                    subtitle = ""
                    value = ""
                    nextUpdate = defaultUpdate
                    valueLabel = ""
                    primaryColorId = defaultPrimaryColorId
                    accentColorId = defaultAccentColorId
                    ticking = false
                    emojiIconId = R.drawable.ic_error_24
                }
            }
        } else if(now.isAfter(ramadanEnd) && now.isBefore(aidAlFitrEnd)) {
            // конец рамадана, следующий день
            nextUpdate = maghribTimes.firstOrNull { it.isAfter(now) } ?: return null
            // The refresh time set just above is the next maghrib, normally aidAlFitrEnd, when the
            // countdown to next Ramadan begins; the date shows the Eid day in both calendars.
            date = getDateFormatted(aidAlFitrHijri, aidAlFitrEnd.toLocalDate(), language)
            primaryColorId = context.color(if (isDark) R.color.widget_ramadan_orange_dark else R.color.widget_ramadan_orange_light)
            title = context.getString(R.string.ramadan_widget_eid_al_fitr)
            subtitle = context.getString(R.string.ramadan_widget_feast)
            value = ""
            valueLabel = ""
            accentColorId = defaultAccentColorId
            progress = 1f
            secondaryProgress = 0f
            emojiIconId = R.drawable.emoji_glowing_star
            ticking = false

        } else if(now.isAfter(aidAlFitrEnd)) {
            //  после завершения разговения
            val daysLeft = ChronoUnit.DAYS.between(now.toLocalDate(), nextRamadan)
            // Days are counted to next year's first day of Ramadan, with the same day-word rules
            // as the earlier countdown.
            val daysForNumber = getDaysForNumber(daysLeft, Lingver.getInstance().getLanguage())

            val year = nextRamadanHijri.get(ChronoField.YEAR)
            date = getDateFormatted(nextRamadanHijri, nextRamadan, language)
            // 2 — (дней)
            title = "$daysLeft $daysForNumber"
            // до рамадана (дни)
            subtitle = context.getString(R.string.ramadan_widget_to_ramadan) + " " + year
            value = ""
            valueLabel = ""
            primaryColorId = defaultPrimaryColorId
            accentColorId = defaultAccentColorId
            // Unlike the earlier countdown, there is no later boundary to cap at, so the refresh
            // is always the next midnight.
            nextUpdate = now.plusDays(1).withHour(0).withMinute(0).withSecond(0)
            progress = 1f
            secondaryProgress = 0f
            emojiIconId = R.drawable.emoji_crescent_moon
            ticking = false
        } else {
            // для всех других случаев
            date = ""
            title = ""
            subtitle = ""
            value = ""
            nextUpdate = defaultUpdate
            valueLabel = ""
            primaryColorId = defaultPrimaryColorId
            accentColorId = defaultAccentColorId
            progress = 0f
            secondaryProgress = 0f
            emojiIconId = R.drawable.ic_error_24
            ticking = false
        }

        // All branches end here, so every field is assigned before the state is built.
        val newState = RamadanWidgetState(
            date = date,
            primaryColorId = primaryColorId,
            title = title,
            subtitle = subtitle,
            accentColorId = accentColorId,
            value = value,
            valueLabel = valueLabel,
            emojiIconId = emojiIconId,
            progress = progress,
            secondaryProgress = secondaryProgress,
            ticking = ticking,
            nextUpdate = nextUpdate
        )

        // Logs the derived boundaries for debugging which phase was chosen.
        Log.d("RamadanWidgetData", "hijriDate ${currentHijriDate}" +
                "\nramadanFirstDayHijri ${ramadanFirstDayHijri}" +
                "\nramadanLastDayHijri ${ramadanLastDayHijri}" +
                "\nramadanFirstDay ${ramadanFirstDay}" +
                "\nramadanLastDay ${ramadanLastDay}" +
                "\nramadanStart ${ramadanStart}" +
                "\nramadanSoon ${ramadanSoon}" +
                "\nramadanEnd ${ramadanEnd}" +
                "\naidAlFitrEnd ${aidAlFitrEnd}" +
                "\naidAlFitrHijri ${aidAlFitrHijri}" +
                "\nnextRamadanHijri ${nextRamadanHijri}" +
                "\nnextRamadan ${nextRamadan}"
        )
        Log.d("RamadanWidgetData", "newState:${newState}")
        return newState

    }

    /**
     * Compares the unshifted Hijri year of now with that of the first stored fajr; the offset used
     * by getCurrentState plays no part here.
     */
    fun isValid(now: LocalDateTime): Boolean{
        val yearIdNow = HijrahDate.from(now).get(ChronoField.YEAR)
        val yearIdByState = HijrahDate.from(fajrTimes.first()).get(ChronoField.YEAR)
        return yearIdNow == yearIdByState
    }

    /**
     * Russian chooses the word by the last digit: 1 gives "день", 2 to 4 give "дня", anything else
     * "дней", so 23 gives "дня" and 25 "дней". Any language other than ru or en throws
     * NotImplementedError, which also escapes from getCurrentState's countdown branches.
     */
    private fun getDaysForNumber(daysLeft: Long, language: String): String {
        return when (language) {
            "ru" ->
                when (daysLeft.toInt()%10) {
                    1 -> "день"
                    2 -> "дня"
                    3 -> "дня"
                    4 -> "дня"
                    else -> "дней"
                }
            "en" -> "days"
            else -> throw NotImplementedError("$language not implemented")
        }
    }

    /**
     * Formats whole minutes as hours and minutes, truncating seconds. Example: 150 minutes gives
     * "02:30", and 605 minutes gives "10:05".
     */
    private fun getTimeLeft(duration: Duration): String {
        val total = duration.toMinutes().toInt()
        val hours = total / 60
        val minutes = total % 60
        val hoursStr = if(hours in 1..9) "0$hours" else "$hours"
        val minutesStr = if(minutes in 0..9) "0$minutes" else "$minutes"

        return "$hoursStr:$minutesStr"
    }

    /**
     * Joins the Hijri day and short month, a bullet set between thin spaces, and the Gregorian day
     * and short month. Example in English: Hijri day 1 of month 9 and Gregorian day 11 of month 3
     * give "1 Ram • 11 Mar".
     */
    private fun getDateFormatted(hijriDate: HijrahDate, gregorianDate: LocalDate, language: String): String {
        val hijriDay = hijriDate.get(ChronoField.DAY_OF_MONTH).toString()
        val hijriMonth = getHijriMonth(hijriDate.get(ChronoField.MONTH_OF_YEAR), language)
        val gregorianDay = gregorianDate.get(ChronoField.DAY_OF_MONTH).toString()
        val gregorianMonth = getGregorianMonth(gregorianDate.get(ChronoField.MONTH_OF_YEAR), language)

        return "$hijriDay $hijriMonth\u2009\u2022\u2009$gregorianDay $gregorianMonth"
    }

    /**
     * Only months 9 and 10 have names, the two the widget displays; every other month yields an
     * empty string.
     */
    private fun getHijriMonth(month: Int, language: String): String {
        return when (language) {
            "ru" ->
                when (month) {
                    9 -> "Рам"
                    10 -> "Шав"
                    else -> ""
                }
            "en" ->
                when (month) {
                    9 -> "Ram"
                    10 -> "Sha"
                    else -> ""
                }
            else -> throw NotImplementedError("")
        }
    }

    /**
     * Month numbers outside 1 to 12 yield an empty string; unsupported languages throw.
     */
    private fun getGregorianMonth(month: Int, language: String): String {
        return when (language) {
            "ru" ->
                when (month) {
                    1 -> "Янв"
                    2 -> "Фев"
                    3 -> "Мар"
                    4 -> "Апр"
                    5 -> "Май"
                    6 -> "Июн"
                    7 -> "Июл"
                    8 -> "Авг"
                    9 -> "Сен"
                    10 -> "Окт"
                    11 -> "Ноя"
                    12 -> "Дек"
                    else -> ""
                }
            "en" ->
                when (month) {
                    1 -> "Jan"
                    2 -> "Feb"
                    3 -> "Mar"
                    4 -> "Apr"
                    5 -> "May"
                    6 -> "Jun"
                    7 -> "Jul"
                    8 -> "Aug"
                    9 -> "Sep"
                    10 -> "Oct"
                    11 -> "Nov"
                    12 -> "Dec"
                    else -> ""
                }
            else -> throw NotImplementedError()
        }
    }

    /**
     * Uses the same LocalDateTime adapter as fromJson, so the output reads back with it; nullSafe
     * lets null date entries be written as JSON null.
     */
    fun getToJson() : String {
        val gson = GsonBuilder()
            .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeAdapter().nullSafe())
            .create()
        return gson.toJson(this, RamadanWidgetData::class.java)
    }

    companion object {
        /**
         * Builds a fresh Gson for each call with the adapter registered, so the dates written by
         * getToJson parse back.
         */
        fun fromJson(json: String): RamadanWidgetData? {
            val gson = GsonBuilder()
                .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeAdapter().nullSafe())
                .create()
            return gson.fromJson(json, RamadanWidgetData::class.java)
        }

        /**
         * Follows the device's 24-hour setting; the English locale keeps the AM and PM markers in
         * English whatever the app language is.
         */
        fun timeFormatter(context: Context): DateTimeFormatter = if (DateFormat.is24HourFormat(context))
            DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
        else
            DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)

        /**
         * lazy reads the Lingver locale only on first use, so a later language change does not
         * alter this formatter.
         */
        val dateFormatter by lazy {
            DateTimeFormatter.ofPattern("d MMM", Lingver.getInstance().getLocale())
        }
    }
}
