package calculation

/**
 * Fajr and isha of a custom method: each an angle below the horizon or minutes (isha: after
 * maghrib). When periodEnabled, the days strictly between the start and the end (day, month) use
 * defaultCalculationMethod instead.
 */
data class CustomPeriod(
    val fajrValue: Float,
    val fajrType: AdjustMode,
    val ishaValue: Float,
    val ishaType: AdjustMode,
    val isPeriodEnabled: Boolean,
    val dayOfStart: Int,
    val monthOfStart: Int,
    val dayOfEnd: Int,
    val monthOfEnd: Int,
    val defaultCalculationMethod: CalculationMethod,
) {
    enum class AdjustMode(val code: String) {
        ANGLE("angle"), TIME("time");

        companion object {
            @JvmStatic
            fun byCode(code: String?): AdjustMode = values().firstOrNull { it.code == code } ?: ANGLE
        }
    }

    companion object {
        /** The fajr and isha of [method] (of MWL for CUSTOM), no period. */
        @JvmStatic
        fun fromMethod(method: CalculationMethod): CustomPeriod {
            val params = com.brarobex.math.PrayerTimeCalculator.paramsOf(method.ordinal)
            return CustomPeriod(params[0].toFloat(), AdjustMode.ANGLE, params[4].toFloat(),
                if (params[3] == 1.0) AdjustMode.TIME else AdjustMode.ANGLE,
                false, 1, 1, 1, 1, method)
        }
    }
}
