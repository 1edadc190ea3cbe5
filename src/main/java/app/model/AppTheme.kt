/*
 * Lists the theme choices, each with a string code that fromCode turns back into the constant, or
 * into null for an unknown code.
 */
package app.model

enum class AppTheme(val code: String) {
    NONE("none"),
    LIGHT("light"),
    DARK("dark");

    companion object {
        private val codes: MutableMap<String, AppTheme> = HashMap(values().size)

        init {
            for (item in values()) {
                codes[item.code] = item
            }
        }

        fun fromCode(code: String): AppTheme? {
            return codes[code]
        }
    }
}
