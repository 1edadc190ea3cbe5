package app.time

/** A day of the year without the year (month 1-12), as the PrayerDays tables store it. */
data class MonthDay(
    val month: Int,
    val day: Int,
)
