/*
 * Declares one Retrofit call that requests time-zone data, including daylight saving, for a
 * coordinate pair that is sent as strings.
 */
package com.brarobex.data.service;

import com.brarobex.entity.TimezoneResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TimezoneService {
    @GET("get-time-zone")
    Call<TimezoneResult> getDst(
            @Query("key") String key,
            @Query("format") String format,
            @Query("by") String by,
            @Query("lat") String lat,
            @Query("lng") String lng);
}
