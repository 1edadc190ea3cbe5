/*
 * Picks the sound for the Fajr alarm: three fixed bundled resources, or whatever adhan sound is
 * chosen for Fajr in AppPreferences.
 */
package app.model

import android.content.Context
import android.net.Uri
import app.prefs.AppPreferences
import com.brarobex.R

enum class FajrSound(val code: String) {
    FAJR_SOUND_RING("fajrSoundRing"),
    FAJR_SOUND_ADHAN("fajrSoundAdhan"),
    FAJR_SOUND_BIRDS("fajrSoundBirds"),
    FAJR_SOUND_ROOSTER("fajrSoundRooster");

    fun getUri(context: Context): Uri = when (this) {
        FAJR_SOUND_RING ->
            Uri.parse("android.resource://com.brarobex/" + R.raw.bell2)
        // Passing FAJR makes the chosen adhan use its Fajr variant where one exists and, for
        // CUSTOM, read the uri stored for Fajr.
        FAJR_SOUND_ADHAN ->
            AppPreferences.getAdhanSound(Prayer.FAJR).getUri(context, namaz = Prayer.FAJR)
        FAJR_SOUND_BIRDS ->
            Uri.parse("android.resource://com.brarobex/" + R.raw.bird_song)
        FAJR_SOUND_ROOSTER ->
            Uri.parse("android.resource://com.brarobex/" + R.raw.rooster_alarm)
    }

    companion object Lookup {
        val count: Int by lazy { values().size }

        /**
         * Reading count here forces the lazy value before the map is built.
         */
        private val codeMap = HashMap<String, FajrSound>(count)

        init {
            values().forEach {
                codeMap[it.code] = it
            }
        }

        fun fromCode(code: String): FajrSound? = codeMap[code]
    }
}
