package repository

import com.brarobex.quran.data.state.ProgressState
import com.brarobex.quran.data.state.QuranStateStore

/** The open surah and the reader's position in it. */
class ProgressRepository(
    private val stateRepository: StateRepository,
    private val quranRepository: QuranRepository,
    private val store: QuranStateStore,
) {
    /** Restores the saved surah and scroll position, then loads that surah's text. */
    suspend fun load() {
        val surah = stateRepository.surah
        store.progressState.value = ProgressState.Loaded(surah, stateRepository.position(), restoreOffset = true)
        quranRepository.loadText(surah)
    }

    suspend fun openSurah(number: Int) {
        stateRepository.surah = number
        stateRepository.savePosition(0, 0)
        store.progressState.value = ProgressState.Loaded(number, 0, restoreOffset = false)
        quranRepository.loadText(number)
    }

    /** The surah after the open one; after the last (114) there is none. */
    suspend fun openNextSurah() {
        val current = stateRepository.surah
        if (current < 114) openSurah(current + 1)
    }

    fun saveScrollPosition(position: Int, offset: Int) {
        stateRepository.savePosition(position, offset)
    }
}
