/*
 * Stores, lists, updates and removes favourite cities through one DAO, each call wrapped in
 * Observable.create so it runs on subscription. Insert and update read the city back by id and
 * throw if it is absent, turning a silent miss into an error for the subscriber, while delete
 * reports its outcome as a boolean.
 */
package com.brarobex.model.datasources.local;

import com.brarobex.model.datasources.FavouriteLocationsDataSource;
import com.brarobex.model.datasources.local.dao.FavoritesCityDao;
import com.brarobex.model.datasources.local.entity.FavoriteCityEntity;

import io.reactivex.Observable;

import java.util.List;

public class FavouriteLocationsLocalDataSource implements FavouriteLocationsDataSource {

    private final FavoritesCityDao mFavoritesCityDao;

    public FavouriteLocationsLocalDataSource(FavoritesCityDao favoritesCityDao) {
        mFavoritesCityDao = favoritesCityDao;
    }

    @Override
    public Observable<FavoriteCityEntity> insertFavoriteCity(FavoriteCityEntity city) {
        return Observable.create(emitter -> {
            mFavoritesCityDao.insertCity(city);

            if(mFavoritesCityDao.getCityById(city.id) == null) {
                throw new RuntimeException("error insert favorite city");
            }

            // Emits the same object it was given, not the row read back.
            emitter.onNext(city);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<FavoriteCityEntity>> getFavoriteCities() {
        return Observable.create(emitter -> {
            List<FavoriteCityEntity> cities = mFavoritesCityDao.getCities();

            emitter.onNext(cities);
            emitter.onComplete();
        });
    }

    @Override public Observable<Boolean> deleteFavoriteCity(FavoriteCityEntity city) {
        return Observable.create(emitter -> {
            mFavoritesCityDao.deleteCity(city);

            // True means no row with this id remains after the delete; false means it still
            // exists.
            emitter.onNext(mFavoritesCityDao.getCityById(city.id) == null);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<FavoriteCityEntity> updateFavoriteCity(FavoriteCityEntity city) {
        return Observable.create(emitter -> {
            mFavoritesCityDao.updateCity(city);

            if(mFavoritesCityDao.getCityById(city.id) == null) {
                throw new RuntimeException("error insert favorite city");
            }

            emitter.onNext(city);
            emitter.onComplete();
        });
    }
}
