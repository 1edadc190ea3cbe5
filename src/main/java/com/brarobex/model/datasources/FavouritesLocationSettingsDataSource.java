/*
 * Declares one reactive operation that updates a favourite city from a City.
 */
package com.brarobex.model.datasources;

import com.brarobex.entity.City;

import io.reactivex.Observable;

public interface FavouritesLocationSettingsDataSource {

    Observable<Boolean> updateFavoriteCityByCity(City city);
}
