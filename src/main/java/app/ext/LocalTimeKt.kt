/*
 * Formats with an HH:mm English default and adds millis as whole seconds, wrapping past midnight.
 */
package app.ext

import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

fun LocalTime.format(pattern: String = "HH:mm", locale: Locale = Locale.ENGLISH): String =
    format(DateTimeFormatter.ofPattern(pattern, locale))

fun LocalTime.addMillis(millis: Long): LocalTime =
    this.plusSeconds(millis / 1000)
