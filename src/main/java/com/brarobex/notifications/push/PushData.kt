/*
 * Push payload with a date and a type. Gson reads and writes these under the keys "date" and
 * "type", and the companion builds instances from epoch-millisecond timestamps.
 */
package com.brarobex.notifications.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

@Keep
data class PushData(
    @SerializedName("date") val datetime: LocalDateTime,
    @SerializedName("type") val type: String,
) {
    companion object {
        // timestamps are epoch milliseconds, read as UTC
        fun fromEpochMillis(timestamp: Long, type: String): PushData {
            // Converts at UTC offset zero, so an input of 0 gives 1970-01-01T00:00 whatever the
            // device zone is.
            val datetime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(timestamp), ZoneOffset.UTC
            )
            return PushData(datetime, type)
        }

        /**
         * Returns one PushData per timestamp, in input order, and all of them share the given
         * type.
         */
        fun fromEpochMillisList(timestamps: List<Long>, type: String) =
            timestamps.map { fromEpochMillis(it, type) }
    }
}
