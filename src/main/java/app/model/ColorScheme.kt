/*
 * Holds the two color scheme choices and a lookup from a stored string code back to the constant,
 * giving null for unknown codes.
 */
package app.model

enum class ColorScheme(val code: String) {
    DARK("dark"),
    DYNAMIC("dynamic");

    companion object {
        private val codes: MutableMap<String, ColorScheme> = HashMap(values().size)

        init {
            for (item in values()) {
                codes[item.code] = item
            }
        }

        fun fromCode(code: String): ColorScheme? {
            return codes[code]
        }
    }
}
