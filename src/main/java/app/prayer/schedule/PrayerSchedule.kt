/*
 * Works out upcoming schedule points from a list of PrayerDay records and a current LocalDateTime:
 * next prayer times, alarm instants in epoch millis, and time windows. Each function steps through
 * day offsets from today, finds the PrayerDay whose date equals each day, and returns the first
 * qualifying time strictly after now. Most functions throw IllegalArgumentException when a scanned
 * date has no record or nothing qualifies, logging the whole list first. No state is shared
 * between calls beyond reading AppPreferences.currentCityId for error text, so callers must pass
 * records covering every date a function scans.
 */
package app.prayer.schedule

import android.util.Log
import app.prefs.AppPreferences
import com.brarobex.notifications.preadhan.PrayerTimes
import app.event.AdhanEvent
import app.event.PrayerTime
import com.brarobex.model.datasources.local.entity.HolidayEntity as Holiday
import brarobex.schedule.PrayerDay
import app.model.Prayer
import app.model.PrayerTimeType
import app.model.PreAdhanOffset
import app.model.ReminderOffset
import app.ext.addMillis
import app.ext.minutesBetween
import app.ext.toEpochMillis
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import kotlin.random.Random
import kotlin.random.nextLong

fun nextAdhans(
    prayerDays: List<PrayerDay>,
    now: LocalDateTime,
    count: Int
): List<PrayerTime> {
    // All scanning below is keyed on the calendar date of now; the time of day only matters in the
    // isAfter checks.
    val date = now.toLocalDate()
    val result = mutableListOf<PrayerTime>()

    // Scans yesterday through two days ahead, so yesterday's record counts if any of its times
    // still lie after now; a missing date anywhere in this range throws.
    for (dateOffset in -1L..2L) {
        val day = date.plusDays(dateOffset)
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: throw IllegalArgumentException("prayer day with date $day wasn't found!")
        // Types are visited in PrayerTimeType declaration order, and that order decides the order
        // of the result.
        for (type in PrayerTimeType.values()) {
            if (type == PrayerTimeType.MIDNIGHT || type == PrayerTimeType.SUNRISE) {
                continue
            }
            val prayerTime = prayerDay.getDateTime(type) ?: continue
            // Comparing with the last added time rather than with now keeps the result strictly
            // increasing, so a time not later than the previous pick is skipped. For example, with
            // count 2, now 13:00, Zuhr 12:30, Asr 15:45 and Maghrib 18:10, the result is [Asr,
            // Maghrib].
            val last = result.lastOrNull()?.time ?: now
            if (prayerTime.time.isAfter(last)) {
                result.add(prayerTime)
                // The size check runs only after an add, so a count of zero or less still returns
                // one element.
                if (result.size >= count) {
                    return result
                }
            }
        }
    }
    // Reached only when fewer than count times were collected over the four days.
    Log.e("Next Adhan", "next adhan not found for $now}")
    prayerDays.forEach {
        Log.i("Next Adhan", it.toString())
    }

    throw IllegalArgumentException(
        "next adhan not found for $now, cityId - ${AppPreferences.currentCityId}}"
    )
}

/**
 * When AdhanEvent, returns Isha Date Time
 * when PrayerEvent returns it
 */
