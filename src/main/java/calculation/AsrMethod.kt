package calculation

/** STANDARD (Shafi'i, Maliki, Hanbali: shadow of one length) and HANAFI (two lengths); ordinal is the calculator's juristic number. */
enum class AsrMethod(val code: String) {
    STANDARD("standard"), HANAFI("hanafi");

    companion object {
        @JvmStatic
        fun byCode(code: String?): AsrMethod = values().firstOrNull { it.code == code } ?: STANDARD

        @JvmStatic
        fun fromCode(code: String?): AsrMethod = byCode(code)
    }
}
