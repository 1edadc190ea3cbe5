/*
 * Converts through the system default zone. minutesBetween wraps the count onto a clock face, so
 * 1500 minutes gives 01:00. addMillis drops sub-second remainders.
 */
package app.ext

import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

fun LocalDateTime.toEpochMillis() =
    this.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

fun LocalDateTime.minutesBetween(other: LocalDateTime): LocalTime {
    val minutes = ChronoUnit.MINUTES.between(this, other)
    return LocalTime.MIN.plusMinutes(minutes)
}

fun LocalDateTime.addMillis(millis: Long): LocalDateTime =
    this.plusSeconds(millis / 1000)
