/*
 * Holds one lazily created Retrofit client for the GeoNames web service, parsed with lenient Gson,
 * and builds search calls for names starting with a given prefix; each call is returned unexecuted
 * for the caller to run.
 */
package com.brarobex.repositories.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brarobex.data.entity.geonames.GeonamesResult;
import com.brarobex.repositories.service.GeonamesWebService;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GeonamesManager {

    private Retrofit mClient;
    private GeonamesWebService mService;

    private GeonamesManager() {
        initRetrofit();
        initService();
    }

    public static GeonamesManager getInstance() {
        return Holder.INSTANCE;
    }

    private void initRetrofit() {
        // Lenient mode lets Gson accept JSON that strict parsing would reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        mClient = new Retrofit.Builder()
                .baseUrl("http://api.geonames.org/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    private void initService() {
        mService = mClient.create(GeonamesWebService.class);
    }

    /**
     * Only the prefix varies; feature class, username and style are fixed values sent as query
     * parameters on every search.
     */
    public Call<GeonamesResult> fetchCities(String cityNameBeginning) {
        final String FEATURE_CLASS = "P";
        final String USERNAME = "YOUR_GEONAMES_USERNAME";
        final String STYLE = "full";
        return mService.fetchGeonames(cityNameBeginning, FEATURE_CLASS, USERNAME, STYLE);
    }

    private static final class Holder {
        static final GeonamesManager INSTANCE = new GeonamesManager();
    }
}
