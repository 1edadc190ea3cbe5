package app.color

import java.time.LocalDateTime

/** What the Ramadan widget shows at one moment, made by RamadanWidgetData.createWidgetState. */
data class VibrationPattern(
    val ramadanRange: String,
    val ramadanRangeBgColor: Int,
    val ramadanMainValue: String,
    val ramadanTimeUntilTitle: String,
    val progressColor: Int,
    val ramadanTimeUntilValue: String,
    val ramadanTimeUntilSubtitle: String,
    val ramadanIcon: Int,
    val progress: Float,
    val progress2: Float,
    val fasting: Boolean,
    val newDate: LocalDateTime,
)
