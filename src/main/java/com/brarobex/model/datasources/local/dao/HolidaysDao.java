/*
 * Declares the data-access operations on the holiday table: bulk and single inserts that replace a
 * conflicting row, delete and update of one entity, and reads of every row or of one row by id.
 */
package com.brarobex.model.datasources.local.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.brarobex.model.datasources.local.entity.HolidayEntity;

import java.util.List;

@Dao
public interface HolidaysDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHolidays(List<HolidayEntity> entities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHoliday(HolidayEntity entity);

    @Delete
    void deleteHoliday(HolidayEntity entity);

    /**
     * Unlike FavoritesCityDao.updateCity, which uses the default strategy, this update resolves a
     * conflict with REPLACE.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateHoliday(HolidayEntity entity);

    @Query(value = "SELECT * FROM holiday")
    List<HolidayEntity> getHolidays();

    @Query(value = "SELECT * FROM holiday WHERE id = :id")
    HolidayEntity getHoliday(int id);
}
