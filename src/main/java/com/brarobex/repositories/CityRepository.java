/*
 * Loads the city list on a background thread by reading a JSON array from the prayer-times API
 * with Jackson. Then, on the main thread, it puts a fixed local Grozny entry first and hands the
 * combined array to the listener set by getCities. Network or parse failures are logged and yield
 * an empty list, so the listener still receives at least that one entry.
 */
package com.brarobex.repositories;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brarobex.R;
import com.brarobex.models.City;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityRepository extends AsyncTask<Object, Void, City[]> {
    private static final String TAG = CityRepository.class.getSimpleName();
    private Context context;

    private OnGetCitiesAsyncTaskCompletedListener onGetCitiesAsyncTaskCompletedListener;

    public CityRepository(Context context) {
        this.context = context;
    }

    /**
     * Stores the listener before execute so onPostExecute can call it; an AsyncTask instance runs
     * only once, so each load needs a new CityRepository.
     */
    public void getCities(OnGetCitiesAsyncTaskCompletedListener onGetCitiesAsyncTaskCompletedListener) {
        this.onGetCitiesAsyncTaskCompletedListener = onGetCitiesAsyncTaskCompletedListener;
        execute();
    }

    @Override
    protected City[] doInBackground(Object... params) {
        City[] cities;
        try {
            URL url = new URL("https://api.prayer-times.example/api/get-cities");
            cities = (new ObjectMapper()).readValue(url, new TypeReference<City[]>() {
            });
        } catch (IOException e) {
            Log.e(TAG, "doInBackground() called with params = [" + Arrays.toString(params) + "]", e);
            // An empty array instead of null lets onPostExecute still deliver the Grozny entry.
            cities = new City[0];
        }
        return cities;
    }

    @Override
    protected void onPostExecute(City[] cities) {
        if (isCancelled()) {

        }
        // Grozny always comes first, followed by the loaded cities.
        List<City> temp = new ArrayList<>();
        City grozny = new City();
        // Id -1 marks the local entry; PrayerDayRepository sends an empty cityid for it.
        grozny.id = -1;
        grozny.name = context.getString(R.string.city_grozny);
        temp.add(grozny);
        if (cities != null) {
            for(City city: cities) {
                temp.add(city);
            }
        }
        onGetCitiesAsyncTaskCompletedListener.onGetCitiesAsyncTaskCompleted(temp.toArray(new City[temp.size()]));
    }

    public interface OnGetCitiesAsyncTaskCompletedListener {
        void onGetCitiesAsyncTaskCompleted(City[] cities);
    }
}
