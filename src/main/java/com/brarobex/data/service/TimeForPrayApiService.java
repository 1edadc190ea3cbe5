/*
 * Declares Retrofit calls for comparing timetable versions of a set of cities, fetching a Hijri
 * date adjustment and the latest Android app version, and downloading a file by its full URL.
 */
package com.brarobex.data.service;

import com.brarobex.entity.CheckUpdatesForCity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface TimeForPrayApiService {


    @GET("v5/compare-versions")
    Call<CheckUpdatesForCity> isTimetableWasUpdatedForCities(@Query("version") String ver, @Query("cityids") String cityids);


    @GET("v5/get-hijri-adjustment")
    Call<String> getHijriAdjustment();

    @GET("v4/get-android-app-version")
    Call<String> getAndroidVersion();

    @Streaming
    @GET
    Call<ResponseBody> downloadFileByUrl(@Url String fileUrl);
}
