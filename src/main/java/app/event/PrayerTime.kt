package app.event

import app.model.PrayerTimeType
import app.prayer2.AsrTheme
import app.prayer2.DhuhrTheme
import app.prayer2.FajrTheme
import app.prayer2.IshaTheme
import app.prayer2.MaghribTheme
import app.prayer2.MidnightTheme
import app.prayer2.PrayerTheme
import app.prayer2.SunriseTheme
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * One time of a prayer day at its local date and time (PrayerDay.getDateTime), with the theme it
 * is drawn with. The subclass tells the kind; AdhanEvent is the night's midnight.
 */
sealed class PrayerTime(val time: LocalDateTime, val theme: PrayerTheme, val type: PrayerTimeType) {

    /** Whole minutes from [now] to this time, negative once it has passed. */
    fun minutesUntil(now: LocalDateTime): Int = ChronoUnit.MINUTES.between(now, time).toInt()

    /** This time in the device's zone. */
    val calendar: Calendar
        get() = GregorianCalendar.from(time.atZone(ZoneId.systemDefault()))

    override fun toString(): String = "$type $time"
}

class FajrTime(time: LocalDateTime, theme: FajrTheme) : PrayerTime(time, theme, PrayerTimeType.FAJR)

class SunriseEvent(time: LocalDateTime, theme: SunriseTheme) : PrayerTime(time, theme, PrayerTimeType.SUNRISE)

class ZuhrTime(time: LocalDateTime, theme: DhuhrTheme) : PrayerTime(time, theme, PrayerTimeType.ZUHR)

class AsrTime(time: LocalDateTime, theme: AsrTheme) : PrayerTime(time, theme, PrayerTimeType.ASR)

class MaghribTime(time: LocalDateTime, theme: MaghribTheme) : PrayerTime(time, theme, PrayerTimeType.MAGHRIB)

class IshaTime(time: LocalDateTime, theme: IshaTheme) : PrayerTime(time, theme, PrayerTimeType.ISHA)

class AdhanEvent(time: LocalDateTime, theme: MidnightTheme) : PrayerTime(time, theme, PrayerTimeType.MIDNIGHT)
