/*
 * Provides one process-wide, read-only SQLite database stored in a sql folder under the app's
 * files directory. initialize must run first to keep the application context. getOrCreateInstance
 * then picks the newest known timestamp and restores the bundled default database from a zipped
 * asset if that file is missing or too small. It opens the database once into a cached singleton.
 * openDatabase hands out that handle, and both it and finishDatabase only bump a shared session
 * counter for logging.
 */
package app.database

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import errors.ErrorLogger
import app.ext.copyAssetToCache
import logging.AppLogger
import app.prefs.AppPreferences
import app.zip.ZipExtractor
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

@SuppressLint("StaticFieldLeak")
class DatabaseManager private constructor(private val context: Context) {

    companion object {
        /**
         * Names both the bundled asset zip and the sqlite file inside it, and is the lowest
         * timestamp ever used.
         */
        private const val defaultDatabaseTimestamp = 638158940419051451L

        @Volatile
        private var appContext: Context? = null

        @Volatile
        private var instance: DatabaseManager? = null

        fun initialize(context: Context) = synchronized(this) {
            this.appContext = context.applicationContext
        }

        fun getOrCreateInstance(): DatabaseManager = synchronized(this) {
            val context = appContext
                ?: throw IllegalStateException("DatabaseManager is not initialized, call initialize(..) method first.")

            // Taking the larger value means a stored timestamp older than the default still
            // resolves to the default file name.
            val databaseTimestamp = maxOf(
                AppPreferences.instance.getDatabaseTimestamp(),
                defaultDatabaseTimestamp
            )

            val sqlFolder = File(context.filesDir, "sql").also { it.mkdirs() }
            var databaseFile = File(sqlFolder, "${databaseTimestamp}.sqlite")
            // if the database file is missing or too small, copy the default one from assets
            if (!databaseFile.exists() || databaseFile.length() < 100L) {
                // Old files are only marked for deletion when the VM exits, so they stay on disk
                // for now.
                sqlFolder.listFiles()?.forEach { it.deleteOnExit() }

                try {
                    AppLogger.debug("start copy default database")
                    val databaseZipFile = context.copyAssetToCache("${defaultDatabaseTimestamp}.zip")
                    val databaseFileName = "$defaultDatabaseTimestamp.sqlite"
                    ZipExtractor(databaseZipFile)
                        .extract(databaseFileName, sqlFolder.canonicalPath)
                    databaseFile = File(sqlFolder, databaseFileName)

                    // Resets the stored timestamp so later lookups name the file that was just
                    // extracted.
                    AppPreferences.instance.setDatabaseTimestamp(defaultDatabaseTimestamp)
                    databaseZipFile.deleteOnExit()

                    AppLogger.debug("finish copy default database $databaseFile")
                } catch (e: Exception) {
                    // A failure is logged, not rethrown, and the code still tries to open whatever
                    // path databaseFile holds.
                    ErrorLogger.log(e, "exception when copy database")
                }
            }

            // Once an instance exists it is returned as is, and the file checks above have no
            // effect on it.
            instance ?: synchronized(this) {
                instance ?: DatabaseManager(context).also {
                    // open Database
                    it.database = SQLiteDatabase.openDatabase(
                        databaseFile.canonicalPath,
                        null,
                        SQLiteDatabase.OPEN_READONLY
                    )
                    instance = it
                }
            }
        }
    }

    @Volatile
    private var database: SQLiteDatabase? = null

    private val sessionCounter = AtomicInteger(0)

    fun finishDatabase(method: String) {
        val counter = sessionCounter.incrementAndGet()
        AppLogger.debug("Finish Database $method. Session: $counter. Thread ${Thread.currentThread().name}")
    }

    /**
     * Returns the shared handle and throws if it is absent; the counter increments on every call,
     * even one that throws.
     */
    @Synchronized
    fun openDatabase(method: String): SQLiteDatabase {
        val counter = sessionCounter.incrementAndGet()
        AppLogger.debug("Open Database $method. Session: $counter. Thread ${Thread.currentThread().name}")

        return database ?: throw IllegalStateException(
            "database = null, method = $method, counterValue = $counter, thread = ${Thread.currentThread()}"
        )
    }
}
