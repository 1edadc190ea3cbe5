/*
 * Reads the day, month and year fields of a HijrahDate and adds days or years, returning the
 * receiver itself when the amount is zero. The @JvmName annotations give the get-prefixed aliases
 * their own JVM names. Without them, a function such as getDayOfMonth() would share the static
 * signature generated for the dayOfMonth property. The file-level name fixes the Java class to
 * HijrahDateKt.
 */
@file:JvmName("HijrahDateKt")

package app.ext

import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit

inline val HijrahDate.dayOfMonth: Int
    get() {
        return get(ChronoField.DAY_OF_MONTH)
    }

inline val HijrahDate.month: Int
    get() {
        return get(ChronoField.MONTH_OF_YEAR)
    }

inline val HijrahDate.year: Int
    get() {
        return get(ChronoField.YEAR)
    }

fun HijrahDate.plusDays(daysToAdd: Int): HijrahDate {
    return if (daysToAdd == 0) {
        this
    } else {
        this.plus(daysToAdd.toLong(), ChronoUnit.DAYS)
    }
}

fun HijrahDate.plusDaysLong(daysToAdd: Long): HijrahDate {
    return if (daysToAdd == 0L) {
        this
    } else {
        this.plus(daysToAdd, ChronoUnit.DAYS)
    }
}

fun HijrahDate.plusYears(yearsToAdd: Int): HijrahDate {
    return if (yearsToAdd == 0) {
        this
    } else {
        this.plus(yearsToAdd.toLong(), ChronoUnit.YEARS)
    }
}

@JvmName("dayOfMonthOf")
fun HijrahDate.getDayOfMonth(): Int = dayOfMonth

@JvmName("dayOfMonthOfDate")
fun getDayOfMonth(date: HijrahDate): Int = date.dayOfMonth

@JvmName("monthOf")
fun HijrahDate.getMonth(): Int = month

@JvmName("monthOfDate")
fun getMonth(date: HijrahDate): Int = date.month

@JvmName("yearOf")
fun HijrahDate.getYear(): Int = year

fun HijrahDate.dayOfHijriMonth(): Int = dayOfMonth

fun HijrahDate.day(): Int = dayOfMonth

fun HijrahDate.month(): Int = month

fun HijrahDate.year(): Int = year
