/*
 * Maps each alert sound choice to a stored string code and to the Uri to play. NO_SOUND gives
 * null, DEFAULT a fixed app resource Uri, and SYSTEM_SOUND the device's default notification Uri
 * from RingtoneManager.
 */
package app.model

import android.media.RingtoneManager
import android.net.Uri

enum class AlertSound(val code: String) {
    NO_SOUND("no_sound"),
    DEFAULT("default"),
    SYSTEM_SOUND("system_sound");

    fun getUri(): Uri? {
        return when (this) {
            NO_SOUND -> null
            DEFAULT -> Uri.parse("android.resource://com.brarobex/2131886093")
            SYSTEM_SOUND -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }
    }

    companion object {
        /**
         * Filled once in init from values(), so fromCode returns null for any string that no
         * constant uses.
         */
        private val codes: MutableMap<String, AlertSound> = HashMap(values().size)

        init {
            for (item in values()) {
                codes[item.code] = item
            }
        }

        fun fromCode(code: String): AlertSound? {
            return codes[code]
        }
    }
}
