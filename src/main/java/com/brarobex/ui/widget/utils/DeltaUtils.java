/*
 * Shifts the six stored times of prayer-day objects by matching per-slot deltas. Each time is read
 * with getDatabaseTimeById, passed through DateUtils.applyDelta and written back with setTime. One
 * method updates a day and the day after it, and the other updates a single day.
 */
package com.brarobex.ui.widget.utils;

import android.util.Log;

import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.utils.DateUtils;

public class DeltaUtils {

    /**
     * For each slot it updates day dayPosition and then day dayPosition + 1. If either index, or
     * the delta index, runs past its array, the error is logged and the loop stops, so slots
     * already updated keep their new values.
     */
    public static void applyDeltasToPrayerDays(PrayerDay[] prayerDays, Long[] deltas, int dayPosition) {
        for (int i = 0; i < 6; i++) {
            try {
                PrayerDay day = prayerDays[dayPosition];
                String time = day.getDatabaseTimeById(i);
                day.setTime(i, DateUtils.applyDelta(time, deltas[i]));

                day = prayerDays[dayPosition + 1];
                time = day.getDatabaseTimeById(i);
                day.setTime(i, DateUtils.applyDelta(time, deltas[i]));
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e("Widget", "Error while calculate namaz time for favorites. Index out of bound when setting delta. Message : " + e.getMessage());
                break;
            }
        }
    }

    /**
     * Assumes deltas has at least six entries.
     */
    public static void applyDeltasToPrayerDay(PrayerDay day, Long[] deltas) {
        for (int i = 0; i < 6; i++) {
            String time = day.getDatabaseTimeById(i);
            day.setTime(i, DateUtils.applyDelta(time, deltas[i]));
        }
    }
}
