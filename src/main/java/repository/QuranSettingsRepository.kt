/*
 * Turns the saved text and audio flags and the chosen edition ids into one SettingsState flow. It
 * also lists the cached editions, grouped by type, as a cold flow. setFlag saves a flag and then
 * republishes, which keeps settingsState and the store's ayahAudioConfig in step with the
 * preferences.
 */
package repository

import com.brarobex.quran.data.state.AyahAudioConfig
import com.brarobex.quran.data.state.QuranStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import model.AudioOption
import model.AudioSettings
import model.ContentOptions
import model.ContentSelection
import model.SettingsState
import model.TextSettings
import model.TitledOption

/** The Quran settings: which text and audio are on, saved between runs; the editions to choose from. */
class QuranSettingsRepository(
    private val stateRepository: StateRepository,
    private val editionsRepository: EditionsRepository,
    private val store: QuranStateStore,
) {
    /**
     * init replaces Loading with Loaded before the constructor returns, so collectors start from
     * Loaded.
     */
    val settingsState = MutableStateFlow<SettingsState>(SettingsState.Loading)

    /** Read from the edition cache each time it is collected. */
    val contentOptions: Flow<ContentOptions> = flow {
        // Emitted first so the screen has a state while the IO query runs.
        emit(ContentOptions.Loading)
        val editions = editionsRepository.editions()
        emit(
            ContentOptions.Loaded(
                originalAudios = editions.filter { it.editionType == "audio" }.map { AudioOption(it.identifier, it.englishName) },
                translationAudios = editions.filter { it.editionType == "translation_audio" }.map { TitledOption(it.identifier, it.englishName) },
                translationTexts = editions.filter { it.editionType == "translation" }.map { TitledOption(it.identifier, it.englishName) },
            ),
        )
    }

    init {
        publish()
    }

    fun setFlag(key: String, value: Boolean) {
        stateRepository.setFlag(key, value)
        publish()
    }

    private fun publish() {
        // Defaults: the original is shown and played, and the translation is neither shown nor
        // played.
        val playOriginal = stateRepository.flag(PLAY_ORIGINAL, true)
        // The original recitation is the player's audio: turning it off stops the player.
        store.ayahAudioConfig.value = AyahAudioConfig(enabled = playOriginal)
        settingsState.value = SettingsState.Loaded(
            TextSettings(stateRepository.flag(SHOW_ORIGINAL, true), stateRepository.flag(SHOW_TRANSLATION, false)),
            AudioSettings(playOriginal, stateRepository.flag(PLAY_TRANSLATION, false)),
            ContentSelection(
                stateRepository.text("original_audio_id"),
                stateRepository.text("translation_audio_id"),
                stateRepository.text("translation_text_id"),
            ),
        )
    }

    /**
     * Keys in StateRepository's preferences. PlayerSettingsRepository also reads PLAY_ORIGINAL.
     */
    companion object {
        const val SHOW_ORIGINAL = "show_original"
        const val SHOW_TRANSLATION = "show_translation"
        const val PLAY_ORIGINAL = "play_original"
        const val PLAY_TRANSLATION = "play_translation"
    }
}
