/*
 * Defines how far ahead of the adhan an alert may be set, with a stored string code, a display
 * label, and a length in milliseconds.
 */
package app.model

import android.content.Context
import com.brarobex.R
import kotlin.time.Duration.Companion.minutes

enum class PreAdhanOffset(val code: String) {
    NONE("none"),
    MIN15("15min"),
    MIN20("20min"),
    MIN30("30min");

    fun getLabel(context: Context): String {
        // Picked by ordinal, so the array must list labels in the same order as the constants.
        val labels = context.resources.getStringArray(R.array.settings_pre_adhan_offset)
        return labels[ordinal]
    }

    fun getDurationMillis(): Long {
        return when (this) {
            NONE -> 0
            // For example, 15 minutes gives 900000 ms.
            MIN15 -> 15.minutes.inWholeMilliseconds
            MIN20 -> 20.minutes.inWholeMilliseconds
            MIN30 -> 30.minutes.inWholeMilliseconds
        }
    }

    companion object {
        private val codes: MutableMap<String, PreAdhanOffset> = HashMap(values().size)

        init {
            for (item in values()) {
                codes[item.code] = item
            }
        }

        fun fromCode(code: String): PreAdhanOffset? {
            return codes[code]
        }
    }
}