fun nextPrayerEvent(
    prayerDays: List<PrayerDay>,
    now: LocalDateTime,
    skipAdhan: Boolean = false
): PrayerTime {
    val date = now.toLocalDate()

    var event: PrayerTime? = null
    // break@relevant leaves both loops at the first match, so the earliest day and then the first
    // enum type with a time after now wins.
    relevant@ for (dateOffset in -1L..2L) {
        val day = date.plusDays(dateOffset)
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: throw IllegalArgumentException("prayer day with date $day wasn't found!")
        for (type in PrayerTimeType.values()) {
            if (type == PrayerTimeType.SUNRISE || type == PrayerTimeType.MIDNIGHT) {
                continue
            }
            val dateTime = prayerDay.getDateTime(type)
            if (dateTime != null && dateTime.time.isAfter(now)) {
                // The Isha that replaces an AdhanEvent comes from the same day's record as the
                // match, and the match itself is kept if that record has no Isha.
                event = if (dateTime is AdhanEvent) {
                    prayerDay.getDateTime(PrayerTimeType.ISHA) ?: dateTime
                } else {
                    dateTime
                }
                break@relevant
            }
        }
    }
    when {
        // A null event means no non-sunrise, non-midnight time after now was found in the four
        // days.
        event == null -> {
            Log.e("Next Event", "next event not found for $now}")
            prayerDays.forEach {
                Log.i("Next event", it.toString())
            }

            throw IllegalArgumentException("next event not found for $now, cityId - ${AppPreferences.currentCityId}}")
        }
        else -> return event
    }
}

/**
 * Like nextPrayerEvent, but sunrise is included and the matched time is returned as it is, with no
 * AdhanEvent replacement.
 */
fun nextAnyEvent(
    prayerDays: List<PrayerDay>,
    now: LocalDateTime,
    skipAdhan: Boolean = false
): PrayerTime {
    val date = now.toLocalDate()

    var event: PrayerTime? = null
    relevant@ for (dateOffset in -1L..2L) {
        val day = date.plusDays(dateOffset)
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: throw IllegalArgumentException("prayer day with date $day wasn't found!")
        for (type in PrayerTimeType.values()) {
            // Only MIDNIGHT is left out here, so a SUNRISE entry can be the result.
            if (type == PrayerTimeType.MIDNIGHT) {
                continue
            }
            val dateTime = prayerDay.getDateTime(type)
            if (dateTime != null && dateTime.time.isAfter(now)) {
                event = dateTime
                break@relevant
            }
        }
    }
    when {
        event == null -> {
            Log.e("Next Event", "next event not found for $now}")
            prayerDays.forEach {
                Log.i("Next event", it.toString())
            }

            throw IllegalArgumentException("next event not found for $now, cityId - ${AppPreferences.currentCityId}}")
        }
        else -> return event
    }
}

fun nextSecondEvent(
    prayerDays: List<PrayerDay>,
    now: LocalDateTime,
    skipAdhan: Boolean = false
): PrayerTime {
    val date = now.toLocalDate()

    var event: PrayerTime? = null
    // Counts every time after now, including equal times from different types, and the second one
    // counted is returned. For example, with now 13:00, Asr 15:45 and Maghrib 18:10, the result is
    // Maghrib.
    var found = 0
    relevant@ for (dateOffset in -1L..2L) {
        val day = date.plusDays(dateOffset)
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: throw IllegalArgumentException("prayer day with date $day wasn't found!")
        for (type in PrayerTimeType.values()) {
            if (type == PrayerTimeType.MIDNIGHT) {
                continue
            }
            val dateTime = prayerDay.getDateTime(type)
            if (dateTime != null && dateTime.time.isAfter(now)) {
                found++
                if (found == 2) {
                    event = dateTime
                    break@relevant
                }
            }
        }
    }
    when {
        event == null -> {
            Log.e("Next 2 Event", "next 2 event not found for $now}")
            prayerDays.forEach {
                Log.i("Next event", it.toString())
            }

            throw IllegalArgumentException("next 2 event not found for $now, cityId - ${AppPreferences.currentCityId}}")
        }
        else -> return event
    }
}

