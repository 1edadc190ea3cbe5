/*
 * SettingsState carries the text and audio switches with the chosen editions, and ContentOptions
 * carries the editions offered; each has a Loading case besides Loaded.
 */
package model

/**
 * One value per kind that ContentSelection and ContentOptions.Loaded each keep a field for.
 */
enum class ContentType { TRANSLATION_TEXT, ORIGINAL_AUDIO, TRANSLATION_AUDIO }

data class TextSettings(val showOriginal: Boolean, val showTranslation: Boolean)

data class AudioSettings(val playOriginal: Boolean, val playTranslation: Boolean)

/** The chosen edition of each kind, by identifier ("" when none). */
data class ContentSelection(val originalAudioId: String, val translationAudioId: String, val translationTextId: String)

sealed class SettingsState {
    object Loading : SettingsState()
    data class Loaded(val textSettings: TextSettings, val audioSettings: AudioSettings, val selection: ContentSelection) : SettingsState()
}

/**
 * Audio options are labelled by reciter, the others by title.
 */
data class AudioOption(val id: String, val reciter: String)

data class TitledOption(val id: String, val title: String)

/** The editions to choose from, of each kind. */
sealed class ContentOptions {
    object Loading : ContentOptions()
    data class Loaded(
        val originalAudios: List<AudioOption>,
        val translationAudios: List<TitledOption>,
        val translationTexts: List<TitledOption>,
    ) : ContentOptions()
}
