/*
 * Searches cities by name, putting local database matches from DbNew first and appending GeoNames
 * results after them, with "30" passed as the row count. The combined list goes to the view's
 * processCities on success; on error the view still receives the local matches and
 * GeonamesUtils.setGeonamesAccount is called.
 */
package com.brarobex.presenter;

import android.util.Log;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.data.manager.GeonamesUtils;
import com.brarobex.entity.City;
import com.brarobex.data.entity.geonames.Geoname;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.utils.CityUtils;
import com.brarobex.utils.rx.RxRetryWithDelay;
import com.brarobex.views.GeonamesView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class GeonamesPresenter extends BasePresenter<GeonamesView> {

  private final static String FEATURE_CLASS = "P";
  private final static String STYLE = "full";
  private final static String MAX_ROWS = "30";
  private final static String TAG = GeonamesPresenter.class.getSimpleName();

  private final GeonamesDataSource geonamesDataSource;
  private final SettingsManager settingsManager;

  public GeonamesPresenter(GeonamesDataSource geonamesDataSource, SettingsManager settingsManager) {
    this.geonamesDataSource = geonamesDataSource;
    this.settingsManager = settingsManager;
  }

  /**
   * Requires an attached view when the result or error arrives, since getView() is used there
   * without a null check.
   */
  public void loadGeonamesCities(String cityName) {
    final String geonamesAccount = settingsManager.getGeonamesAccount();
    final String username = geonamesAccount == null ? "YOUR_GEONAMES_USERNAME" : geonamesAccount;
    List<City> locationCities = new ArrayList<>();

    // A null result is treated as no local matches.
    List<City> localCities = DbNew.getCitiesStartsWith(cityName);
    if (localCities != null) {
      locationCities.addAll(localCities);
    }

    // Both callbacks capture locationCities, so the error path after RxRetryWithDelay gives up
    // still delivers the local matches.
    Disposable disposable = doInBackground(geonamesDataSource.fetchGeonamesRx(cityName, FEATURE_CLASS, username, STYLE, MAX_ROWS))
        .retryWhen(new RxRetryWithDelay())
        .subscribe(result -> {
          List<Geoname> geonames = result.getGeonames();
          if (geonames != null) {
            for (Geoname geoname : geonames) {
              locationCities.add(CityUtils.getCityFromGeoname(geoname));
              Log.d(TAG, "geonames from api - " + geoname.getName() + ", " + geoname.getCountryCode());
            }
          }
          getView().processCities(locationCities);

        },
            error -> {
              getView().processCities(locationCities);
              GeonamesUtils.setGeonamesAccount(getView().getContext());
              Log.e(TAG, Log.getStackTraceString(error));
            });
    addDisposable(disposable);
  }
}