fun nextSixEvents(
    prayerDays: List<PrayerDay>,
    now: LocalDateTime,
    skipAdhan: Boolean = false
) : List<PrayerTime> {
    val date = now.toLocalDate()

    val result = mutableListOf<PrayerTime>()
    // Scans six days, from yesterday through four days ahead, and every one of those dates must
    // have a record.
    for (dateOffset in -1L..4L) {
        val day = date.plusDays(dateOffset)
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: throw IllegalArgumentException("prayer day with date $day wasn't found!")
        for (type in PrayerTimeType.values()) {
            // MIDNIGHT is skipped only when skipAdhan is false, so passing true adds midnight
            // entries to the list.
            if (type == PrayerTimeType.MIDNIGHT && !skipAdhan) {
                continue
            }
            val dateTime = prayerDay.getDateTime(type) ?: continue
            // No ordering check is made against earlier picks, so the list follows day order and
            // then enum order within a day.
            if (dateTime.time.isAfter(now)) {
                result.add(dateTime)
            }
            // The size check also runs when nothing was added, and the list returns as soon as six
            // times are held.
            if (result.size >= 6) {
                return result
            }
        }
    }
    Log.e("Next Event", "next 6 events not found for $now}")
    prayerDays.forEach {
        Log.i("Next event", it.toString())
    }

    throw IllegalArgumentException("next 6 events not found for $now, cityId - ${AppPreferences.currentCityId}}")
}

fun nextFajrAlarm(
        prayerDays: List<PrayerDay>,
        now: LocalDateTime,
        offset: ReminderOffset
): Long {
    val date = now.toLocalDate()

    // Looks up to 200 days ahead, and every date up to the match must have a record.
    for (dateOffset in 0L..200L) {
        val day = date.plusDays(dateOffset)
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: throw IllegalArgumentException("prayer day with date $day wasn't found!")
        val fajrTime = prayerDay.fajr ?: continue
        // A Fajr hour after 12 is placed on the previous date. For example, day June 10 with Fajr
        // 23:50 gives June 9 at 23:50.
        val fajrDate = if (fajrTime.hour > 12) {
            day.minusDays(1)
        } else {
            day
        }
        val fajr = LocalDateTime.of(fajrDate, fajrTime)
                .minusSeconds(offset.getOffsetSeconds())
        if (fajr.isAfter(now)) {
            return fajr.toEpochMillis()
        }
    }

    Log.e("Next Fajr Alarm", "next fajr not found for $now}")

    prayerDays.forEach {
        Log.i("Next Fajr Alarm", it.toString())
    }

    throw IllegalArgumentException("next fajr not found for $now}")
}

fun nextPreAdhanAlarm(
    prayerDays: List<PrayerDay>,
    now: LocalDateTime,
    offsets: PrayerTimes
): Pair<Long, Prayer>? {
    val date = now.toLocalDate()

    // Covers today through two days ahead, and each day is checked in the fixed order Fajr, Zuhr,
    // Asr, Maghrib, Isha. The first match in that order is returned, not the earliest of all
    // candidates.
    for (dateOffset in 0L..2L) {
        val day = date.plusDays(dateOffset)
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: throw IllegalArgumentException("prayer day with date $day wasn't found!")

        // A NONE offset switches off the reminder for that prayer. Otherwise the reminder falls
        // getDurationMillis before the time from getNamazDateTime. For example, Asr 15:45 with a
        // 15-minute offset gives 15:30; if now is 15:35, Asr is passed over and Maghrib is checked
        // next.
        if (offsets.fajr != PreAdhanOffset.NONE) {
            prayerDay.getNamazDateTime(Prayer.FAJR)?.time?.let {
                val offsetTime = it.minus(offsets.fajr.getDurationMillis(), ChronoUnit.MILLIS)
                if (offsetTime.isAfter(now)) {
                    return Pair(offsetTime.toEpochMillis(), Prayer.FAJR)
                }
            }
        }
        if (offsets.zuhr != PreAdhanOffset.NONE) {
            prayerDay.getNamazDateTime(Prayer.ZUHR)?.let {
                val offsetTime = it.time.minus(offsets.zuhr.getDurationMillis(), ChronoUnit.MILLIS)
                if (offsetTime.isAfter(now)) {
                    return Pair(offsetTime.toEpochMillis(), Prayer.ZUHR)
                }
            }
        }
        if (offsets.asr != PreAdhanOffset.NONE) {
            prayerDay.getNamazDateTime(Prayer.ASR)?.let {
                val offsetTime = it.time.minus(offsets.asr.getDurationMillis(), ChronoUnit.MILLIS)
                if (offsetTime.isAfter(now)) {
                    return Pair(offsetTime.toEpochMillis(), Prayer.ASR)
                }
            }
        }
        if (offsets.maghrib != PreAdhanOffset.NONE) {
            prayerDay.getNamazDateTime(Prayer.MAGHRIB)?.let {
                val offsetTime = it.time.minus(offsets.maghrib.getDurationMillis(), ChronoUnit.MILLIS)
                if (offsetTime.isAfter(now)) {
                    return Pair(offsetTime.toEpochMillis(), Prayer.MAGHRIB)
                }
            }
        }
        if (offsets.isha != PreAdhanOffset.NONE) {
            prayerDay.getNamazDateTime(Prayer.ISHA)?.let {
                val offsetTime = it.time.minus(offsets.isha.getDurationMillis(), ChronoUnit.MILLIS)
                if (offsetTime.isAfter(now)) {
                    return Pair(offsetTime.toEpochMillis(), Prayer.ISHA)
                }
            }
        }
    }

    Log.e("Next pre Adhan", "next pre adhan not found for $now}")

    prayerDays.forEach {
        Log.i("Next pre Adhan", it.toString())
    }

    // The shown body ends either in a pair or in this throw.
    throw IllegalArgumentException("next pre adhan not found for $now}")
}

