package f6

import app.QuranComponent
import com.brarobex.quran.data.state.PlaybackState
import com.brarobex.quran.data.state.QuranState
import k6.AyahAudio
import k6.PlaybackSettings
import k6.PlaybackUpdate
import k6.ProgressState
import k6.Surah
import k6.SurahSelection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import com.brarobex.quran.data.state.ProgressState as ReaderProgress

/** What QuranPlayerService uses, over QuranComponent's repositories and state. */
object AppGraph {
    private val store get() = QuranComponent.stateStore

    /** The surah index. */
    object quran {
        fun firstAyahIndex(surahId: Int): Int = QuranComponent.textRepository.firstAyahIndex(surahId)

        fun surah(id: Int) = QuranComponent.textRepository.surah(id)
    }

    /** The recitation: settings, the ayah being played, the next surah's text ahead of time. */
    object audio {
        /** The ayah the player is on, counted through the whole Quran; kept for the next start. */
        internal val currentAyah = MutableStateFlow<Int?>(null)

        suspend fun prepare() {
            QuranComponent.playerSettingsRepository.load()
            QuranComponent.progressRepository.load()
        }

        fun load(ayahId: Int) {
            currentAyah.value = ayahId
        }

        /** The open surah has played to its end: loads the next one's text. */
        suspend fun prefetch() {
            val progress = store.progressState.value as? ReaderProgress.Loaded ?: return
            if (progress.surahNumber < 114) QuranComponent.quranRepository.loadText(progress.surahNumber + 1)
        }
    }

    object syncer {
        suspend fun sync() = QuranComponent.editionsRepository.load()
    }

    class Index {
        suspend fun load() = QuranComponent.quranRepository.load()
    }

    val surahIndex = Index()
    val juzIndex = Index()

    object playback {
        /** The open surah once its text is loaded, each ayah with its recitation's address. */
        val selection: Flow<SurahSelection> =
            combine(QuranComponent.stateStore.quranState, QuranComponent.stateStore.progressState) { quran, progress ->
                val text = (quran as? QuranState.Loaded)?.let { loaded ->
                    (progress as? ReaderProgress.Loaded)?.let { loaded.texts[it.surahNumber] }
                } ?: return@combine SurahSelection.Loading
                val first = AppGraph.quran.firstAyahIndex(text.number)
                SurahSelection.Loaded(
                    Surah(text.number, text.ayahs.map {
                        AyahAudio(first + it.number - 1, QuranComponent.quranRepository.api.audioUrl(text.number, it.number), "")
                    }),
                )
            }.distinctUntilChanged()

        val settings: Flow<PlaybackSettings> =
            QuranComponent.stateStore.ayahAudioConfig.map { PlaybackSettings(it.enabled, playIntro = true, playOutro = false) }

        /** The ayah to start from: the last one played when it is in the open surah, else its first. */
        val progress: Flow<ProgressState> =
            combine(QuranComponent.stateStore.progressState, audio.currentAyah) { progress, ayah ->
                if (progress !is ReaderProgress.Loaded) return@combine ProgressState.Unknown
                val first = quran.firstAyahIndex(progress.surahNumber)
                val count = quran.surah(progress.surahNumber).ayahCount
                ProgressState.Ayah(if (ayah != null && ayah in first until first + count) ayah else first, progress.surahNumber)
            }

        val state: Flow<PlaybackUpdate> =
            QuranComponent.stateStore.playbackState.map {
                if (it is PlaybackState.Loaded && it.audio.enabled) PlaybackUpdate.Active(it.settings) else PlaybackUpdate.Idle
            }
    }

    fun reportError(error: Throwable) = QuranComponent.logError(error)
}
