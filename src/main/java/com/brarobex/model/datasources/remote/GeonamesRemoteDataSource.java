/*
 * Serves GeoNames lookups (city search, time zone for a point, time zone id, and cities inside a
 * bounding box) by forwarding each call unchanged to the injected web service. The Observables
 * come back exactly as the service returns them: this class adds no scheduler, caching or error
 * handling, so subscribers choose the threading and handle failures.
 */
package com.brarobex.model.datasources.remote;

import com.brarobex.data.service.GeonamesWebService;
import com.brarobex.data.entity.geonames.GeonamesResult;
import com.brarobex.entity.geonames.Timezone;
import com.brarobex.data.entity.geonames.TimezoneId;
import com.brarobex.model.datasources.GeonamesDataSource;

import io.reactivex.Observable;

public class GeonamesRemoteDataSource implements GeonamesDataSource {

    /**
     * Set once in the constructor; every method dereferences it without a null check.
     */
    private GeonamesWebService geonamesWebService;

    public GeonamesRemoteDataSource(GeonamesWebService geonamesWebService) {
        this.geonamesWebService = geonamesWebService;
    }

    @Override
    public Observable<GeonamesResult> fetchGeonamesRx(String city, String type, String maxRows, String cultureInfo, String userName) {
        return geonamesWebService.fetchGeonamesRx(city, type, maxRows, cultureInfo, userName);
    }

    @Override
    public Observable<Timezone> getTimezoneForLocationRx(float latitude, float longitude, String username) {
        return geonamesWebService.getTimezoneForLocationRx(latitude, longitude, username);
    }

    @Override
    public Observable<TimezoneId> getTimezoneId(float latitude, float longitude, String username) {
        return geonamesWebService.getTimezoneId(latitude, longitude, username);
    }

    @Override
    public Observable<GeonamesResult> getCitiesByLocationRx(float north, float south, float east, float west, String lang, String username) {
        return geonamesWebService.getCitiesByLocationRx(north, south, east, west, lang, username);
    }
}
