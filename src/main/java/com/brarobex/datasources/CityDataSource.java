/*
 * Serves the city list from a monthly cache. If the month stamp in settings is missing or differs
 * from the current one, cities are fetched through CityRepository, written to the database and the
 * stamp is saved. Otherwise they are read from the database. The caller's listener receives the
 * array in both branches.
 */
package com.brarobex.datasources;

import android.content.Context;

import com.brarobex.SettingsManager;
import com.brarobex.db.Db;
import com.brarobex.models.City;
import com.brarobex.repositories.CityRepository;

public class CityDataSource extends DataSourceBase {

    private Context context;

    public CityDataSource(Context context) {
        this.context = context;
    }

    public void getCities(OnGetCitiesAsyncTaskCompletedListener onGetCitiesAsyncTaskCompletedListener) {

        SettingsManager sm = new SettingsManager(context);
        // Taken before the fetch starts, so the stamp saved on success is the month the request
        // began in.
        final String timestamp = getTimestamp();
        String currentTimestamp = sm.getCitiesTimestamp();

        if (currentTimestamp == null || currentTimestamp.length() == 0 || !currentTimestamp.equalsIgnoreCase(timestamp)) {

            CityRepository cityRepository = new CityRepository(context);
            cityRepository.getCities(new CityRepository.OnGetCitiesAsyncTaskCompletedListener() {

                @Override
                public void onGetCitiesAsyncTaskCompleted(City[] cities) {

                    // A null result skips both the write and the stamp, so the next call fetches
                    // again.
                    if (cities == null) {
                        onGetCitiesAsyncTaskCompletedListener.onGetCitiesAsyncTaskCompleted(null);
                        return;
                    }

                    Db db = new Db(CityDataSource.this.context);
                    db.writeCities(cities);

                    sm.setCitiesTimestamp(timestamp);

                    onGetCitiesAsyncTaskCompletedListener.onGetCitiesAsyncTaskCompleted(cities);
                }
            });

        } else {
            // Stamp matches, so the listener runs before getCities returns.
            Db db = new Db(CityDataSource.this.context);
            City[] cities = db.readCities();
            onGetCitiesAsyncTaskCompletedListener.onGetCitiesAsyncTaskCompleted(cities);
        }
    }

    public interface OnGetCitiesAsyncTaskCompletedListener {

        void onGetCitiesAsyncTaskCompleted(City[] cities);
    }
}
