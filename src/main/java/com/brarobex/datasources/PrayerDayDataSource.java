/*
 * Serves prayer days for one city from a per-city monthly cache. A missing or outdated stamp
 * triggers a fetch through PrayerDayRepository, a database write and a stamp update, while a
 * current stamp reads the stored rows. Each city keeps its own stamp, so refreshing one city
 * leaves the others cached.
 */
package com.brarobex.datasources;

import android.content.Context;

import com.brarobex.SettingsManager;
import com.brarobex.db.Db;
import com.brarobex.models.PrayerDay;
import com.brarobex.repositories.PrayerDayRepository;

public class PrayerDayDataSource extends DataSourceBase {

    private Context context;

    public PrayerDayDataSource(Context context) {
        this.context = context;
    }

    public void getPrayerDays(final int cityId, OnGetPrayerDaysAsyncTaskCompletedListener onGetPrayerDaysAsyncTaskCompletedListener) {

        SettingsManager sm = new SettingsManager(context);
        final String timestamp = getTimestamp();
        String currentTimestamp = sm.getPrayerDaysTimestamp(cityId);

        if (currentTimestamp == null || currentTimestamp.length() == 0 || !currentTimestamp.equalsIgnoreCase(timestamp)) {

            PrayerDayRepository prayerDayRepository = new PrayerDayRepository();
            prayerDayRepository.getPrayerDays(context, cityId, new PrayerDayRepository.OnGetPrayerDaysAsyncTaskCompletedListener() {

                @Override
                public void onGetPrayerDaysAsyncTaskCompleted(PrayerDay[] prayerDays) {

                    // Null and empty results both become an empty array, and neither saves the
                    // stamp, so the next call retries. Unlike the city path, this path never hands
                    // the listener null.
                    if (prayerDays == null || prayerDays.length == 0) {
                        onGetPrayerDaysAsyncTaskCompletedListener.onGetPrayerDaysAsyncTaskCompleted(new PrayerDay[0]);
                        return;
                    }

                    Db db = new Db(context);
                    db.writePrayerDays(cityId, prayerDays);

                    sm.setPrayerDaysTimestamp(cityId, timestamp);

                    onGetPrayerDaysAsyncTaskCompletedListener.onGetPrayerDaysAsyncTaskCompleted(prayerDays);
                }
            });

        } else {
            Db db = new Db(context);
            // Stamp matches, so rows come from the database and the listener runs before
            // getPrayerDays returns.
            PrayerDay[] prayerDays = db.readPrayerDays(cityId);
            onGetPrayerDaysAsyncTaskCompletedListener.onGetPrayerDaysAsyncTaskCompleted(prayerDays);
        }
    }

    public interface OnGetPrayerDaysAsyncTaskCompletedListener {

        void onGetPrayerDaysAsyncTaskCompleted(PrayerDay[] prayerDays);
    }
}
