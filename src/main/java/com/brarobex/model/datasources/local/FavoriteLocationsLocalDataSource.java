/*
 * Implements the favorite-city contract over a DAO. Each call is wrapped in Observable.create, so
 * the DAO work runs only on subscription and on whatever thread subscribes. Insert, update and
 * delete each read the row back by id after writing, to check the change before emitting. Each
 * observable emits one item and completes, or errors if the DAO or the check throws.
 */
package com.brarobex.model.datasources.local;

import com.brarobex.model.datasources.FavoriteLocationsDataSource;
import com.brarobex.model.datasources.local.dao.FavoritesCityDao;
import com.brarobex.model.datasources.local.entity.FavoriteCityEntity;

import io.reactivex.Observable;

import java.util.List;

public class FavoriteLocationsLocalDataSource implements FavoriteLocationsDataSource {

    private final FavoritesCityDao mFavoritesCityDao;

    public FavoriteLocationsLocalDataSource(FavoritesCityDao mFavoritesCityDao) {
        this.mFavoritesCityDao = mFavoritesCityDao;
    }

    @Override
    public Observable<FavoriteCityEntity> insertFavoriteCity(FavoriteCityEntity favoriteCityEntity) {
        // The emitted item is the argument itself, not the row read back. If no row is found after
        // the insert, the exception thrown inside create is delivered as onError.
        return Observable.create(subscriber -> {
            mFavoritesCityDao.insertCity(favoriteCityEntity);

            FavoriteCityEntity cityEntity = mFavoritesCityDao.getCityById(favoriteCityEntity.id);
            if (cityEntity == null) {
                throw new RuntimeException("error insert favorite city");
            }

            subscriber.onNext(favoriteCityEntity);
            subscriber.onComplete();
        });
    }

    @Override
    public Observable<List<FavoriteCityEntity>> getFavoriteCities() {
        return Observable.create(subscriber -> {
            List<FavoriteCityEntity> favoriteCityEntities = mFavoritesCityDao.getCities();
            subscriber.onNext(favoriteCityEntities);
            subscriber.onComplete();
        });
    }

    @Override
    public Observable<Boolean> deleteFavoriteCity(FavoriteCityEntity favoriteCityEntity) {
        // Emits true when no row with that id remains after deleting, and false if one is still
        // found. No error is raised in either case.
        return Observable.create(subscriber -> {
            mFavoritesCityDao.deleteCity(favoriteCityEntity);

            FavoriteCityEntity cityEntity = mFavoritesCityDao.getCityById(favoriteCityEntity.id);
            subscriber.onNext(cityEntity == null);
            subscriber.onComplete();
        });
    }

    @Override
    public Observable<FavoriteCityEntity> updateFavoriteCity(FavoriteCityEntity favoriteCityEntity) {
        // Checks by id that the row still exists after updating. If it is gone, the emission fails
        // with the same error message that insert uses.
        return Observable.create(subscriber -> {
            mFavoritesCityDao.updateCity(favoriteCityEntity);

            FavoriteCityEntity cityEntity = mFavoritesCityDao.getCityById(favoriteCityEntity.id);
            if (cityEntity == null) {
                throw new RuntimeException("error insert favorite city");
            }

            subscriber.onNext(favoriteCityEntity);
            subscriber.onComplete();
        });
    }
}
