/*
 * Builds the Quran settings repository and its view model lazily, once each, from the shared
 * objects QuranComponent holds, so both use the same state.
 */
package quran

import app.QuranComponent
import repository.QuranSettingsRepository
import viewmodel.QuranSettingsViewModel

/** The Quran settings screen's component, over QuranComponent. */
object AppComponent {
    val quranRepository by lazy {
        QuranSettingsRepository(QuranComponent.stateRepository, QuranComponent.editionsRepository, QuranComponent.stateStore)
    }

    /**
     * The view model wraps the single repository above.
     */
    val settingsViewModel by lazy { QuranSettingsViewModel(quranRepository) }
}
