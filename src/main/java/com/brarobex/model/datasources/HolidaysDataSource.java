/*
 * Declares reactive operations on stored holidays: insert, update, delete, fetch one or all, and a
 * check of whether a holiday's date collides with another.
 */
package com.brarobex.model.datasources;

import com.brarobex.model.datasources.local.entity.HolidayEntity;

import io.reactivex.Observable;

import java.util.List;

public interface HolidaysDataSource {

    Observable<HolidayEntity> insertHoliday(HolidayEntity holiday);

    Observable<Boolean> isDateOccupied(HolidayEntity holiday);

    Observable<List<HolidayEntity>> getHolidays();

    Observable<HolidayEntity> getHoliday(int id);

    Observable<Boolean> deleteHoliday(HolidayEntity holiday);

    Observable<HolidayEntity> updateHoliday(HolidayEntity holiday);
}