fun nextDuaAlarm(
    prayerDays: List<PrayerDay>,
    now: LocalDateTime
): Long {
    val date = now.toLocalDate()

    // Only Fridays are looked up, so records are required for Friday dates only.
    for (dateOffset in 0L..200L) {
        val day = date.plusDays(dateOffset)
        if (day.dayOfWeek != DayOfWeek.FRIDAY) {
            continue
        }
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: throw IllegalArgumentException("prayer day with date $day wasn't found!")
        // The alarm is one hour before Friday's Maghrib, and a Friday with no Maghrib is skipped.
        val time = prayerDay.getNamazDateTime(Prayer.MAGHRIB)?.time?.minusHours(1) ?: continue
        if (time.isAfter(now)) {
            return time.toEpochMillis()
        }
    }

    Log.e("Next Dua Alarm", "next dua alarm not found for $now}")

    prayerDays.forEach {
        Log.i("Next Dua Alarm", it.toString())
    }

    throw IllegalArgumentException("next dua alarm not found for $now}")
}

fun postAdhanTimes(
    prayerDays: List<PrayerDay>,
    now: LocalDateTime
): Pair<Long, Prayer>? {
    val date = now.toLocalDate()

    // For each day from yesterday through three days ahead, the midpoints of Zuhr–Asr, Asr–Maghrib
    // and Maghrib–Isha are tried in that order. The first midpoint after now is returned with the
    // earlier prayer of its pair.
    for (dateOffset in -1L..3L) {
        val day = date.plusDays(dateOffset)
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: throw IllegalArgumentException("prayer day with date $day wasn't found!")

        // Zuhr and Asr are read by PrayerTimeType, while Maghrib and Isha are read through
        // getNamazDateTime.
        val zuhr = prayerDay.getDateTime(PrayerTimeType.ZUHR)
        val asr = prayerDay.getDateTime(PrayerTimeType.ASR)
        val maghrib = prayerDay.getNamazDateTime(Prayer.MAGHRIB)
        val isha = prayerDay.getNamazDateTime(Prayer.ISHA)

        if (zuhr != null && asr != null) {
            // Half the gap in whole minutes, with integer division dropping any odd minute. For
            // example, Zuhr 12:30 and Asr 15:45 are 195 minutes apart, giving 97 minutes and a
            // midpoint of 14:07.
            val middle = ChronoUnit.MINUTES.between(zuhr.time, asr.time) / 2
            val time = zuhr.time.plusMinutes(middle)
            if (time.isAfter(now)) {
                // toPrayer()!! expects the type to map to a Prayer; a null mapping throws
                // NullPointerException.
                return time.toEpochMillis() to zuhr.type.toPrayer()!!
            }
        }
        if (asr != null && maghrib != null) {
            val middle = ChronoUnit.MINUTES.between(asr.time, maghrib.time) / 2
            val time = asr.time.plusMinutes(middle)
            if (time.isAfter(now)) {
                return time.toEpochMillis() to asr.type.toPrayer()!!
            }
        }
        if (maghrib != null && isha != null) {
            val middle = ChronoUnit.MINUTES.between(maghrib.time, isha.time) / 2
            val time = maghrib.time.plusMinutes(middle)
            if (time.isAfter(now)) {
                return time.toEpochMillis() to maghrib.type.toPrayer()!!
            }
        }
    }

    Log.e("Next Adhan", "next adhan not found for $now}")

    prayerDays.forEach {
        Log.i("Next Adhan", it.toString())
    }

    throw IllegalArgumentException(
        "next adhan not found for $now," +
                " cityId - ${AppPreferences.currentCityId}}"
    )
}

