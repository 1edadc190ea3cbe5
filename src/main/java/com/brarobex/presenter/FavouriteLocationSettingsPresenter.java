/*
 * Saves changes to a favourite city from its settings screen: the City goes to the data source in
 * the background, and the result is reported to the view on the main thread. The data source comes
 * in through the injectable constructor.
 */
package com.brarobex.presenter;

import com.brarobex.entity.City;
import com.brarobex.model.datasources.FavouritesLocationSettingsDataSource;
import com.brarobex.views.FavoriteLocationSettingsView;

import javax.inject.Inject;

public class FavouriteLocationSettingsPresenter extends BasePresenter<FavoriteLocationSettingsView> {

    private final FavouritesLocationSettingsDataSource dataSource;

    @Inject
    public FavouriteLocationSettingsPresenter(FavouritesLocationSettingsDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * On success the id from the data source is passed to successUpdating; on failure the stack
     * trace is printed and errorUpdating is called, each only while a view is bound.
     */
    public void updateFavoriteCity(City city) {
        addDisposable(doInBackground(dataSource.updateFavoriteCityByCity(city))
                .subscribe(id -> {
                    if (getView() != null) {
                        getView().successUpdating(id);
                    }
                }, error -> {
                    error.printStackTrace();
                    if (getView() != null) {
                        getView().errorUpdating();
                    }
                }));
    }
}
