/*
 * Lists alarm themes by string code. A theme counts as installed when ThemeFiles finds it
 * extracted under the app's files directory. Lookup resolves a theme from a code or from a
 * one-based index.
 */
package app.model

import android.content.Context
import app.prayer.schedule.ThemeFiles

enum class AlarmTheme(val code: String) {
    DEFAULT("default"),
    SAHARA("sahara"),
    SERENITY("serenity");

    val isDefault: Boolean get() = this == DEFAULT

    fun isInstalled(context: Context): Boolean = ThemeFiles.isThemeExtracted(this,
        context.filesDir.absolutePath)

    companion object Lookup {
        private val codeMap = HashMap<String, AlarmTheme>(values().size)

        init {
            values().forEach {
                codeMap[it.code] = it
            }
        }

        fun fromCode(code: String): AlarmTheme? = codeMap[code]

        // Indices start at 1 and do not follow ordinal: 1 gives DEFAULT, 2 SAHARA and 3 SERENITY,
        // while 0 or any other value throws NotImplementedError.
        fun fromIndex(themeId: Int): AlarmTheme = when (themeId) {
            2 -> SAHARA
            3 -> SERENITY
            1 -> DEFAULT
            else -> throw NotImplementedError()
        }
    }
}
