package calculation

/** Higher-latitude adjustment; ordinal is the calculator's number (NONE, MIDNIGHT, ONE_SEVENTH, ANGLE_BASED). */
enum class Adjustment(val code: String) {
    NONE("none"), MIDNIGHT("midnight"), ONE_SEVENTH("one_seventh"), ANGLE_BASED("angle_based");

    companion object {
        @JvmStatic
        fun byCode(code: String?): Adjustment = values().firstOrNull { it.code == code } ?: NONE
    }
}
