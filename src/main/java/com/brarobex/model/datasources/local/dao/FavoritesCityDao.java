/*
 * Declares the data-access operations on the favorite_city table: bulk and single inserts that
 * replace a conflicting row, delete and update of one entity, and reads of every row or of one row
 * by id.
 */
package com.brarobex.model.datasources.local.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.brarobex.model.datasources.local.entity.FavoriteCityEntity;

import java.util.List;

@Dao
public interface FavoritesCityDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCities(List<FavoriteCityEntity> entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCity(FavoriteCityEntity entity);

    @Delete
    void deleteCity(FavoriteCityEntity entity);

    @Update
    void updateCity(FavoriteCityEntity entity);

    @Query("SELECT * FROM favorite_city")
    List<FavoriteCityEntity> getCities();

    /**
     * The implementation returns null when no row has this id and ignores any rows after the
     * first.
     */
    @Query("SELECT * FROM favorite_city WHERE id = :id")
    FavoriteCityEntity getCityById(int id);
}
