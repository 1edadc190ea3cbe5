/*
 * Saves a city as a favorite through the data source wrapped by doInBackground, then reports the
 * Boolean result or the failure to the attached view. The subscription is handed to addDisposable
 * from the base presenter.
 */
package com.brarobex.presenter;

import com.brarobex.entity.City;
import com.brarobex.model.datasources.FavoritesLocationSettingsDataSource;
import com.brarobex.views.FavoriteLocationSettingsView;

public class FavoriteLocationSettingsPresenter extends BasePresenter<FavoriteLocationSettingsView> {

    private final FavoritesLocationSettingsDataSource dataSource;

    public FavoriteLocationSettingsPresenter(FavoritesLocationSettingsDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void updateFavoriteCity(City city) {
        addDisposable(doInBackground(dataSource.updateFavoriteCityByCity(city))
                .subscribe(
                        isUpdated -> {
                            // getView() can return null, so each callback checks it before use,
                            // and the error path still prints the stack trace.
                            if (getView() != null) {
                                getView().successUpdating(isUpdated);
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            if (getView() != null) {
                                getView().errorUpdating();
                            }
                        }
                )
        );
    }
}
