/*
 * Snooze lengths from five to thirty seconds, stored by string code and resolved back through
 * fromCode, which gives null for unknown codes.
 */
package app.model

enum class SnoozeDuration(val code: String) {
    FIVE_SEC("five_sec"),
    TEN_SEC("ten_sec"),
    FIFTEEN_SEC("fifteen_sec"),
    TWENTY_SEC("twenty_sec"),
    THIRTY_SEC("thirty_sec");

    /**
     * Returns whole seconds, e.g. TWENTY_SEC gives 20.
     */
    fun getSeconds(): Int = when (this) {
        FIVE_SEC -> 5
        TEN_SEC -> 10
        FIFTEEN_SEC -> 15
        TWENTY_SEC -> 20
        THIRTY_SEC -> 30
    }

    companion object Lookup {
        private val codeMap = HashMap<String, SnoozeDuration>(values().size)

        init {
            values().forEach {
                codeMap[it.code] = it
            }
        }

        fun fromCode(code: String): SnoozeDuration? = codeMap[code]
    }
}
