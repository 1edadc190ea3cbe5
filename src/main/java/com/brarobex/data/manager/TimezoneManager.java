/*
 * Holds one lazily built Retrofit client for a public timezone web API's v2 endpoint and one
 * service created from it. Callers pass an API key and the coordinates as strings and get back an
 * unexecuted Call that Gson maps into TimezoneResult.
 */
package com.brarobex.data.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brarobex.data.service.TimezoneService;
import com.brarobex.entity.TimezoneResult;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TimezoneManager {
    private Retrofit mClient;
    private TimezoneService mService;

    private static final class Holder {
        static final TimezoneManager INSTANCE = new TimezoneManager();
    }

    public static TimezoneManager getInstance() {
        return Holder.INSTANCE;
    }

    private TimezoneManager() {
        initRetrofit();
        initService();
    }

    private void initRetrofit() {
        Gson gson = new GsonBuilder()
            .setLenient()
            .create();
        mClient = new Retrofit.Builder()
            .baseUrl("http://api.timezonedb.com/v2/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();
    }

    private void initService() {
        mService = mClient.create(TimezoneService.class);
    }

    public Call<TimezoneResult> getDstForCityWitLocation(String key, String latitude, String longitude) {
        // The response format is fixed to json and the lookup mode to position, so only the key
        // and coordinates change per request.
        return mService.getDst(key, "json", "position", latitude, longitude);
    }
}
