/*
 * Chooses the sound a Fajr alarm plays: each entry resolves its own playable Uri from a Context.
 * The three fixed sounds point at raw resources bundled in the package. The adhan entry reads the
 * stored Fajr adhan choice from Preferences. As with the other enums, stored string codes turn
 * back into entries through a map built once from all values.
 */
package com.brarobex.global.enums

import android.content.Context
import android.net.Uri
import com.brarobex.R
import com.brarobex.page.qibla.manager.Preferences
import com.brarobex.utils.AdhanUtils

enum class FajrAlarmSound(val code: String) {
    FAJR_SOUND_RING("fajrSoundRing") {
        override fun getUri(context: Context): Uri {
            // The Uri is the package's resource scheme followed by the raw resource id.
            return Uri.parse("android.resource://com.brarobex/" + R.raw.bell2)
        }
    },
    FAJR_SOUND_ADHAN("fajrSoundAdhan") {
        override fun getUri(context: Context): Uri {
            val adhan = Preferences.fajrAzan
            return if (adhan == AdhanUtils.Adhan.ADHAN_CUSTOM) {
                var uriValue = Preferences.customFajrAdhan
                // An empty custom adhan URI makes this call write ADHAN1 back to
                // Preferences.fajrAzan and return ADHAN1's URI, so later calls take the non-custom
                // branch.
                if (uriValue == "") {
                    Preferences.fajrAzan = AdhanUtils.Adhan.ADHAN1
                    uriValue = AdhanUtils.Adhan.ADHAN1.getUri(context.filesDir, true).toString()
                }
                Uri.parse(uriValue)
            } else {
                adhan.getUri(context.filesDir, true)
            }
        }
    },
    FAJR_SOUND_BIRDS("fajrSoundBirds") {
        override fun getUri(context: Context): Uri {
            return Uri.parse("android.resource://com.brarobex/" + R.raw.bird_song)
        }
    },
    FAJR_SOUND_ROOSTER("fajrSoundRooster") {
        override fun getUri(context: Context): Uri {
            return Uri.parse("android.resource://com.brarobex/" + R.raw.rooster_alarm)
        }
    };

    abstract fun getUri(context: Context): Uri

    companion object {
        /**
         * Computed on first access and then cached.
         */
        val size: Int by lazy { FajrAlarmSound.values().size }
        private val valuesByCode = HashMap<String, FajrAlarmSound>(FajrAlarmSound.values().size)

        init {
            for (value in values()) {
                valuesByCode[value.code] = value
            }
        }

        /**
         * Returns null for any code not owned by an entry.
         */
        fun lookupByCode(code: String) = valuesByCode[code]
    }
}
