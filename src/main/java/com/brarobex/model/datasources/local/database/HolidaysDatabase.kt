/*
 * Defines a Room database that exposes two DAOs, and hands out one lazily built instance per
 * process through getDatabase. The first call builds the database under its file name with three
 * migration steps registered, so a file at version 1 is brought forward one step at a time through
 * versions 2, 3 and 4. Later calls return the cached instance without taking the lock.
 */
package com.brarobex.model.datasources.local.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.dao.FavoriteCityDao
import app.dao.HolidayDao

abstract class HolidaysDatabase : RoomDatabase() {

    abstract fun getLocationDao(): FavoriteCityDao
    abstract fun getCityDao(): HolidayDao

    companion object {
        /**
         * Volatile so that a thread reading it outside the lock sees a fully published instance.
         */
        @Volatile
        private var instance: HolidaysDatabase? = null
        /**
         * Creates the holidays table with id as primary key. The day, month, flag and duration
         * columns are NOT NULL integers, and the text columns may hold null.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE holidays " +
                        "(id INTEGER NOT NULL, " +
                        "code TEXT, " +
                        "name TEXT, " +
                        "description TEXT, " +
                        "islamicDay INTEGER NOT NULL, " +
                        "islamicMonth INTEGER NOT NULL, " +
                        "isMutable INTEGER NOT NULL, " +
                        "notificationTitle TEXT, " +
                        "notificationText TEXT, " +
                        "duration INTEGER NOT NULL, " +
                        "isDefault INTEGER NOT NULL, " +
                        "isNotificationEnabled INTEGER NOT NULL, " +
                        "PRIMARY KEY(id))"
                )
            }
        }

        /**
         * Adds a nullable timeZoneId column to favorite_city. An exception from the ALTER, such as
         * one raised when the column already exists, is printed and swallowed, so the migration
         * still completes.
         */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    database
                        .execSQL("ALTER TABLE favorite_city ADD COLUMN timeZoneId TEXT")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Follows the same pattern as the step before, adding customCalculationMethod to
         * favorite_city.
         */
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    database
                        .execSQL("ALTER TABLE favorite_city ADD COLUMN customCalculationMethod TEXT")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun getDatabase(context: Context): HolidaysDatabase {
            // Double-checked locking: only synchronize when no instance exists yet
            instance?.let { return it }
            synchronized(this) {
                // Re-read inside the lock because another thread may have built the database
                // between the unlocked check and entering the monitor. Without this check, two
                // instances could be opened on the same file.
                var db = instance

                if (db == null) {
                    db = buildDatabase(context)
                    instance = db
                }

                return db
            }
        }

        /**
         * Room chains the registered migrations from whatever version the existing file holds.
         */
        private fun buildDatabase(context: Context): HolidaysDatabase {
            return Room.databaseBuilder(
                context,
                HolidaysDatabase::class.java,
                "favorite_location_database"
            )
                .addMigrations(
                    MIGRATION_1_2,
                    MIGRATION_2_3,
                    MIGRATION_3_4
                )
                .build()
        }
    }
}
