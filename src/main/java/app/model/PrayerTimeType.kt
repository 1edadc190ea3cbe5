package app.model

/** Times of the day, including sunrise and midnight. */
enum class PrayerTimeType {
    /**
     * Prayer.prayer maps onto five of these; SUNRISE and MIDNIGHT have no Prayer.
     */
    FAJR,
    SUNRISE,
    ZUHR,
    ASR,
    MAGHRIB,
    ISHA,
    MIDNIGHT;

    /** The prayer of this time; null for SUNRISE and MIDNIGHT. */
    fun toPrayer(): Prayer? = Prayer.values().firstOrNull { it.prayer == this }
}
