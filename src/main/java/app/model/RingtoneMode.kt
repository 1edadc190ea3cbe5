/*
 * Three ringtone modes, each with a string code that fromCode maps back to its constant, giving
 * null for an unknown code.
 */
package app.model

enum class RingtoneMode(val code: String) {
    MUTE("mute"),
    DEFAULT("default"),
    SYSTEM("system");

    companion object Lookup {
        private val codeMap = HashMap<String, RingtoneMode>(values().size)

        init {
            values().forEach {
                codeMap[it.code] = it
            }
        }

        fun fromCode(code: String): RingtoneMode? = codeMap[code]
    }
}
