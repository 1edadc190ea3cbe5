package com.brarobex.quran.data.state

/** How many times each ayah is played again. */
enum class RepeatMode(val code: Int) { NONE(0), ONCE(1), TWICE(2), INFINITE(Int.MAX_VALUE) }

enum class PlaybackSpeed(val value: Float) { SPEED_0_5(0.5f), SPEED_1_0(1.0f), SPEED_1_5(1.5f), SPEED_2_0(2.0f) }

data class PlayerSettings(val repeatMode: RepeatMode, val speed: PlaybackSpeed)

/** Whether recitation is offered at all. */
data class AyahAudioConfig(val enabled: Boolean)

sealed class PlaybackState {
    object Loading : PlaybackState()
    data class Loaded(val settings: PlayerSettings, val audio: AyahAudioConfig) : PlaybackState()
}
