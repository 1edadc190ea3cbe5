/*
 * Declares storage for cities and daily prayer times per city id, offering blocking reads next to
 * RxJava Observable and Single variants.
 */
package com.brarobex.data.database;

import com.brarobex.entity.City;
import com.brarobex.entity.preyerDay.PrayerDay;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Calendar;
import java.util.List;

public interface DataSource {

    static City readCityById(int id) {
        return null;
    }

    void makeCityExternal(int id, boolean isExternal);

    void writePrayerDays(int cityId, List<PrayerDay> apiPrayerDays);

    void writeExternalCity(City city);

    /**
     * Takes the same arguments as loadTwoPrayerDays but returns a list directly rather than an
     * Observable.
     */
    List<PrayerDay> readTwoPrayerDays(Calendar calendar, int cityId);

    Observable<List<PrayerDay>> loadTwoPrayerDays(Calendar calendar, int cityId);

    Observable<List<PrayerDay>> readPrayerDaysForCity(int cityId);

    Single<PrayerDay> readPrayerDay(Calendar calendar, int cityId);
}
