/*
 * Declares reactive create, read, update and delete operations on stored favourite cities; each
 * returns an Observable, so work and results arrive through subscription.
 */
package com.brarobex.model.datasources;

import com.brarobex.model.datasources.local.entity.FavoriteCityEntity;

import io.reactivex.Observable;

import java.util.List;

public interface FavouriteLocationsDataSource {

    Observable<FavoriteCityEntity> insertFavoriteCity(FavoriteCityEntity city);

    Observable<List<FavoriteCityEntity>> getFavoriteCities();

    Observable<Boolean> deleteFavoriteCity(FavoriteCityEntity city);

    Observable<FavoriteCityEntity> updateFavoriteCity(FavoriteCityEntity city);
}
