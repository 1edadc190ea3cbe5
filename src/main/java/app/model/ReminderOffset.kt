/*
 * Reminder offset choices stored by string code, each convertible to seconds and resolved back
 * from a code through fromCode.
 */
package app.model

enum class ReminderOffset(val code: String) {
    INSTEAD_FAJR("insteadFajr"),
    OFFSET_15("offset15"),
    OFFSET_20("offset20"),
    OFFSET_30("offset30");

    /**
     * Minutes times 60, e.g. OFFSET_20 gives 1200, while INSTEAD_FAJR gives 0.
     */
    fun getOffsetSeconds(): Long = when (this) {
        INSTEAD_FAJR -> 0L
        OFFSET_15 -> 15 * 60L
        OFFSET_20 -> 20 * 60L
        OFFSET_30 -> 30 * 60L
    }

    companion object Lookup {
        private val codeMap = HashMap<String, ReminderOffset>(values().size)

        init {
            values().forEach {
                codeMap[it.code] = it
            }
        }

        fun fromCode(code: String): ReminderOffset? = codeMap[code]
    }
}
