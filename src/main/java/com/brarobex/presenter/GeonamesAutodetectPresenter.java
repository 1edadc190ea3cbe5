/*
 * Turns GeoNames lookups into City lists for a GeonamesView, either by place name or by
 * coordinates. Each public method runs a GeonamesDataSource request in the background with
 * RxRetryWithDelay, maps each returned Geoname through CityUtils and passes the list to
 * processCities. The coordinate path keeps only the nearest result and then chains a second
 * request, without retry, for its time-zone id. On failure the view still gets a list, and
 * GeonamesUtils.setGeonamesAccount is called with the view's context.
 */
package com.brarobex.presenter;

import android.util.Log;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.manager.GeonamesUtils;
import com.brarobex.entity.City;
import com.brarobex.data.entity.geonames.Geoname;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.utils.CityUtils;
import com.brarobex.utils.TimezoneUtil;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.utils.rx.RxRetryWithDelay;
import com.brarobex.views.GeonamesView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class GeonamesAutodetectPresenter extends BasePresenter<GeonamesView> {

  private final static String FEATURE_CLASS = "P";
  private final static String STYLE = "full";
  private final static String MAX_ROWS = "1";
  /**
   * Half-width, in degrees, of the search box built around the given coordinates.
   */
  private final static float LOCATION_OFFSET = 0.5f; // 0.5 degree
  private final static String TAG = GeonamesAutodetectPresenter.class.getSimpleName();
  /**
   * Starting minimum for the nearest-place search, compared with distances already divided by
   * 1000, so a place is picked only if its value is below this.
   */
  private final static int MIN_DISTANCE = 1_000_000;

  private final GeonamesDataSource geonamesDataSource;
  private final SettingsManager settingsManager;

  public GeonamesAutodetectPresenter(GeonamesDataSource geonamesDataSource, SettingsManager settingsManager) {
    this.geonamesDataSource = geonamesDataSource;
    this.settingsManager = settingsManager;
  }

  /**
   * The given city is always first in the list sent to the view, on success and on error, with the
   * fetched matches for its name appended after it. Nothing is delivered if the view is detached
   * by then.
   */
  public void loadGeonameCityConcatWithLocal(City city) {
    String geonamesAccount = settingsManager.getGeonamesAccount();
    // Falls back to a fixed literal when no account is stored.
    String username = geonamesAccount == null ? "YOUR_GEONAMES_USERNAME" : geonamesAccount;
    List<City> cities = new ArrayList<>();
    cities.add(city);
    Disposable disposable = doInBackground(geonamesDataSource.fetchGeonamesRx(city.getName(), FEATURE_CLASS, username, STYLE, MAX_ROWS))
        .retryWhen(new RxRetryWithDelay())
        .subscribe(result -> {
          List<Geoname> geonames = result.getGeonames();
          if (geonames != null) {
            for (Geoname geoname : geonames) {
              cities.add(CityUtils.getCityFromGeoname(geoname));
              Log.d(TAG, "geoname nearest debug: " + geoname.getName() + ", country code - " + geoname.getCountryCode());
            }
          }

          if (getView() != null) {
            getView().processCities(cities);
          }
        },
            error -> {
              if (getView() != null) {
                getView().processCities(cities);
                GeonamesUtils.setGeonamesAccount(getView().getContext());
              }
              Log.e(TAG, Log.getStackTraceString(error));
            });

    addDisposable(disposable);

  }

  /**
   * Searches a box around lat/lng and answers with a one-element list holding the nearest place,
   * its time-zone id and current GMT offset; every other outcome gives the view an empty list.
   */
  public void loadGeonamesCitiesByLocation(float lat, float lng) {
    Log.d("Debug city country info", "lat - " + lat + ", long - " + lng);

    String geonamesAccount = settingsManager.getGeonamesAccount();
    String username = geonamesAccount == null ? "YOUR_GEONAMES_USERNAME" : geonamesAccount;
    // Needs an attached view, since getView() is used here without a null check.
    String language = AndroidUtils.getLocaleCode(getView().getContext());
    // Box edges are passed as lat+0.5, lat-0.5, lng+0.5, lng-0.5; for lat 40.2 the first two are
    // 40.7 and 39.7.
    Disposable disposable = doInBackground(geonamesDataSource.getCitiesByLocationRx(lat + LOCATION_OFFSET,
        lat - LOCATION_OFFSET,
        lng + LOCATION_OFFSET,
        lng - LOCATION_OFFSET,
        language,
        username))
        .retryWhen(new RxRetryWithDelay())
        .subscribe(result -> {
          List<Geoname> geonames = result.getGeonames();
          List<City> cities = new ArrayList<>();
          if (geonames != null) {
            for (Geoname geoname : geonames) {
              cities.add(CityUtils.getCityFromGeoname(geoname));
              Log.d(TAG, "geoname coords debug: " + geoname.getName() + ", country code - " + geoname.getCountryCode());
            }

            if (!cities.isEmpty()) {
              City nearestPlace = null;
              int minDistance = MIN_DISTANCE;

              for (City nextCity : cities) {

                // Integer division truncates, so a raw distance of 12999 counts as 12; on a tie
                // the earlier city wins because the test is strictly less.
                int distance = AndroidUtils.getDistanceBetweenPlaces(lat,
                    lng,
                    Double.parseDouble(nextCity.getLatitude()),
                    Double.parseDouble(nextCity.getLongitude())) / 1000;

                if (distance < minDistance) {
                  minDistance = distance;
                  nearestPlace = nextCity;
                }
              }

              // Stays null when every distance is at least MIN_DISTANCE.
              if (nearestPlace != null) {
                // Copy needed because nearestPlace is reassigned in the loop, and a lambda may
                // only capture effectively final locals.
                City finalNearestPlace = nearestPlace;
                // The view is answered from this callback once the time-zone request finishes, not
                // from the outer subscriber.
                loadTimezone(username, nearestPlace.latitude, nearestPlace.longitude, timezoneId -> {
                  if (timezoneId != null) {
                    finalNearestPlace.setTimeZoneId(timezoneId);
                    finalNearestPlace.setGmtOffset(TimezoneUtil.getCurrentGmt(timezoneId));
                    List<City> finalCities = new ArrayList<>();
                    finalCities.add(finalNearestPlace);
                    if (getView() != null) {
                      getView().processCities(finalCities);
                    }
                  } else {
                    if (getView() != null) {
                      getView().processCities(new ArrayList<>());
                      GeonamesUtils.setGeonamesAccount(getView().getContext());
                    }
                  }
                });
              } else {
                if (getView() != null) {
                  getView().processCities(new ArrayList<>());
                  GeonamesUtils.setGeonamesAccount(getView().getContext());
                }
              }
            }
          }
          // Covers a null or empty geonames list, where no nearest-place branch ran; a non-empty
          // list is answered from the branches above.
          if (cities.isEmpty() && getView() != null) {
            getView().processCities(cities);
          }
        },
            error -> {
              if (getView() != null) {
                getView().processCities(new ArrayList<>());
                GeonamesUtils.setGeonamesAccount(getView().getContext());
              }
              Log.e(TAG, Log.getStackTraceString(error));
            });

    addDisposable(disposable);
  }

  /**
   * Parses the coordinate strings to floats and reports the id through the callback, or null on
   * any error.
   */
  private void loadTimezone(String username, String latitude, String longitude, OnTimezoneObtained onTimezoneObtained) {

    Disposable disposable = doInBackground(geonamesDataSource.getTimezoneId(Float.parseFloat(latitude),
        Float.parseFloat(longitude),
        username))
        .subscribe(timezoneId -> {
          onTimezoneObtained.onTimezoneObtained(timezoneId.getTimezoneId());
        }, error -> onTimezoneObtained.onTimezoneObtained(null));

    addDisposable(disposable);
  }

  /**
   * Receives the time-zone id, or null when the lookup failed.
   */
  private interface OnTimezoneObtained {
    void onTimezoneObtained(String timezoneId);
  }
}
