/*
 * Contract for refreshing a stored favorite city from a City, emitting a Boolean result.
 */
package com.brarobex.model.datasources;

import com.brarobex.entity.City;

import io.reactivex.Observable;

public interface FavoritesLocationSettingsDataSource {

    Observable<Boolean> updateFavoriteCityByCity(City city);

}
