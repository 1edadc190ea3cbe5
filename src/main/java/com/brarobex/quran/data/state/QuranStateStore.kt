/*
 * State flows for the Quran screens, each starting at a loading or default value until a writer
 * replaces it. playbackState is derived from two of them.
 */
package com.brarobex.quran.data.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/** The Quran screens' state: the repositories write it, the reader and the player service read it. */
class QuranStateStore {
    val quranState = MutableStateFlow<QuranState>(QuranState.Loading)
    val progressState = MutableStateFlow<ProgressState>(ProgressState.Loading)
    val editionsMetadataState = MutableStateFlow<EditionsMetadataState>(EditionsMetadataState.Loading)
    val playerSettings = MutableStateFlow<PlayerSettings?>(null)
    val ayahAudioConfig = MutableStateFlow(AyahAudioConfig(enabled = true))
    val ayahTextConfig = MutableStateFlow(AyahTextConfig(textSizeSp = 22f))

    /**
     * Stays Loading while playerSettings is null, then emits Loaded on every change to either
     * flow. For example, once settings are set, the default audio config gives Loaded(settings,
     * enabled = true).
     */
    val playbackState: Flow<PlaybackState> =
        combine(playerSettings, ayahAudioConfig) { settings, audio ->
            if (settings == null) PlaybackState.Loading else PlaybackState.Loaded(settings, audio)
        }
}
