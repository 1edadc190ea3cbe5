/*
 * Applies a City's settings to the stored favourite city with the same id. The lookup by id
 * decides the result: when a row exists it is merged through FavoriteCityUtils and written back,
 * and true is emitted; when none exists nothing is written and false is emitted rather than an
 * error.
 */
package com.brarobex.model.datasources.local;

import com.brarobex.entity.City;
import com.brarobex.model.datasources.FavouritesLocationSettingsDataSource;
import com.brarobex.model.datasources.local.dao.FavoritesCityDao;
import com.brarobex.model.datasources.local.entity.FavoriteCityEntity;
import com.brarobex.utils.FavoriteCityUtils;

import io.reactivex.Observable;

public class FavouritesLocationSettingsLocalDataSource implements FavouritesLocationSettingsDataSource {

    private final FavoritesCityDao favoritesCityDao;

    public FavouritesLocationSettingsLocalDataSource(FavoritesCityDao favoritesCityDao) {
        this.favoritesCityDao = favoritesCityDao;
    }

    @Override
    public Observable<Boolean> updateFavoriteCityByCity(City city) {
        return Observable.create(
            emitter -> {
                FavoriteCityEntity oldCity = favoritesCityDao.getCityById(city.id);

                if (oldCity != null) {
                    FavoriteCityEntity newCity = FavoriteCityUtils.updateAllPreferenceFromCity(oldCity, city);
                    favoritesCityDao.updateCity(newCity);
                    emitter.onNext(true);
                } else {
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }
        );
    }
}
