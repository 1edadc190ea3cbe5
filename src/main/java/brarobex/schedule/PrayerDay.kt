/*
 * Turns a stored day of raw prayer times into dated, adjusted times and hands them out as timed
 * events. The companion create first fixes the year. It then adds each prayer's minute offset and
 * the zone's daylight saving amount to every raw time, and stores the result with a separately
 * supplied midnight. getDateTime wraps one stored time in its event type and theme, moving late or
 * early times onto the neighbouring calendar day. Hijri dates come from the same date, shifted by
 * offsets read from AppPreferences.
 */
package brarobex.schedule

import app.event.AdhanEvent
import app.event.AsrTime
import app.event.FajrTime
import app.event.IshaTime
import app.event.MaghribTime
import app.event.PrayerTime
import app.event.SunriseEvent
import app.event.ZuhrTime
import app.model.Prayer
import app.model.PrayerTimeType
import app.prayer2.AsrTheme
import app.prayer2.DhuhrTheme
import app.prayer2.FajrTheme
import app.prayer2.IshaTheme
import app.prayer2.MaghribTheme
import app.prayer2.MidnightTheme
import app.prayer2.SunriseTheme
import app.prefs.AppPreferences
import com.brarobex.city.PrayerOffset
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.chrono.HijrahDate

/**
 * fajr, sunrise, maghrib, isha and midnight may be null, while zuhr and asr are always present, so
 * only those two branches of getDateTime never yield null.
 */
