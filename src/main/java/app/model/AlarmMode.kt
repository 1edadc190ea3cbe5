/*
 * Lists four alarm modes, each with a string code and a drawable icon. The Lookup companion fills
 * a code-to-mode map once, so a stored code can be turned back into a mode.
 */
package app.model

import com.brarobex.R

enum class AlarmMode(val code: String) {
    MUTE("mute"),
    VIBRATION("vibration"),
    SYSTEM("system"),
    SOUND("sound");

    fun getIconRes(): Int = when (this) {
        MUTE -> R.drawable.ic_alarm_mode_mute
        VIBRATION -> R.drawable.ic_alarm_mode_vibration
        SYSTEM -> R.drawable.ic_alarm_mode_system
        SOUND -> R.drawable.ic_alarm_mode_sound
    }

    companion object Lookup {
        private val codeMap = HashMap<String, AlarmMode>(values().size)

        init {
            values().forEach {
                codeMap[it.code] = it
            }
        }

        /**
         * Returns null for any code that is not one of the four.
         */
        fun fromCode(code: String): AlarmMode? = codeMap[code]
    }
}
