/*
 * Room database that exposes DAOs for cached ayahs and editions, stored in the "ayah_cache" file.
 */
package com.brarobex.quran.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.AyahCacheDao
import dao.EditionCacheDao

abstract class QuranCacheDatabase : RoomDatabase() {
    abstract fun ayahDao(): AyahCacheDao
    abstract fun editionDao(): EditionCacheDao

    companion object {
        fun getDatabase(context: Context): QuranCacheDatabase {
            // Each call builds a new instance from the application context, so no Activity is
            // held. A schema version change with no migration defined drops and recreates the
            // cache tables.
            return Room.databaseBuilder(
                context.applicationContext,
                QuranCacheDatabase::class.java,
                "ayah_cache"
            )
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
