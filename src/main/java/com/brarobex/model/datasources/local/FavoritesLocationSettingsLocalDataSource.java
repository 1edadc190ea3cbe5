/*
 * Copies changes from a City into the stored favorite city that shares its id, through the DAO,
 * inside an Observable that does the work on subscription. It emits true when a matching row was
 * found and rewritten, false when none matched, and then completes.
 */
package com.brarobex.model.datasources.local;

import com.brarobex.entity.City;
import com.brarobex.model.datasources.FavoritesLocationSettingsDataSource;
import com.brarobex.model.datasources.local.dao.FavoritesCityDao;
import com.brarobex.model.datasources.local.entity.FavoriteCityEntity;
import com.brarobex.utils.FavoriteCityUtils;

import io.reactivex.Observable;

public class FavoritesLocationSettingsLocalDataSource implements FavoritesLocationSettingsDataSource {

    private final FavoritesCityDao favoritesCityDao;

    public FavoritesLocationSettingsLocalDataSource(FavoritesCityDao favoritesCityDao) {
        this.favoritesCityDao = favoritesCityDao;
    }

    @Override
    public Observable<Boolean> updateFavoriteCityByCity(City city) {
        return Observable.create(subscriber -> {

            boolean isUpdate = false;

            // A city with no favorite row is not an error. Nothing is written and the observable
            // emits false.
            FavoriteCityEntity favoriteCity = favoritesCityDao.getCityById(city.id);

            if (favoriteCity != null) {

                // The entity returned by the helper is the one saved, so the DAO update stores
                // whatever the helper built from the existing row and the city.
                favoriteCity = FavoriteCityUtils.updateAllPreferenceFromCity(favoriteCity, city);

                favoritesCityDao.updateCity(favoriteCity);
                isUpdate = true;
            }

            subscriber.onNext(isUpdate);
            subscriber.onComplete();
        });
    }


}
