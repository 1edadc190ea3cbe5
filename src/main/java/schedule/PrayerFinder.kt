package schedule

import android.content.Context
import app.event.PrayerTime
import app.model.PrayerTimeType
import brarobex.schedule.PrayerDay
import com.brarobex.R
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * The main screen's view of the day: the times of the days around now, in order. Midnight counts
 * only when midnightEnabled.
 */
private fun eventsAround(days: List<PrayerDay>, now: LocalDateTime, midnightEnabled: Boolean): List<PrayerTime> {
    val date = now.toLocalDate()
    return (-1L..2L).mapNotNull { offset -> days.firstOrNull { it.date == date.plusDays(offset) } }
        .flatMap { day ->
            PrayerTimeType.values()
                .filter { midnightEnabled || it != PrayerTimeType.MIDNIGHT }
                .mapNotNull { day.getDateTime(it) }
        }
        .sortedBy { it.time }
        .ifEmpty { throw IllegalArgumentException("prayer days around $now weren't found!") }
}

/** The first time after now. */
fun findNextPrayer(days: List<PrayerDay>, now: LocalDateTime, midnightEnabled: Boolean): PrayerTime {
    val events = eventsAround(days, now, midnightEnabled)
    return events.firstOrNull { it.time.isAfter(now) } ?: events.last()
}

/**
 * The time that has begun and is still running (the last one at or before now). Sunrise begins no period: its
 * theme has no colours to draw the screen with, so fajr's runs on until zuhr.
 */
fun findCurrentPrayer(days: List<PrayerDay>, now: LocalDateTime, midnightEnabled: Boolean): PrayerTime =
    lastBegun(eventsAround(days, now, midnightEnabled).filter { it.type != PrayerTimeType.SUNRISE }, now)

private fun lastBegun(events: List<PrayerTime>, now: LocalDateTime) = events.lastOrNull { !it.time.isAfter(now) } ?: events.first()

/** Whichever of the current and the next time is nearer to now. */
fun findClosestPrayer(days: List<PrayerDay>, now: LocalDateTime, midnightEnabled: Boolean): PrayerTime {
    val current = lastBegun(eventsAround(days, now, midnightEnabled), now)
    val next = findNextPrayer(days, now, midnightEnabled)
    return if (ChronoUnit.SECONDS.between(current.time, now) <= ChronoUnit.SECONDS.between(now, next.time)) current else next
}

/** The name shown for the time: the prayer's name, or sunrise / midnight. */
fun PrayerTime.getName(context: Context): String =
    type.toPrayer()?.getName(context)
        ?: context.getString(if (type == PrayerTimeType.SUNRISE) R.string.sunrise else R.string.midnight)
