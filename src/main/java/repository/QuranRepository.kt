/*
 * Keeps QuranState in the shared store: the surah index from TextRepository plus a growing map
 * from surah number to loaded text. loadText reads a surah on the IO dispatcher, taking it from
 * the Room ayah cache when the cache is complete and from QuranApi otherwise, then writes the
 * merged map back. Any failure turns the whole state into Error. readSurah converts between ayah
 * numbers within a surah and numbers counted across the whole Quran.
 */
package repository

import app.QuranComponent
import com.brarobex.quran.data.exception.MissingOriginalsException
import com.brarobex.quran.data.state.Ayah
import com.brarobex.quran.data.state.EditionsMetadataState
import com.brarobex.quran.data.state.ProgressState
import com.brarobex.quran.data.state.QuranState
import com.brarobex.quran.data.state.QuranStateStore
import com.brarobex.quran.data.state.SurahText
import dao.AyahCache
import dao.AyahCacheDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import surahs.TextRepository

/**
 * The surah index and the surahs' text: from the ayah cache when it holds the whole surah,
 * otherwise from the server, which then fills the cache.
 */
class QuranRepository(
    private val textRepository: TextRepository,
    private val ayahDao: AyahCacheDao,
    val api: QuranApi,
    private val store: QuranStateStore,
) {
    /** Loads the index, then the open surah's text once progress is known. */
    suspend fun load() {
        val current = store.quranState.value
        // Only the first load installs the index, so an existing Loaded state keeps its texts.
        if (current !is QuranState.Loaded) {
            store.quranState.value = QuranState.Loaded(textRepository.surahs, emptyMap())
        }
        val progress = store.progressState.value
        if (progress is ProgressState.Loaded) loadText(progress.surahNumber)
    }

    suspend fun loadText(number: Int) {
        val loaded = store.quranState.value as? QuranState.Loaded
        // A surah already in the map costs no IO. After an Error there is no map, so the surah is
        // read again.
        if (loaded?.texts?.containsKey(number) == true) return
        try {
            val text = withContext(Dispatchers.IO) { readSurah(number) }
            // Reads the state again after the suspension, so texts added in the meantime are kept.
            val surahs = (store.quranState.value as? QuranState.Loaded)?.texts ?: emptyMap()
            store.quranState.value = QuranState.Loaded(textRepository.surahs, surahs + (number to text))
        } catch (e: Exception) {
            QuranComponent.logError(e)
            // Replaces Loaded, dropping the index and every loaded text. load() installs the index
            // again, with an empty map.
            store.quranState.value = QuranState.Error(e.message ?: e.toString())
        }
    }

    private fun readSurah(number: Int): SurahText {
        // Without loaded edition metadata, falls back to the default Arabic edition's id.
        val edition = (store.editionsMetadataState.value as? EditionsMetadataState.Loaded)?.edition?.identifier
            ?: EditionsRepository.DEFAULT_EDITION.identifier
        val first = textRepository.firstAyahIndex(number)
        val count = textRepository.surah(number).ayahCount
        // For example, if the earlier surahs hold 7 ayahs and this one holds 286, first is 8 and
        // the range is 8..293.
        val cached = ayahDao.getAyahs(edition, first, first + count - 1)
        // A partly filled cache counts as a miss, and the whole surah is fetched.
        if (cached.size == count) {
            // Converts back to numbers within the surah: global ayah 8 becomes 8 - 8 + 1 = 1.
            return SurahText(number, cached.map { Ayah(it.ayahNumber - first + 1, it.value) })
        }
        val text = api.surah(number)
        val requested = (1..count).toSet()
        val actual = text.ayahs.map { it.number }.toSet()
        // Extra ayahs are tolerated but missing ones fail, and in that case nothing is cached.
        if (!actual.containsAll(requested)) throw MissingOriginalsException(requested, actual)
        // Caches only ayahs 1..count, stored under their global numbers so the range query above
        // finds them.
        ayahDao.insertAll(text.ayahs.filter { it.number in requested }.map { AyahCache(edition, first + it.number - 1, it.text) })
        return text
    }
}
