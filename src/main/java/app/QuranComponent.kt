/*
 * Keeps the application context given to init and builds each repository on first read, so init
 * must run before any lazy member other than stateStore is touched. Every repository made here
 * receives the one stateStore, and the edition and ayah DAOs come from one cache database.
 */
package app

import android.content.Context
import android.util.Log
import com.brarobex.BuildConfig
import com.brarobex.quran.data.local.QuranCacheDatabase
import com.brarobex.quran.data.state.QuranStateStore
import repository.EditionsRepository
import repository.PlayerSettingsRepository
import repository.ProgressRepository
import repository.QuranApi
import repository.QuranRepository
import repository.StateRepository
import surahs.TextRepository

/** The Quran screens' repositories and their shared state, made once for the process. */
object QuranComponent {
    /**
     * Reading any context-based member before init throws, because the property is lateinit.
     */
    private lateinit var context: Context

    /** Called by QuranActivity and QuranPlayerService before they use the component. */
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * Made eagerly, since it needs no context.
     */
    val stateStore = QuranStateStore()

    private val database by lazy { QuranCacheDatabase.getDatabase(context) }
    val stateRepository by lazy { StateRepository(context) }
    val textRepository by lazy { TextRepository(context.resources) }

    val editionsRepository by lazy { EditionsRepository(database.editionDao(), stateStore) }
    val playerSettingsRepository by lazy { PlayerSettingsRepository(stateRepository, stateStore) }
    val quranRepository by lazy {
        QuranRepository(textRepository, database.ayahDao(), QuranApi(BuildConfig.SERVER_URL + "quran/"), stateStore)
    }
    /**
     * The first read also builds quranRepository, and with it the text repository and the
     * database.
     */
    val progressRepository by lazy { ProgressRepository(stateRepository, quranRepository, stateStore) }

    fun logError(error: Throwable) {
        Log.e("Quran", error.message, error)
    }
}
