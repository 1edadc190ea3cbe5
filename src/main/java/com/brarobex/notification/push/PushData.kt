/*
 * Holds a push event's type and its time as a UTC LocalDateTime, and builds instances from epoch
 * milliseconds, either one at a time or for every element of a list.
 */
package com.brarobex.notification.push

import R4.c_2
import androidx.annotation.Keep
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

@Keep
data class PushData(
    @c_2("date")
    val datetime: LocalDateTime,
    @c_2("type")
    val type: String,
) {

    companion object {

        fun fromEpochMillis(
            epochMillis: Long,
            type: String,
        ) = PushData(
            datetime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(epochMillis),
                ZoneOffset.UTC
            ),
            type = type,
        )

        fun fromEpochMillisList(
            timestamps: List<Number>,
            type: String,
        ) = timestamps.map {
            // Each Number is cut to a whole number by toLong, so 1500.9 becomes 1500 ms; every
            // item gets the same type, and an empty list gives an empty list.
            LocalDateTime.ofInstant(
                Instant.ofEpochMilli(it.toLong()),
                ZoneOffset.UTC
            )
        }.map {
            PushData(
                datetime = it,
                type = type,
            )
        }
    }
}
