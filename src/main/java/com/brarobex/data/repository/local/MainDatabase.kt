/*
 * Room database for city and tracking DAOs, held as one lazily built instance per process;
 * awaitCityDao gates city access on a prepopulation flag.
 */
package com.brarobex.data.repository.local

import android.content.Context
import app.prayer.db.CityRepository
import app.prayer.db.TrackingDao
import kotlinx.coroutines.delay
import logging.AppLogger
import app.prefs.AppPreferences
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class MainDatabase : RoomDatabase() {

    abstract fun cityDao(): CityRepository
    abstract fun dayDao(): TrackingDao

    suspend fun awaitCityDao(): CityRepository {
        var isDatabasePrepopulated = AppPreferences.isDatabasePrepopulated
        // Polls the flag every 100 ms with no timeout; if it never turns true, the coroutine waits
        // until it is cancelled.
        while (!isDatabasePrepopulated) {
            AppLogger.log("suspendCityDao: delay 100")
            delay(100)
            isDatabasePrepopulated = AppPreferences.isDatabasePrepopulated
        }
        return cityDao()
    }

    companion object {

        @Volatile
        private var instance: MainDatabase? = null

        fun getDatabase(context: Context): MainDatabase {
            val tempInstance = instance
            if (tempInstance != null) {
                return tempInstance
            }
            // The volatile read above skips the lock once built, and this second check stops two
            // threads from each building a database.
            synchronized(this) {
                val instance = instance
                if (instance != null) {
                    return instance
                }

                val newInstance = build(context)
                MainDatabase.instance = newInstance

                return newInstance
            }
        }

        private fun build(context: Context): MainDatabase {
            // A schema version change with no migration drops and recreates the tables, losing
            // stored data.
            return Room.databaseBuilder(context.applicationContext, MainDatabase::class.java, "MainDatabase.db")
                    .fallbackToDestructiveMigration()
                    .build()
        }
    }
}
