/*
 * Reads the recitation's on/off flag, repeat mode and speed from StateRepository and publishes
 * them to the shared QuranStateStore. Each cycle method saves the next value of its enum, wrapping
 * at the end, then calls load to republish.
 */
package repository

import com.brarobex.quran.data.state.AyahAudioConfig
import com.brarobex.quran.data.state.PlaybackSpeed
import com.brarobex.quran.data.state.PlayerSettings
import com.brarobex.quran.data.state.QuranStateStore
import com.brarobex.quran.data.state.RepeatMode

/** Repeat mode and speed of the recitation, saved between runs. */
class PlayerSettingsRepository(private val stateRepository: StateRepository, private val store: QuranStateStore) {
    fun load() {
        // Uses the same key and default (true) as QuranSettingsRepository, so both publish the
        // same setting.
        store.ayahAudioConfig.value = AyahAudioConfig(enabled = stateRepository.flag(QuranSettingsRepository.PLAY_ORIGINAL, true))
        store.playerSettings.value = PlayerSettings(stateRepository.repeatMode, stateRepository.speed)
    }

    /** 0.5 -> 1.0 -> 1.5 -> 2.0 -> 0.5 */
    fun cycleSpeed() {
        val speeds = PlaybackSpeed.values()
        // The modulo wraps the last value back to the first. With n values, ordinal n-1 gives
        // (n-1+1) % n = 0.
        stateRepository.speed = speeds[(stateRepository.speed.ordinal + 1) % speeds.size]
        // Republishes both store values, so observers see the change at once.
        load()
    }

    /** none -> once -> twice -> always -> none */
    fun cycleRepeatMode() {
        val modes = RepeatMode.values()
        stateRepository.repeatMode = modes[(stateRepository.repeatMode.ordinal + 1) % modes.size]
        load()
    }
}
