/*
 * Holds an hour and minute parsed from "H:mm" text and turns them into a LocalTime. parse falls
 * back to 0:00 on bad input, while parseOrNull returns null; both log the exception first.
 */
package app.time

import errors.logError
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

data class RawTime(
    val hour: Int,
    val minute: Int,
) {

    fun toLocalTime(): LocalTime = LocalTime.of(hour, minute)

    /**
     * Both offsets are summed and added, and LocalTime wraps past midnight, so 23:00 plus
     * 7,200,000 ms gives 01:00.
     */
    fun addMillis(millis: Long, milliex: Long): LocalTime {
        return toLocalTime()
            .plus(millis + milliex, ChronoUnit.MILLIS)
    }

    companion object {

        /**
         * A single H accepts one- or two-digit hours, so "5:07" and "05:07" both parse.
         */
        private val formatter = DateTimeFormatter.ofPattern("H:mm", Locale.ENGLISH)

        fun parse(string: String): RawTime {
            return try {
                LocalTime.parse(string, formatter).let { RawTime(it.hour, it.minute) }
            } catch (e: Exception) {
                logError(e, "string to parse = '$string'")
                // Any failure yields midnight, so a bad string looks the same as a real 0:00.
                RawTime(0, 0)
            }
        }

        fun parseOrNull(string: String): RawTime? {
            // "—:—" is the text formatTime writes for a missing time, so it maps back to null
            // without logging an error.
            if (string == "—:—") return null
            return try {
                LocalTime.parse(string, formatter).let { RawTime(it.hour, it.minute) }
            } catch (e: Exception) {
                logError(e, "error when parse $string")
                null
            }
        }
    }
}
