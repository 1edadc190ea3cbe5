/*
 * Builds a formatter from a pattern, in English by default, so names of months and days come out
 * in English.
 */
package app.ext

import java.time.format.DateTimeFormatter
import java.util.Locale

fun String.toDateTimeFormatter(locale: Locale = Locale.ENGLISH): DateTimeFormatter {
    return DateTimeFormatter.ofPattern(this, locale)
}
