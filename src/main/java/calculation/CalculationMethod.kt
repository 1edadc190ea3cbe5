package calculation

/**
 * The order is the calculator's method number (ordinal): RepositoryImpl passes ordinal() to
 * PrayerTimeCalculator.setCalcMethod, and CUSTOM stays last (the settings list keeps it open).
 * code is the value stored in the City table and the shipped database (lower case).
 */
enum class CalculationMethod(val code: String) {
    EGYPT("egypt"), FRANCE("france"), GULF("gulf"), ISNA("isna"), JAFARI("jafari"), KARACHI("karachi"),
    KUWAIT("kuwait"), MCW("mcw"), MAKKAH("makkah"), MWL("mwl"), QATAR("qatar"), SINGAPORE("singapore"),
    TEHRAN("tehran"), CUSTOM("custom");

    companion object {
        @JvmStatic
        fun byCode(code: String?): CalculationMethod = values().firstOrNull { it.code == code } ?: MWL

        @JvmStatic
        fun fromCode(code: String?): CalculationMethod = byCode(code)
    }
}
