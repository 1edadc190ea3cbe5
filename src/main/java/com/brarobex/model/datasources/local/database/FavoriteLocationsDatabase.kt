/*
 * Room database with one table for favourite cities and one for holidays, each reached through its
 * DAO. The companion's buildDatabase opens the named file and registers the three HolidaysDatabase
 * migrations. A file at schema version 1, 2 or 3 is therefore upgraded step by step to 4 on first
 * open.
 */
package com.brarobex.model.datasources.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.brarobex.model.datasources.local.dao.FavoritesCityDao
import com.brarobex.model.datasources.local.dao.HolidaysDao
import com.brarobex.model.datasources.local.entity.FavoriteCityEntity
import com.brarobex.model.datasources.local.entity.HolidayEntity

/**
 * The older generation's view of "favorite_location_database" (the file HolidaysDatabase opens),
 * through the com.brarobex.model DAOs that the old data sources take.
 */
@Database(entities = [FavoriteCityEntity::class, HolidayEntity::class], version = 4)
abstract class FavoriteLocationsDatabase : RoomDatabase() {

    abstract fun getFavoritesCityDao(): FavoritesCityDao
    abstract fun getHolidaysDao(): HolidaysDao

    companion object {
        fun buildDatabase(context: Context): FavoriteLocationsDatabase =
            Room.databaseBuilder(context, FavoriteLocationsDatabase::class.java, "favorite_location_database")
                .addMigrations(
                    HolidaysDatabase.MIGRATION_1_2,
                    HolidaysDatabase.MIGRATION_2_3,
                    HolidaysDatabase.MIGRATION_3_4
                )
                .build()
    }
}
