/*
 * Builds one Retrofit client for the server's "geonames/" path and turns three lookups into
 * Retrofit calls: cities by name, the timezone at a point, and cities in a box around a point. The
 * constructor must build the client before the service, because the service is created from that
 * client. The Holder class creates the only instance the first time getInstance runs. Each method
 * returns a Call that has not run yet, so the caller chooses to execute or enqueue it.
 */
package com.brarobex.data.manager;

import android.content.Context;

import com.brarobex.BuildConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brarobex.data.service.GeonamesWebService;
import com.brarobex.data.entity.geonames.GeonamesResult;
import com.brarobex.entity.geonames.Timezone;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GeonamesManager {

    private Retrofit mClient;
    private GeonamesWebService mService;

    @SuppressWarnings("WeakerAccess")
    public static GeonamesManager getInstance() {
        return Holder.INSTANCE;
    }

    private GeonamesManager() {
        // initService reads mClient, so swapping these two calls would leave mClient null when the
        // service is created.
        initRetrofit();
        initService();
    }

    private void initRetrofit() {
        // Lenient Gson also accepts JSON that strict parsing would reject.
        Gson gson = new GsonBuilder().setLenient().create();
        mClient = new Retrofit.Builder()
                .baseUrl(BuildConfig.SERVER_URL + "geonames/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    private void initService() {
        mService = mClient.create(GeonamesWebService.class);
    }

    public Call<GeonamesResult> fetchCities(String name, String maxRows) {
        String featureClass = "P";
        String username = "YOUR_GEONAMES_USERNAME";
        String style = "full";
        return mService.fetchGeonames(name, featureClass, username, style, maxRows);
    }

    public Call<Timezone> getTimezoneForLocation(float lat, float lng) {
        String username = "YOUR_GEONAMES_USERNAME";
        return mService.getTimezoneForLocation(lat, lng, username);
    }

    public Call<GeonamesResult> getCitiesByLocation(Context context, float lat, float lng) {
        String username = "YOUR_GEONAMES_USERNAME";
        String lang = AndroidUtils.getLocaleCode(context);
        // Builds a box one unit wide on each axis, centred on the point: lat 40.0 and lng 10.0
        // pass 39.5, 40.5, 10.5 and 9.5, in that order.
        return mService.getCitiesByLocation(lat - 0.5f, lat + 0.5f, lng + 0.5f, lng - 0.5f, lang, username);
    }

    private static final class Holder {
        /**
         * Class initialization runs once, on the first access from getInstance, so the manager is
         * built lazily and only once.
         */
        static final GeonamesManager INSTANCE = new GeonamesManager();
    }

}
