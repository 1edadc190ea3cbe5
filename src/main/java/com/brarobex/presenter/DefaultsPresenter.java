/*
 * Runs start-up data chores: uploading defaults, and filling in missing time zones for stored
 * cities and for the current external city. Each time zone comes from a coordinate lookup through
 * GeonamesDataSource, then is written to the local store, the external city list and the settings.
 * Each callback runs on the main thread through doInBackground, and every subscription is
 * registered with the base presenter, so bindView must come first.
 */
package com.brarobex.presenter;

import android.util.Log;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.City;
import com.brarobex.model.datasources.DefaultsDataSource;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.model.datasources.local.entity.FavoriteCityEntity;
import com.brarobex.utils.FavoriteCityUtils;
import com.brarobex.views.DefaultsView;

public class DefaultsPresenter extends BasePresenter<DefaultsView> {
    private final DefaultsDataSource defaultsDataSource;
    private final GeonamesDataSource geonamesDataSource;
    private final SettingsManager settingsManager;

    /**
     * Callback for loadTimezone; it gets null when the lookup fails.
     */
    private interface OnTimezoneObtained {
        void onTimezoneObtained(String timeZoneId);
    }

    public DefaultsPresenter(DefaultsDataSource defaultsDataSource, GeonamesDataSource geonamesDataSource, SettingsManager settingsManager) {
        this.defaultsDataSource = defaultsDataSource;
        this.geonamesDataSource = geonamesDataSource;
        this.settingsManager = settingsManager;
    }

    /**
     * The returned ids are ignored; only failures are logged.
     */
    public void uploadDefaults() {
        addDisposable(doInBackground(defaultsDataSource.uploadDefaults())
                .subscribe(ids -> {
                }, error -> {
                    Log.e("DefaultsPresenter", "upload defaults error", error);
                }));
    }

    /**
     * Loads the stored cities that lack a time zone, starts one lookup per city, then checks the
     * current city, and at the end records in settings whether no time zone was missing.
     */
    public void addTimezonesToStoredCities() {
        addDisposable(doInBackground(defaultsDataSource.getCitiesNeededWithoutTimezone())
                .subscribe(favoriteCityEntities -> {
                    // Considered updated only when no stored city was missing a timezone
                    boolean timezonesExisted = favoriteCityEntities.isEmpty();
                    for (FavoriteCityEntity favoriteCityEntity : favoriteCityEntities) {
                        // Each found zone is saved to the entity, persisted through updateCity,
                        // and written as an external city; a null zone leaves the city unchanged.
                        loadTimezone(favoriteCityEntity.latitude, favoriteCityEntity.longitude, (timeZoneId) -> {
                            if (timeZoneId != null) {
                                favoriteCityEntity.timeZoneId = timeZoneId;
                                updateCity(favoriteCityEntity);
                                DbNew.writeExternalCities(new City[]{FavoriteCityUtils.convertEntityToPojo(favoriteCityEntity).getCity()});
                            }
                        });
                    }

                    // The current city is checked only when it is external, so other current
                    // cities do not affect the flag.
                    City city = settingsManager.getCurrentCity();
                    if (city.isExternal()) {
                        if (city.getTimeZoneId() != null) {
                            timezonesExisted = timezonesExisted && true;
                        } else {
                            timezonesExisted = false;
                            loadTimezone(city.latitude, city.longitude, (timeZoneId) -> {
                                if (timeZoneId != null) {
                                    settingsManager.setCityTimezone(timeZoneId);
                                    DbNew.writeExternalCity(settingsManager.getCurrentCity());
                                }
                            });
                        }
                    }
                    // Runs right after the lookups are started, not when they finish, so the flag
                    // reflects whether any zone was missing, not whether the lookups succeeded.
                    settingsManager.setTimezoneUpdated(timezonesExisted);
                }, error -> {
                    Log.e("DefaultsPresenter", "add timezones error", error);
                }));
    }

    /**
     * Save result and errors are both ignored here.
     */
    private void updateCity(FavoriteCityEntity entity) {
        addDisposable(doInBackground(defaultsDataSource.updateCity(entity))
                .subscribe(id -> {
                }, error -> {
                }));
    }

    /**
     * Coordinates are stored as strings and parsed to float for the lookup, which also passes the
     * account from settings. Any error is turned into a null zone for the listener.
     */
    private void loadTimezone(String latitude, String longitude, OnTimezoneObtained listener) {
        addDisposable(doInBackground(geonamesDataSource.getTimezoneId(Float.parseFloat(latitude), Float.parseFloat(longitude), settingsManager.getGeonamesAccount()))
                .subscribe(timeZone -> {
                    listener.onTimezoneObtained(timeZone.getTimezoneId());
                }, e -> listener.onTimezoneObtained(null)));
    }
}