data class PrayerDay(
    val date: LocalDate,
    val fajr: LocalTime?,
    val sunrise: LocalTime?,
    val zuhr: LocalTime,
    val asr: LocalTime,
    val maghrib: LocalTime?,
    val isha: LocalTime?,
    val midnight: LocalTime?
) {
    fun getDateTime(eventType: PrayerTimeType): PrayerTime? = when (eventType) {
        PrayerTimeType.FAJR -> {
            // For example a fajr of 23:40 is dated the day before date, while 12:30 stays on date
            // because only hours above 12 move.
            fajr?.let { time ->
                // An afternoon fajr time belongs to the previous day
                val t = LocalDateTime.of(if (time.hour > 12) date.minusDays(1) else date, time)
                FajrTime(t, FajrTheme())
            }
        }
        PrayerTimeType.SUNRISE -> {
            sunrise?.let { time ->
                val t = LocalDateTime.of(date, time)
                SunriseEvent(t, SunriseTheme())
            }
        }
        PrayerTimeType.ZUHR -> {
            val t = LocalDateTime.of(date, zuhr)
            ZuhrTime(t, DhuhrTheme())
        }
        PrayerTimeType.ASR -> {
            val t = LocalDateTime.of(date, asr)
            AsrTime(t, AsrTheme())
        }
        PrayerTimeType.MAGHRIB -> {
            maghrib?.let { time ->
                val t = LocalDateTime.of(date, time)
                MaghribTime(t, MaghribTheme())
            }
        }
        PrayerTimeType.ISHA -> {
            // An isha of 00:40 is dated date plus one day, while exactly 12:00 stays on date.
            isha?.let { time ->
                // A morning isha time belongs to the next day
                val t = LocalDateTime.of(if (time.hour < 12) date.plusDays(1) else date, time)
                IshaTime(t, IshaTheme())
            }
        }
        PrayerTimeType.MIDNIGHT -> {
            // Midnight follows the isha rule: any hour below 12, such as 00:15, moves to the next
            // day.
            midnight?.let { time ->
                val t = LocalDateTime.of(if (time.hour < 12) date.plusDays(1) else date, time)
                AdhanEvent(t, MidnightTheme())
            }
        }
    }

    /**
     * Resolves a Prayer through its prayer property and reuses getDateTime, so the same day
     * shifting applies.
     */
    fun getNamazDateTime(namaz: Prayer): PrayerTime? = getDateTime(namaz.prayer)

    /**
     * Adds the API, user and dayShift offsets as days before converting, and the trailing 0L makes
     * the sum a Long for plusDays; offsets of 1, -1 and 0 leave date unchanged.
     */
    fun getHijriDate(): HijrahDate = HijrahDate.from(
        date.plusDays(AppPreferences.hijriApiOffset + AppPreferences.hijriUserOffset + AppPreferences.dayShift + 0L)
    )

    /**
     * Replaces dayShift with a fixed one day, so with both other offsets at zero it gives the
     * Hijri date of the following Gregorian day.
     */
    fun getHijriDateAlt(): HijrahDate = HijrahDate.from(
        date.plusDays(AppPreferences.hijriApiOffset + AppPreferences.hijriUserOffset + 1L)
    )

    /**
     * Returns the stored adjusted time with no day shifting, unlike getDateTime.
     */
    fun getTime(namaz: Prayer): LocalTime? = when (namaz) {
        Prayer.FAJR -> fajr
        Prayer.ZUHR -> zuhr
        Prayer.ASR -> asr
        Prayer.MAGHRIB -> maghrib
        Prayer.ISHA -> isha
    }

    companion object {
        /**
         * The midnight time is used as given, with neither offset nor daylight saving;
         * LocalDate.of throws if year makes the month and day invalid, such as 29 February in a
         * non-leap year.
         */
        fun create(
            rawPrayerDay: RawPrayerDay,
            time: LocalTime?,
            year: Int,
            offset: PrayerOffset,
            zoneId: ZoneId
        ): PrayerDay {
            val monthDay  = rawPrayerDay.rawDate
            val date = LocalDate.of(year, monthDay.month, monthDay.day)

            // Daylight saving amount in milliseconds at each raw time
            val fajr = rawPrayerDay.rawFajr?.let {
                // Each raw time is placed in zoneId on date so the zone rules can report the
                // daylight saving in force at that instant.
                ZonedDateTime.of(date, it.toLocalTime(), zoneId).toInstant()
            }
            // getDaylightSavings gives a Duration; one hour becomes 3600 * 1000 = 3600000 ms, and
            // a missing fajr gives 0.
            val fajrDst = fajr?.let { zoneId.rules.getDaylightSavings(it).seconds * 1000 } ?: 0L
            val sunrise = rawPrayerDay.rawSunrise?.let {
                ZonedDateTime.of(date, it.toLocalTime(), zoneId).toInstant()
            }
            val sunriseDst = sunrise?.let { zoneId.rules.getDaylightSavings(it).seconds * 1000 } ?: 0L

            val zuhr = ZonedDateTime.of(date, rawPrayerDay.rawZuhr.toLocalTime(), zoneId).toInstant()
            val zuhrDst = zoneId.rules.getDaylightSavings(zuhr).seconds * 1000

            val asr = ZonedDateTime.of(date, rawPrayerDay.rawAsr.toLocalTime(), zoneId).toInstant()
            val asrDst = zoneId.rules.getDaylightSavings(asr).seconds * 1000

            val maghrib = rawPrayerDay.rawMaghrib?.let {
                ZonedDateTime.of(date, it.toLocalTime(), zoneId).toInstant()
            }
            val maghribDst = maghrib?.let { zoneId.rules.getDaylightSavings(it).seconds * 1000 } ?: 0L

            val isha = rawPrayerDay.rawIsha?.let {
                ZonedDateTime.of(date, it.toLocalTime(), zoneId).toInstant()
            }
            val ishaDst = isha?.let { zoneId.rules.getDaylightSavings(it).seconds * 1000 } ?: 0L

            // Offsets are multiplied by 60000, so a fajr offset of 2 becomes 120000 ms, passed
            // along with the DST amount; sunrise gets no offset, only its DST amount.
            return PrayerDay(
                date = date,
                fajr = rawPrayerDay.rawFajr?.addMillis(offset.fajr * 60000L, fajrDst),
                sunrise = rawPrayerDay.rawSunrise?.addMillis(0, sunriseDst),
                zuhr = rawPrayerDay.rawZuhr.addMillis(offset.zuhr * 60000L, zuhrDst),
                asr = rawPrayerDay.rawAsr.addMillis(offset.asr * 60000L, asrDst),
                maghrib = rawPrayerDay.rawMaghrib?.addMillis(offset.maghrib * 60000L, maghribDst),
                isha = rawPrayerDay.rawIsha?.addMillis(offset.isha * 60000L, ishaDst),
                midnight = time
            )
        }
    }
}
