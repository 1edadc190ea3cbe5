/*
 * Contract for storing favorite cities reactively. Insert, list, delete and update each return an
 * Observable: delete emits a Boolean and the others emit an entity or the full list.
 */
package com.brarobex.model.datasources;

import com.brarobex.model.datasources.local.entity.FavoriteCityEntity;

import io.reactivex.Observable;

import java.util.List;

public interface FavoriteLocationsDataSource {

    Observable<FavoriteCityEntity> insertFavoriteCity(FavoriteCityEntity favoriteCityEntity);

    Observable<List<FavoriteCityEntity>> getFavoriteCities();

    Observable<Boolean> deleteFavoriteCity(FavoriteCityEntity favoriteCityEntity);

    Observable<FavoriteCityEntity> updateFavoriteCity(FavoriteCityEntity favoriteCityEntity);
}
