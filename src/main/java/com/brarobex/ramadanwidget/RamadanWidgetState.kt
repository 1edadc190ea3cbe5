/*
 * Immutable data class bundling a date, two coloured time-and-info pairs, an icon with its
 * progress, an arc progress, a countdown flag and the next update time.
 */
package com.brarobex.ramadanwidget

import java.time.LocalDateTime

data class RamadanWidgetState(
    val date: String,
    val firstTimeColor: Int,
    val firstTime: String,
    val firstInfo: String,
    val secondTimeColor: Int,
    val secondTime: String,
    val secondInfo: String,
    val iconId: Int,
    val iconProgress: Float,
    val arcProgress: Float,
    val countdown: Boolean,
    val nextUpdate: LocalDateTime
)
