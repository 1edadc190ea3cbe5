/*
 * Renders epoch millis as an ISO local date-time in the system default zone.
 */
package app.ext

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

fun Long.formatEpochMillis(): String {
    return LocalDateTime.ofInstant(
        Instant.ofEpochMilli(this),
        ZoneId.systemDefault()
    ).toString()
}
