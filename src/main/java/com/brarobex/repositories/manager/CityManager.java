/*
 * Holds one process-wide Retrofit client for the prayer-times API and returns unexecuted calls for
 * the city list; the caller runs them with execute or enqueue.
 */
package com.brarobex.repositories.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brarobex.models.City;
import com.brarobex.repositories.service.CityWebService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CityManager {

    private Retrofit mClient;
    private CityWebService mService;

    private CityManager() {
        initRetrofit();
        initService();
    }

    /**
     * The nested Holder class is initialised on the first call, so the client and service are
     * built once, lazily, with class-initialisation thread safety from the JVM.
     */
    public static CityManager getInstance() {
        return CityManager.Holder.INSTANCE;
    }

    private void initRetrofit() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Retrofit requires the base URL to end with a slash; relative paths such as get-cities
        // are resolved against it.
        mClient = new Retrofit.Builder()
                .baseUrl("https://api.prayer-times.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    private void initService() {
        mService = mClient.create(CityWebService.class);
    }

    public Call<List<City>> fetchCities() {
        return mService.fetchCities();
    }

    private static final class Holder {
        static final CityManager INSTANCE = new CityManager();
    }
}
