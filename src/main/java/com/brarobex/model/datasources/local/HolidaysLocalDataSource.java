/*
 * Manages stored holidays through one DAO, each operation wrapped in Observable.create so it runs
 * on subscription. Insert and update first run isOccupiedDate against every stored holiday and
 * throw HolidayDateOccupiedException, which reaches the subscriber as an error, before touching
 * the DAO; isDateOccupied exposes the same check as a boolean.
 */
package com.brarobex.model.datasources.local;

import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.model.datasources.local.dao.HolidaysDao;
import com.brarobex.model.datasources.local.entity.HolidayEntity;
import com.brarobex.utils.exeprions.HolidayDateOccupiedException;

import io.reactivex.Observable;

import java.util.List;

public class HolidaysLocalDataSource implements HolidaysDataSource {

    private final HolidaysDao holidaysDao;

    public HolidaysLocalDataSource(HolidaysDao holidaysDao) {
        this.holidaysDao = holidaysDao;
    }

    @Override
    public Observable<HolidayEntity> insertHoliday(HolidayEntity holiday) {
        return Observable.create(emitter -> {

            if(isOccupiedDate(holiday)) {
                throw new HolidayDateOccupiedException();
            }

            holidaysDao.insertHoliday(holiday);
            emitter.onNext(holiday);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Boolean> isDateOccupied(HolidayEntity holiday) {
        return Observable.create(emitter -> {
            emitter.onNext(isOccupiedDate(holiday));
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<HolidayEntity>> getHolidays() {
        return Observable.create(emitter -> {
            emitter.onNext(holidaysDao.getHolidays());
            emitter.onComplete();
        });
    }

    @Override
    public Observable<HolidayEntity> getHoliday(int holidayId) {
        return Observable.create(emitter -> {
            emitter.onNext(holidaysDao.getHoliday(holidayId));
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Boolean> deleteHoliday(HolidayEntity holiday) {
        return Observable.create(emitter -> {
            holidaysDao.deleteHoliday(holiday);
            // Success is judged by reloading all holidays and checking contains, which compares
            // using HolidayEntity's equals.
            emitter.onNext(!holidaysDao.getHolidays().contains(holiday));
            emitter.onComplete();
        });
    }

    @Override
    public Observable<HolidayEntity> updateHoliday(HolidayEntity holiday) {
        return Observable.create(emitter -> {

            if(isOccupiedDate(holiday)) {
                throw new HolidayDateOccupiedException();
            }

            holidaysDao.updateHoliday(holiday);
            emitter.onNext(holiday);
            emitter.onComplete();
        });
    }

    // a date is occupied when the holiday starts within another holiday of the same month
    private boolean isOccupiedDate(HolidayEntity holiday) {
        // Example: a stored holiday on day 10 lasting 3 days covers days 10 to 12 of its month, so
        // one starting on day 12 is occupied and one starting on day 13 is not; a stored duration
        // of 0 covers no day at all.
        List<HolidayEntity> holidayList = holidaysDao.getHolidays();

        for(HolidayEntity hd : holidayList) {
            // Skipping the same id lets an update keep its own date without colliding with its
            // stored copy.
            if(hd.id != holiday.id && hd.islamicMonth == holiday.islamicMonth) {
                boolean startDateIn = holiday.islamicDay >= hd.islamicDay;
                boolean endDateIn = holiday.islamicDay <= (hd.islamicDay + hd.duration) - 1;

                if(startDateIn && endDateIn) {
                    return true;
                }
            }
        }
        return false;
    }
}
