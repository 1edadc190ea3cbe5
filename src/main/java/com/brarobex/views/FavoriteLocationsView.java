/*
 * Callbacks that show a list of FavouriteCity entries, hand back the city after a successful add,
 * delete or update, or signal a failure.
 */
package com.brarobex.views;

import com.brarobex.entity.FavouriteCity;

import java.util.List;

public interface FavoriteLocationsView extends BaseView {
    void showFavoriteLocations(List<FavouriteCity> favoriteCities);

    void successAddOperation(FavouriteCity favouriteCity);

    void successDeleteOperation(FavouriteCity favouriteCity);

    void successUpdateOperation(FavouriteCity favouriteCity);

    void errorOperation();
}