fun nextFridaySilence(
    prayerDays: List<PrayerDay>,
    now: LocalDateTime
): Long {
    val date = now.toLocalDate()

    for (dateOffset in 0L..200L) {
        val day = date.plusDays(dateOffset)
        if (day.dayOfWeek != DayOfWeek.FRIDAY) {
            continue
        }
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: throw IllegalArgumentException("prayer day with date $day wasn't found!")
        // The silence starts 30 minutes before Friday Zuhr. The !! means a Friday record without
        // Zuhr throws NullPointerException.
        val time = prayerDay.getDateTime(PrayerTimeType.ZUHR)!!.time.minusMinutes(30)
        if (time.isAfter(now)) {
            return time.toEpochMillis()
        }
    }

    Log.e("Next Friday Silence", "next friday silence not found for $now}")

    prayerDays.forEach {
        Log.i("Next Friday Silence", it.toString())
    }

    throw IllegalArgumentException("next friday silence not found for $now}")
}

fun nextTahajjudWindow(
    prayerDays: List<PrayerDay>,
    now: LocalDateTime
): Pair<LocalDateTime, LocalDateTime>? {
    val date = now.toLocalDate()

    // Looks for the first Fajr after now, from today through four days ahead. A day without Fajr
    // returns null at once instead of moving on.
    for (dateOffset in 0L..4L) {
        val day = date.plusDays(dateOffset)
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: throw IllegalArgumentException("prayer day with date $day wasn't found!")
        val fajr = prayerDay.getDateTime(PrayerTimeType.FAJR) ?: return null
        if (fajr.time.isAfter(now)) {
            val previousDay = day.minusDays(1)
            val previousPrayerDay = prayerDays.firstOrNull { it.date == previousDay }
                ?: throw IllegalArgumentException("prayer day with date $previousDay wasn't found!")
            // Maghrib is taken from the day before the chosen Fajr's day, and that record must
            // exist.
            val maghribPrevious = previousPrayerDay.getDateTime(PrayerTimeType.MAGHRIB)
                ?: return null
            // last third of the night between the previous maghrib and fajr
            return Pair(
                fajr.time.minusSeconds(
                    maghribPrevious.time
                        .minutesBetween(fajr.time)
                        .toSecondOfDay()
                        .toLong() / 3
                ),
                fajr.time
            )
        }
    }

    // Reached when no Fajr after now turned up in five days.
    throw RuntimeException("tahajjud wrong data")
}

