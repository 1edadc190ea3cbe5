/*
 * Reference-counts use of one shared writable SQLite database: the first openDatabase call opens
 * it, and it is closed when closeDatabase brings the count back to zero. initializeInstance must
 * run before getInstance, which throws otherwise. Open and close are synchronized on the instance,
 * so the counter and the handle change together, and each open must be paired with one close.
 */
package com.brarobex.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import com.brarobex.data.SettingsManager
import com.brarobex.utils.log
import com.brarobex.utils.androiidUtils.AndroidUtils

import java.util.concurrent.atomic.AtomicInteger

class DatabaseManager(val context: Context){

    private val TAG = DatabaseManager::class.java.simpleName

    private var database: SQLiteDatabase? = null
    private val mOpenCounter = AtomicInteger(0)

    @Synchronized
    fun openDatabase(): SQLiteDatabase {
        // Logs the count before this call and the method three frames up the stack.
        Log.i(TAG, "Open Database. Session: ${mOpenCounter.get()}. Method: ${Thread.currentThread().stackTrace[3].methodName}")
        // Only the call that moves the count from 0 to 1 opens the database, so with three opens,
        // calls two and three reuse the same handle.
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            try {
                // A failure here is logged, the count is restored and the error is passed on,
                // so a later open tries again.
                database = mDatabaseHelper.writableDatabase
            } catch (e: Exception) {
                log(e, "error while getWritableDatabase")
                mOpenCounter.decrementAndGet()
                throw e
            }
        }
        return database!!
    }

    @Synchronized
    fun closeDatabase() {
        // With two sessions open, the first close leaves the count at 1 and the database open, and
        // the second reaches 0 and closes it.
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            database?.close()
        }
        Log.i(TAG, "Close Database. Session: ${mOpenCounter.get()}. Method: ${Thread.currentThread().stackTrace[3].methodName}")
    }

    companion object {

        private var instance: DatabaseManager? = null
        @JvmStatic
        lateinit var settings: SettingsManager
        private lateinit var mDatabaseHelper: SQLiteOpenHelper

        @JvmStatic
        @Synchronized
        fun initializeInstance(context: Context) {
            // Later calls are ignored, so the first context passed is the one kept.
            if (instance == null) {
                // This runs before the helper is created.
                AndroidUtils.initDatabaseAfterUpdate(context)
                instance = DatabaseManager(context)
                settings = SettingsManager(context)
                mDatabaseHelper = DbNew(context)
            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): DatabaseManager {
            if (instance == null) {
                throw IllegalStateException(DatabaseManager::class.java.simpleName + " is not initialized, call initialize(..) method first.")
            }
            return instance!!
        }
    }
}
