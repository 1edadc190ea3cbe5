package repository

import com.brarobex.quran.data.state.Edition
import com.brarobex.quran.data.state.EditionsMetadataState
import com.brarobex.quran.data.state.QuranStateStore
import dao.EditionCache
import dao.EditionCacheDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The text edition the ayah cache is keyed by, kept in edition_cache. */
class EditionsRepository(private val dao: EditionCacheDao, private val store: QuranStateStore) {
    suspend fun load() {
        val edition = withContext(Dispatchers.IO) {
            dao.getAll().firstOrNull { it.editionType == DEFAULT_EDITION.editionType } ?: DEFAULT_EDITION.let {
                EditionCache(it.identifier, it.name, it.englishName, it.languageCode, it.editionType).also(dao::insert)
            }
        }
        store.editionsMetadataState.value = EditionsMetadataState.Loaded(
            Edition(edition.identifier, edition.name, edition.englishName, edition.languageCode, edition.editionType),
        )
    }

    /** Every edition in the cache, of every type. */
    suspend fun editions(): List<Edition> = withContext(Dispatchers.IO) {
        dao.getAll().map { Edition(it.identifier, it.name, it.englishName, it.languageCode, it.editionType) }
    }

    companion object {
        /** The Arabic text the Quran server serves. */
        val DEFAULT_EDITION = Edition("quran-simple", "القرآن الكريم", "Simple", "ar", "quran")
    }
}
