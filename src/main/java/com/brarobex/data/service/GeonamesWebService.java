/*
 * Declares Retrofit GET endpoints for place-name search, timezone lookup at a coordinate and
 * cities inside a bounding box, each returning an RxJava Observable of the parsed JSON body. Every
 * call sends the account name as the username query parameter. The relative paths resolve against
 * the base URL of the Retrofit instance that creates this interface.
 */
package com.brarobex.data.service;

import com.brarobex.data.entity.geonames.GeonamesResult;
import com.brarobex.entity.geonames.Timezone;
import com.brarobex.data.entity.geonames.TimezoneId;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GeonamesWebService {

    @GET("searchJSON")
    Observable<GeonamesResult> fetchGeonamesRx(
            @Query("name_startsWith") String name_startsWith,
            @Query("featureClass") String featureClass,
            @Query("username") String username,
            @Query("style") String style,
            @Query("maxRows") String maxRows
    );


    @GET("timezoneJSON")
    Observable<Timezone> getTimezoneForLocationRx(
            @Query("lat") float lat,
            @Query("lng") float lng,
            @Query("username") String username
    );

    /**
     * Uses the same path and the same parameters as the method above, but maps the body to
     * TimezoneId instead of Timezone.
     */
    @GET("timezoneJSON")
    Observable<TimezoneId> getTimezoneId(
            @Query("lat") float lat,
            @Query("lng") float lng,
            @Query("username") String username
    );


    @GET("citiesJSON")
    Observable<GeonamesResult> getCitiesByLocationRx(
            @Query("north") float north,
            @Query("south") float south,
            @Query("east") float east,
            @Query("west") float west,
            @Query("lang") String lang,
            @Query("username") String username
    );


}
