/*
 * Adds the ISO week number and Int overloads of day arithmetic; early January can belong to the
 * previous year's last ISO week.
 */
package app.ext

import java.time.LocalDate
import java.time.temporal.WeekFields

val LocalDate.isoWeekOfYear: Int
    get() {
        return this[WeekFields.ISO.weekOfWeekBasedYear()]
    }

fun LocalDate.minusDays(daysToSubtract: Int): LocalDate {
    return minusDays(daysToSubtract.toLong())
}

fun LocalDate.plusDays(daysToAdd: Int): LocalDate {
    return plusDays(daysToAdd.toLong())
}
