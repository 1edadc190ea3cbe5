/*
 * Passes each of the settings screen's four on/off switches to the repository as one named flag,
 * and keeps the chosen content type in this object's memory only.
 */
package viewmodel

import model.ContentType
import repository.QuranSettingsRepository

/** The settings screen's actions on the Quran settings. */
class QuranSettingsViewModel(private val repository: QuranSettingsRepository) {
    /** The kind of content the content selection screen lists. */
    var selectedContentType: ContentType? = null
        /**
         * The value is null until setSelectedContentType is first called, and it can only change
         * through that method.
         */
        private set

    fun setOriginalTextEnabled(enabled: Boolean) = repository.setFlag(QuranSettingsRepository.SHOW_ORIGINAL, enabled)

    fun setTranslationTextEnabled(enabled: Boolean) = repository.setFlag(QuranSettingsRepository.SHOW_TRANSLATION, enabled)

    fun setOriginalAudioEnabled(enabled: Boolean) = repository.setFlag(QuranSettingsRepository.PLAY_ORIGINAL, enabled)

    fun setTranslationAudioEnabled(enabled: Boolean) = repository.setFlag(QuranSettingsRepository.PLAY_TRANSLATION, enabled)

    fun setSelectedContentType(type: ContentType) {
        selectedContentType = type
    }
}