fun nextDuhaWindow(
    prayerDays: List<PrayerDay>,
    now: LocalDateTime
): Pair<LocalDateTime, LocalDateTime>? {
    val date = now.toLocalDate()

    // Missing records and days lacking sunrise or Zuhr are skipped rather than thrown on.
    for (dateOffset in 0L..60L) {
        val day = date.plusDays(dateOffset)
        val prayerDay = prayerDays.firstOrNull { it.date == day }
                ?: continue
        val after = prayerDay.getDateTime(PrayerTimeType.SUNRISE) ?: continue
        val before = prayerDay.getDateTime(PrayerTimeType.ZUHR) ?: continue

        // The window is compared with now nowhere, so today's window is returned whenever today's
        // record has both times, even after it has passed. For example, sunrise 06:10 and Zuhr
        // 12:30 give 06:30 to 12:20.
        return Pair(
                after.time.plusMinutes(20),
                before.time.minusMinutes(10)
        )
    }

    Log.e("Find Duha", "duha not found for $now}")

    prayerDays.forEach {
        Log.i("Find Duha", it.toString())
    }

    throw IllegalArgumentException("duha not found for $now, cityId - ${AppPreferences.currentCityId}}")
}

fun nextSunrise(
    prayerDays: List<PrayerDay>,
    now: LocalDateTime
): Long {
    val date = now.toLocalDate()

    for (dateOffset in 0L..200L) {
        val day = date.plusDays(dateOffset)
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: throw IllegalArgumentException("prayer day with date $day wasn't found!")
        val time = prayerDay.sunrise ?: continue
        // sunrise is a time of day and is joined to the loop's date with no shift.
        val dateTime = LocalDateTime.of(day, time)
        if (dateTime.isAfter(now)) {
            return dateTime.toEpochMillis()
        }
    }

    Log.e("Next Sunrise", "next sunrise not found for $now}")

    prayerDays.forEach {
        Log.i("Next Sunrise", it.toString())
    }

    throw IllegalArgumentException("next sunrise not found for $now}")
}

fun nextJumuah(prayerDays: List<PrayerDay>, now: LocalDateTime): Long {
    val date = now.toLocalDate()

    // Friday Zuhr up to 60 days ahead; missing records or a missing Zuhr are skipped.
    for (dateOffset in 0L..60L) {
        val day = date.plusDays(dateOffset)
        if (day.dayOfWeek != DayOfWeek.FRIDAY) {
            continue
        }
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: continue
        val time = prayerDay.getDateTime(PrayerTimeType.ZUHR) ?: continue
        if (time.time.isAfter(now)) {
            return time.time.toEpochMillis()
        }
    }

    throw IllegalArgumentException(
        "Alkahft not found " +
                "for $now," +
                " cityId - ${AppPreferences.currentCityId}}"
    )
}

fun nextMidnightTime(prayerDays: List<PrayerDay>, now: LocalDateTime): Long {
    val date = now.toLocalDate()

    for (dateOffset in 0L..200L) {
        val day = date.plusDays(dateOffset)
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: throw IllegalArgumentException("prayer day with date $day wasn't found!")
        val time = prayerDay.midnight ?: continue
        // A midnight hour below 12 falls after the date change, so it moves to the next date. The
        // alarm is 20 minutes earlier; for example, day June 10 with midnight 00:40 gives June 11
        // at 00:20.
        val midnightDate = if (time.hour < 12) {
            day.plusDays(1)
        } else {
            day
        }
        val midnight = LocalDateTime.of(midnightDate, time)
            .minusMinutes(20)
        if (midnight.isAfter(now)) {
            return midnight.toEpochMillis()
        }
    }
    Log.e("Next Midnight", "next midnight not found for $now}")

    prayerDays.forEach {
        Log.i("Next Midnight", it.toString())
    }

    throw IllegalArgumentException("next midnight not found for $now}")
}

fun nextIntervalAlarm(
    start: Long,
    end: Long,
    interval: Long,
    fridaysOnly: Boolean
): Long {
    // Reads the system clock instead of taking now as a parameter.
    val now = LocalDateTime.now()
    // start and end are millisecond offsets from 00:00, turned into times of day.
    val startTime = LocalTime.MIN.addMillis(start)
    val endTime = LocalTime.MIN.addMillis(end)
    var timeToAlarm: LocalDateTime = now.toLocalDate().atTime(startTime)
    // Steps from today's start time by interval until a slot is not before now, is strictly after
    // the start time, is not after the end time and, if required, is on a Friday. The start time
    // itself never passes. For example, start 09:00, end 12:00, interval 30 minutes and now 10:10
    // give 10:30. After the end time the steps go on through the night, so the next day's slots
    // keep the same step pattern across midnight. The interval must be positive, or the loop never
    // moves forward.
    while (
        timeToAlarm < now
        || !timeToAlarm.toLocalTime().isAfter(startTime)
        || timeToAlarm.toLocalTime().isAfter(endTime)
        || (fridaysOnly && timeToAlarm.toLocalDate().dayOfWeek != DayOfWeek.FRIDAY)
    ) {
        timeToAlarm = timeToAlarm.addMillis(interval)
    }

    return timeToAlarm.toEpochMillis()
}

