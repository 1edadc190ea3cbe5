/*
 * Turns the Quran, progress, edition and text-size state into one reader view state. Checks run in
 * order: an error first, then Loading until both the index and progress are loaded, then Preparing
 * until the edition and the open surah's text are both present. Only then is the content built,
 * with the header row, ayah rows and picker entries.
 */
package com.brarobex.quran.ui.reader

import com.brarobex.quran.data.state.AyahAudioConfig
import com.brarobex.quran.data.state.AyahTextConfig
import com.brarobex.quran.data.state.EditionsMetadataState
import com.brarobex.quran.data.state.ProgressState
import com.brarobex.quran.data.state.QuranState
import repository.StateRepository
import surahs.SurahPickerItem
import surahs.TextRepository

/** Maps the Quran state to what the reader shows. */
class ReaderViewStateMapper(
    private val stateRepository: StateRepository,
    private val textRepository: TextRepository,
) {
    @Suppress("UNUSED_PARAMETER")
    fun mapToViewState(
        quran: QuranState,
        progress: ProgressState,
        editions: EditionsMetadataState,
        audio: AyahAudioConfig,
        text: AyahTextConfig,
    ): ReaderViewState {
        if (quran is QuranState.Error) return ReaderViewState.Error(quran.message)
        // A loaded index is not enough on its own; the open surah also comes from progress.
        if (quran !is QuranState.Loaded || progress !is ProgressState.Loaded) return ReaderViewState.Loading
        // Texts hold only the surahs loaded so far, so the open one may be missing yet.
        val surah = quran.texts[progress.surahNumber]
        if (editions !is EditionsMetadataState.Loaded || surah == null) return ReaderViewState.Preparing
        val title = textRepository.title(progress.surahNumber)
        // The header row uses number 0 and comes first, so ayah rows start at index 1.
        val items = listOf(ReaderItem(0, title, text.textSizeSp, header = true)) +
            surah.ayahs.map { ReaderItem(it.number, it.text, text.textSizeSp) }
        return ReaderViewState.Content(
            surahs = quran.surahs.map { SurahPickerItem(it.number, textRepository.title(it.number)) },
            title = title,
            surahNumber = progress.surahNumber,
            items = items,
            position = progress.position.coerceIn(0, items.size - 1),
            // The saved offset is only used when the saved position is restored.
            offset = if (progress.restoreOffset) stateRepository.offset() else 0,
            restoreOffset = progress.restoreOffset,
        )
    }
}
