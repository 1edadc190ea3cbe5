/*
 * Retrofit declaration of the GeoNames searchJSON GET request, where each of the four arguments is
 * sent as the query parameter named in its annotation.
 */
package com.brarobex.repositories.service;

import com.brarobex.data.entity.geonames.GeonamesResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GeonamesWebService {

    @GET("searchJSON")
    Call<GeonamesResult> fetchGeonames(@Query("name_startsWith") String cityNameBeginning,
                                       @Query("featureClass") String featureClass,
                                       @Query("username") String username,
                                       @Query("style") String style);
}
