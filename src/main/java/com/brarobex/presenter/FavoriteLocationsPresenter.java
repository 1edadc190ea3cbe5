/*
 * Connects the favourite-locations screen to its data source: list, add, delete and update each
 * run in the background, map between FavouriteCity and FavoriteCityEntity through
 * FavoriteCityUtils, and report success or errorOperation to the view on the main thread. Each
 * callback that checks getView for null skips the view once it is unbound.
 */
package com.brarobex.presenter;

import com.brarobex.entity.FavouriteCity;
import com.brarobex.model.datasources.FavouriteLocationsDataSource;
import com.brarobex.model.datasources.local.entity.FavoriteCityEntity;
import com.brarobex.utils.FavoriteCityUtils;
import com.brarobex.views.FavoriteLocationsView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteLocationsPresenter extends BasePresenter<FavoriteLocationsView> {
    private final FavouriteLocationsDataSource favouriteLocationsDataSource;

    public FavoriteLocationsPresenter(FavouriteLocationsDataSource favouriteLocationsDataSource) {
        this.favouriteLocationsDataSource = favouriteLocationsDataSource;
    }

    /**
     * Maps each stored entity to a FavouriteCity; a null result is shown as an empty list instead
     * of an error.
     */
    public void getFavoritesLocations() {
        addDisposable(doInBackground(favouriteLocationsDataSource.getFavoriteCities())
                .subscribe(favoriteCityEntities -> {
                    List<FavouriteCity> favoriteCities = new ArrayList<>();

                    if (favoriteCityEntities != null) {
                        for (FavoriteCityEntity favoriteCityEntity : favoriteCityEntities) {
                            FavouriteCity favouriteCity = FavoriteCityUtils.convertEntityToPojo(favoriteCityEntity);
                            favoriteCities.add(favouriteCity);
                        }
                    }
                    if (getView() != null) {
                        getView().showFavoriteLocations(favoriteCities);
                    }
                }, error -> {
                    error.printStackTrace();
                    if (getView() != null) {
                        getView().errorOperation();
                    }
                }));
    }

    /**
     * The view gets back the FavouriteCity it passed in, not the inserted entity.
     */
    public void addFavoriteLocation(FavouriteCity favoriteCity) {
        addDisposable(doInBackground(favouriteLocationsDataSource.insertFavoriteCity(FavoriteCityUtils.convertPojoToEntity(favoriteCity)))
                .subscribe(favoriteCityEntity -> {
                    if (getView() != null) {
                        getView().successAddOperation(favoriteCity);
                    }
                }, error -> {
                    error.printStackTrace();
                    if (getView() != null) {
                        getView().errorOperation();
                    }
                }));
    }

    /**
     * On success the FavouriteCity that was passed in is handed to successDeleteOperation; the
     * count result is ignored.
     */
    public void deleteFavoriteCity(FavouriteCity favouriteCity) {
        addDisposable(doInBackground(favouriteLocationsDataSource.deleteFavoriteCity(FavoriteCityUtils.convertPojoToEntity(favouriteCity)))
                .subscribe(integer -> getView().successDeleteOperation(favouriteCity),
                        error -> {
                            error.printStackTrace();
                            if (getView() != null) {
                                getView().errorOperation();
                            }
                        }));
    }

    /**
     * Reports success with the FavouriteCity passed in, ignoring the stored entity returned.
     */
    public void updateFavoriteCity(FavouriteCity city) {
        addDisposable(doInBackground(favouriteLocationsDataSource.updateFavoriteCity(FavoriteCityUtils.convertPojoToEntity(city)))
                .subscribe(favoriteCityEntity -> {
                    if (getView() != null) {
                        getView().successUpdateOperation(city);
                    }
                }, error -> {
                    error.printStackTrace();
                    if (getView() != null) {
                        getView().errorOperation();
                    }
                }));
    }

}
