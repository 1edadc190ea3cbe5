/*
 * Immutable holder of the next prayer event's type, name, rakaats, times and soon state.
 */
package app.prayer

import app.model.PrayerState
import app.model.PrayerTimeType

data class NextEventData(
    val eventType: PrayerTimeType,
    val name: String,
    val rakaats: String?,
    val time: String,
    val timeLeft: String,
    val soonState: PrayerState,
)
