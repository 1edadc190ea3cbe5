/*
 * Declares reactive lookups for place search results and timezone data, each taking coordinates or
 * search fields plus a language or account value passed through to the provider.
 */
package com.brarobex.model.datasources;

import com.brarobex.data.entity.geonames.GeonamesResult;
import com.brarobex.entity.geonames.Timezone;
import com.brarobex.data.entity.geonames.TimezoneId;

import io.reactivex.Observable;

public interface GeonamesDataSource {

    /**
     * The four float bounds describe a latitude and longitude box in which to look for cities.
     */
    Observable<GeonamesResult> getCitiesByLocationRx(float southLatitude,
                                               float northLatitude,
                                               float westLongitude,
                                               float eastLongitude,
                                               String language,
                                               String apiKey);

    Observable<GeonamesResult> fetchGeonamesRx(String countryCode, String name, String featureClass,
                                         String language, String username);

    Observable<TimezoneId> getTimezoneId(final float lat, final float lng, String username);

    Observable<Timezone> getTimezoneForLocationRx(float lat, float lng, String username);


}
