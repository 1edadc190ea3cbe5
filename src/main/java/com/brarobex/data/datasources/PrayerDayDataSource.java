/*
 * Supplies a city's prayer days to a listener. It serves them from the local database when they
 * were fetched in the current month, and otherwise fetches them from PrayerDayRepository, writes
 * them to the database and reads them back. Freshness is judged by DataSourceBase's month stamp,
 * saved per city in SettingsManager. Setting rewrite forces the fetch path.
 */
package com.brarobex.data.datasources;

import android.content.Context;

import com.brarobex.data.PrayerDayRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.City;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import java.util.Arrays;

public class PrayerDayDataSource extends DataSourceBase {

    private Context context;
    /**
     * This starts false and stays as last set, so it applies to every later call on this instance.
     */
    private boolean rewrite;

    public PrayerDayDataSource(Context context) {
        this.context = context;
        rewrite = false;
    }

    public void getPrayerDays(City city, OnGetPrayerDaysAsyncTaskCompletedListener listener) {
        SettingsManager sm = new SettingsManager(context);
        String timestamp = getTimestamp();
        String prevTimestamp = sm.getPrayerDaysTimestamp(city.id);
        AndroidUtils.initDatabaseAfterUpdate(context);
        PrayerDay[] prayerDaysFromDatabase = DbNew.readPrayerDays(city);
        // Cached rows are used only when a stamp is stored, it equals this month's stamp ignoring
        // case, the database holds at least one row, and rewrite is off. A stamp saved last month
        // sends the call to the fetch path.
        if (prevTimestamp != null && prevTimestamp.length() != 0
                && prevTimestamp.equalsIgnoreCase(timestamp)
                && prayerDaysFromDatabase != null
                && prayerDaysFromDatabase.length != 0 && !rewrite) {
            listener.onGetPrayerDaysAsyncTaskCompleted(prayerDaysFromDatabase);
        } else {
            PrayerDayRepository prayerDayRepository = new PrayerDayRepository();
            // The repository receives this same SettingsManager instance through the supplier.
            prayerDayRepository.setSettingsManagerSupplier(() -> sm);
            prayerDayRepository.getPrayerDays(context, city, (PrayerDay[] prayerDays) -> {
                if (prayerDays != null && prayerDays.length != 0) {
                    DbNew.writePrayerDays(city.id, Arrays.asList(prayerDays));
                    // The listener receives the rows read back from the database, not the fetched
                    // array.
                    PrayerDay[] newPrayerDays = DbNew.readPrayerDays(city);

                    // The stamp taken before the fetch is saved only after a non-empty result has
                    // been written, so an empty fetch leaves the old stamp and a later call tries
                    // again.
                    sm.setPrayerDaysTimestamp(city.id, timestamp);
                    listener.onGetPrayerDaysAsyncTaskCompleted(newPrayerDays);
                } else {
                    // An empty or null fetch reaches the listener as an empty array, never as
                    // null.
                    listener.onGetPrayerDaysAsyncTaskCompleted(new PrayerDay[0]);
                }
            });
        }
    }

    public void setRewrite(boolean rewrite) {
        this.rewrite = rewrite;
    }

    public interface OnGetPrayerDaysAsyncTaskCompletedListener {
        void onGetPrayerDaysAsyncTaskCompleted(PrayerDay[] prayerDays);
    }
}
