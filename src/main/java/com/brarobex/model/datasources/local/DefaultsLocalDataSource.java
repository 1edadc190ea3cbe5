/*
 * Seeds the local database with default holidays and favourite cities, and reports external
 * favourite cities missing a timezone. Each public method wraps its DAO work in Observable.create,
 * so nothing runs until a subscriber arrives, and an exception thrown inside reaches that
 * subscriber as an error. uploadDefaults checks each table separately and fills only an empty one,
 * using loadDefaultHolidays, built from parallel resource arrays, and provideDefaultCities, which
 * also writes the cities through DbNew. The context is used only for reading resources.
 */
package com.brarobex.model.datasources.local;

import android.content.Context;

import com.brarobex.R;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.City;
import com.brarobex.entity.Country;
import com.brarobex.entity.FavouriteCity;
import com.brarobex.model.datasources.DefaultsDataSource;
import com.brarobex.model.datasources.local.dao.FavoritesCityDao;
import com.brarobex.model.datasources.local.dao.HolidaysDao;
import com.brarobex.model.datasources.local.entity.FavoriteCityEntity;
import com.brarobex.model.datasources.local.entity.HolidayEntity;
import com.brarobex.utils.FavoriteCityUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DefaultsLocalDataSource implements DefaultsDataSource {

    private final HolidaysDao holidaysDao;
    private final FavoritesCityDao favoritesCityDao;
    private final Context context;

    public DefaultsLocalDataSource(HolidaysDao holidaysDao,
                                   FavoritesCityDao favoritesCityDao,
                                   Context context) {
        this.holidaysDao = holidaysDao;
        this.favoritesCityDao = favoritesCityDao;
        this.context = context;
    }

    /**
     * Emits true once both tables are checked; a table that already has any row is left untouched,
     * so calling this again after seeding adds nothing.
     */
    @Override
    public Observable<Boolean> uploadDefaults() {


        return Observable.create(emitter -> {
            List<HolidayEntity> holidayList = holidaysDao.getHolidays();
            List<FavoriteCityEntity> favoriteCityList = favoritesCityDao.getCities();

            if(holidayList.isEmpty()) {
                holidaysDao.insertHolidays(loadDefaultHolidays());
            }

            if(favoriteCityList.isEmpty()) {
                favoritesCityDao.insertCities(provideDefaultCities());
            }

            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    /**
     * Writes the given city through the DAO and emits true; a DAO failure surfaces as an error
     * instead of false.
     */
    @Override
    public Observable<Boolean> updateCity(FavoriteCityEntity city) {
        return Observable.create(emitter -> {
            favoritesCityDao.updateCity(city);

            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    /**
     * Emits the stored cities that are external and have no timezone id; the list is empty, never
     * null, when none match.
     */
    @Override
    public Observable<List<FavoriteCityEntity>> getCitiesNeededWithoutTimezone() {
        return Observable.create(emitter -> {
            List<FavoriteCityEntity> cities = favoritesCityDao.getCities();

            List<FavoriteCityEntity> citiesWithoutTimezone = new ArrayList<>();
            for (FavoriteCityEntity city : cities) {
                if(city.timeZoneId == null && city.isExternal){
                    citiesWithoutTimezone.add(city);
                }
            }
            emitter.onNext(citiesWithoutTimezone);
            emitter.onComplete();
        });
    }

    /**
     * Builds one HolidayEntity per title, taking the i-th value from each parallel resource array,
     * so the arrays must be ordered alike.
     */
    private List<HolidayEntity> loadDefaultHolidays() {
        List<HolidayEntity> holidays = new ArrayList<>();

        String[] holidaysTitles = context.getResources().getStringArray(R.array.holidays_default_titles);
        String[] holidaysCodes = context.getResources().getStringArray(R.array.holidays_default_codes);
        String[] holidaysDesc = context.getResources().getStringArray(R.array.holidays_default_descriptions);
        String[] holidaysNotTitles = context.getResources().getStringArray(R.array.holidays_default_notification_titles);
        String[] holidaysNotDescriptions = context.getResources().getStringArray(R.array.holidays_default_notification_texts);
        int[] holidaysMutable = context.getResources().getIntArray(R.array.holidays_default_mutable_flags);
        int[] holidaysDurations = context.getResources().getIntArray(R.array.holidays_default_durations);
        int[] holidaysDays = context.getResources().getIntArray(R.array.holidays_default_dates);
        int[] holidaysMonths = context.getResources().getIntArray(R.array.holidays_default_months);

        // The title count is the reference length; the arrays compared here must match it or the
        // method throws, which inside uploadDefaults becomes an error for the subscriber.
        int holidaysCount = holidaysTitles.length;
        if(holidaysCount != holidaysDesc.length ||
            holidaysCount != holidaysCodes.length ||
            holidaysCount != holidaysNotTitles.length ||
            holidaysCount != holidaysNotDescriptions.length ||
            holidaysCount != holidaysMutable.length ||
            holidaysCount != holidaysDurations.length ||
            holidaysCount != holidaysDays.length) {
            throw new RuntimeException("Wrong resources!");
        }

        for(int i = 0; i < holidaysCount; i++) {
            HolidayEntity holiday = new HolidayEntity();
            // Ids follow array position starting at 1, so with three titles the holidays get ids
            // 1, 2 and 3.
            holiday.id = i + 1;
            holiday.code = holidaysCodes[i];
            holiday.name = holidaysTitles[i];
            holiday.description = holidaysDesc[i];
            holiday.islamicDay = holidaysDays[i];
            holiday.islamicMonth = holidaysMonths[i];
            // Any non-zero flag counts as mutable, so 0 gives false and 1 or 2 give true.
            holiday.isMutable = holidaysMutable[i] != 0;
            holiday.notificationTitle = holidaysNotTitles[i];
            holiday.notificationText = holidaysNotDescriptions[i];
            holiday.duration = holidaysDurations[i];
            holiday.isDefault = true;
            holiday.isNotificationEnabled = true;

            holidays.add(holiday);
        }
        return holidays;
    }

    /**
     * Assembles five favourite cities, two built here with fixed data and three read from DbNew,
     * converts them to entities for the caller and also writes them through DbNew.
     */
    private List<FavoriteCityEntity> provideDefaultCities() {
        Country country;
        // both default external cities share one array
        Long[] emptyPrayerDays = new Long[]{0L, 0L, 0L, 0L, 0L, 0L};
        City newYork = new City(5128581, context.getString(R.string.favorite_new_york),
                "40.71427", "-74.00597", "US", -4, true,
                emptyPrayerDays, 0, 3, 0, 0,
                context.getString(R.string.favorite_new_york_admin_name), "America/New_York");
        country = new Country().setName("US");
        newYork.country = country;
        FavouriteCity favouriteNewYork = new FavouriteCity().setCity(newYork);
        FavouriteCity lisbon = new FavouriteCity().setCity(DbNew.readCityWithId(2));
        FavouriteCity stockholm = new FavouriteCity().setCity(DbNew.readCityWithId(1093));

        City mecca = new City(104515, context.getString(R.string.favorite_mecca),
                "21.42664", "39.82563", "SA", 3, true,
                emptyPrayerDays, 0, 9, 0, 0,
                context.getString(R.string.favorite_mecca_admin_name), "Asia/Riyadh");
        country = new Country().setName("SA");
        mecca.country = country;
        FavouriteCity favouriteMecca = new FavouriteCity().setCity(mecca);

        FavouriteCity currentLocation = new FavouriteCity().setCity(DbNew.readCityById(0));
        // This order fixes the order of the returned entities and of the DbNew writes below.
        FavouriteCity[] defaultCities = {lisbon, stockholm, favouriteMecca, favouriteNewYork, currentLocation};

        List<FavoriteCityEntity> defaultCitiesEntity = new ArrayList<>(5);
        // The bound of five matches the length of defaultCities; an added entry would be skipped
        // unless both loops change.
        for(int i=0;i<5;i++) {
            defaultCitiesEntity.add(FavoriteCityUtils.convertPojoToEntity(defaultCities[i]));
        }

        // The two hand-built cities are written as external cities before the favourites loop, and
        // prayer days are calculated only for favourites whose city is flagged external.
        DbNew.writeExternalCities(new City[]{newYork, mecca});
        for(int i=0;i<5;i++) {
            FavouriteCity favoriteCity = defaultCities[i];
            DbNew.writeFavoriteCity(favoriteCity);
            if(favoriteCity.getCity().isExternal) {
                DbNew.calculateExternalCityPrayerDays(favoriteCity.getCity());
            }
        }
        return defaultCitiesEntity;
    }
}