fun nextHadithTime(prayerDays: List<PrayerDay>, now: LocalDateTime, last: LocalDate): Long {
    val date = now.toLocalDate()

    for (dateOffset in 0L..200L) {
        val day = date.plusDays(dateOffset)
        val prayerDay = prayerDays.firstOrNull { it.date == day }
            ?: throw IllegalArgumentException("prayer day with date $day wasn't found!")
        // A day counts only if its Maghrib is still after now.
        val time = prayerDay.getDateTime(PrayerTimeType.MAGHRIB)?.time ?: continue
        if (!time.isAfter(now)) continue
        val from = prayerDay.getDateTime(PrayerTimeType.SUNRISE)?.time ?: continue
        // A random minute from sunrise to Maghrib, both ends included. For example, sunrise 06:00
        // and Maghrib 18:00 give 720 minutes, so the offset is drawn from 0..720.
        val diff = from.until(time, ChronoUnit.MINUTES)
        val hadithTime = from.plusMinutes(Random.nextLong(0L..diff))
        // Only picks whose date is after last are returned, so dates up to last are passed over.
        if (hadithTime.toLocalDate().isAfter(last)) {
            // A pick more than two minutes in the past is replaced by now plus 15 minutes.
            return if (hadithTime.plusMinutes(2).isBefore(now)) {
                now.plusMinutes(15).toEpochMillis()
            } else {
                hadithTime.toEpochMillis()
            }
        }
    }
    Log.e("Next Hadith", "next hadith not found for $now}")

    prayerDays.forEach {
        Log.i("Next Hadith", it.toString())
    }

    throw IllegalArgumentException("next hadith not found for $now}")
}

/**
 * Alarm at Maghrib alarmOffset days before each holiday; the soonest one after now wins, whatever
 * the list order. Gives the alarm time and that holiday's id (the receiver looks it up by id).
 */
fun getNextHolidayAlarmTime(
    holidays: List<Holiday>,
    prayerDays: List<PrayerDay>,
    now: LocalDateTime,
    alarmOffset: Int
): Pair<Long, Int>? {
    var soonestDateTime: LocalDateTime? = null
    // Set only together with soonestDateTime, so the 0 is never returned.
    var holidayId = 0
    for (holiday in holidays) {
        // date!! requires every holiday to have a date. The alarm day is alarmOffset days earlier;
        // for example, an offset of 1 for June 10 gives June 9.
        val date = holiday.date!!.minusDays(alarmOffset.toLong())
        // Only the date is compared here, so today passes and the Maghrib check below decides.
        if (date.isBefore(now.toLocalDate())) {
            continue
        }
        // The !! requires a record for each alarm date that is not in the past; a missing one
        // throws NullPointerException.
        val prayerDay = prayerDays.firstOrNull { it.date == date }!!
        val maghribTime = prayerDay.getNamazDateTime(Prayer.MAGHRIB)?.time ?: continue
        // The strict isBefore keeps the holiday listed first when two alarm times are equal.
        if (maghribTime.isAfter(now) && (soonestDateTime == null || maghribTime.isBefore(soonestDateTime))) {
            holidayId = holiday.id
            soonestDateTime = maghribTime
        }
    }

    // Null when no holiday has an alarm time after now.
    return soonestDateTime?.let {
        Pair(
            it.toEpochMillis(),
            holidayId
        ) }
}
