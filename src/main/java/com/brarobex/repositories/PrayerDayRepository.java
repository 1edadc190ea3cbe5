/*
 * Builds a year of prayer days for one city on a background thread and hands them to the listener
 * set by getPrayerDays. Depending on a setting, it either computes each day's times locally from
 * the city's coordinates, timezone and calculation settings, or downloads the days from the
 * prayer-times API and shifts every time by the configured DST hours. Both branches write six
 * times per day through setDatabaseTime. An IOException in either branch ends with an empty array
 * rather than null.
 */
package com.brarobex.repositories;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brarobex.PrayerDayUtils;
import com.brarobex.math.PrayerTimeCalculator;
import com.brarobex.SettingsManager;
import com.brarobex.SimplifiedDateTime;
import com.brarobex.models.PrayerDay;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class PrayerDayRepository extends AsyncTask<Object, Void, PrayerDay[]> {
    private static final String TAG = PrayerDayRepository.class.getSimpleName();
    /**
     * Starts at 365 and gains one in a leap year; since an AsyncTask runs once, the increment
     * happens at most once per instance.
     */
    private int days = 365;

    private OnGetPrayerDaysAsyncTaskCompletedListener onGetPrayerDaysAsyncTaskCompletedListener;

    /**
     * Passes context and cityId through execute, so doInBackground reads them by position:
     * params[0] must be a Context and params[1] an Integer.
     */
    public void getPrayerDays(Context context, int cityId,
                              OnGetPrayerDaysAsyncTaskCompletedListener onGetPrayerDaysAsyncTaskCompletedListener) {
        this.onGetPrayerDaysAsyncTaskCompletedListener = onGetPrayerDaysAsyncTaskCompletedListener;
        execute(context, cityId);
    }

    @Override
    protected PrayerDay[] doInBackground(Object... params) {
        PrayerDay[] result;
        try {
            Context context = (Context) params[0];
            int cityId = (int) params[1];
            SettingsManager sm = new SettingsManager(context);

            if (sm.getIsCalculatedTimeEnabled()) {
                Log.d(TAG, "doInBackground: Calculated time enable");
                ArrayList<PrayerDay> prayerDays = new ArrayList<>();
                GregorianCalendar calendar = new GregorianCalendar();
                SimplifiedDateTime nowDateTime = PrayerDayUtils.getNowDateTime();

                // Only the year is taken from now; the loop then overwrites the day of year, so
                // month and day come from the calendar, e.g. i = 0 gives day of year 1, month 1,
                // day 1.
                calendar.set(GregorianCalendar.YEAR, nowDateTime.year);
                if (calendar.isLeapYear(nowDateTime.year)){
                    days++;
                }

                for (int i = 0; i != days; i++) {
                    calendar.set(GregorianCalendar.DAY_OF_YEAR, i + 1);
                    PrayerDay prayerDay = new PrayerDay();
                    prayerDay.id = i;
                    prayerDay.cityId = cityId;
                    prayerDay.month = calendar.get(GregorianCalendar.MONTH) + 1;
                    prayerDay.day = calendar.get(GregorianCalendar.DAY_OF_MONTH);

                    ArrayList<String> temp = getPrayerTimes(sm,
                            calendar.get(GregorianCalendar.YEAR),
                            calendar.get(GregorianCalendar.MONTH) + 1,
                            calendar.get(GregorianCalendar.DAY_OF_MONTH)
                    );

                    // Slots are filled in the same order as the network branch, where slot 0 is
                    // sunrise: slot 0 takes element 1, slot 1 element 0, and slots 2 to 5 take
                    // elements 2, 3, 5 and 6; element 4 is not used.
                    prayerDay.setDatabaseTime(0, temp.get(1));
                    prayerDay.setDatabaseTime(1, temp.get(0));
                    prayerDay.setDatabaseTime(2, temp.get(2));
                    prayerDay.setDatabaseTime(3, temp.get(3));
                    prayerDay.setDatabaseTime(4, temp.get(5));
                    prayerDay.setDatabaseTime(5, temp.get(6));

                    prayerDays.add(prayerDay);
                }
                result = prayerDays.toArray(new PrayerDay[prayerDays.size()]);
            } else {
                Log.d(TAG, "doInBackground: Calculated time disable");
                URL url;
                // Id -1 is the Grozny entry that CityRepository puts first, and for it the cityid
                // parameter is sent empty.
                if (cityId == -1) {
                    url = new URL("https://api.prayer-times.example/api/get-prayer-days?cityid=");
                } else {
                    url = new URL(String.format("https://api.prayer-times.example/api/get-prayer-days?cityid=%d", cityId));
                }
                Log.d(TAG, "doInBackground: url = " + url);
                result = (new ObjectMapper()).readValue(url, new TypeReference<PrayerDay[]>() {
                });

                // Применение смещения.
                int dst = sm.getDstValue();
                // Parsing with only hours and minutes gives a time on the epoch day; adding the
                // DST millis and formatting back keeps just the clock time, so with dst 1 "05:10"
                // becomes "06:10" and "23:30" wraps to "00:30".
                SimpleDateFormat databaseTimeSimpleDateFormat = new SimpleDateFormat("HH:mm");
                // При помощи смещения переводим время из зимнего в летнее.
                long dstMillis = TimeUnit.HOURS.toMillis(dst);
                for (PrayerDay day : result) {
                    try {
                        day.setDatabaseTime(0, databaseTimeSimpleDateFormat.format(databaseTimeSimpleDateFormat.parse(day.sunrise).getTime() + dstMillis));
                        day.setDatabaseTime(1, databaseTimeSimpleDateFormat.format(databaseTimeSimpleDateFormat.parse(day.time1).getTime() + dstMillis));
                        day.setDatabaseTime(2, databaseTimeSimpleDateFormat.format(databaseTimeSimpleDateFormat.parse(day.time2).getTime() + dstMillis));
                        day.setDatabaseTime(3, databaseTimeSimpleDateFormat.format(databaseTimeSimpleDateFormat.parse(day.time3).getTime() + dstMillis));
                        day.setDatabaseTime(4, databaseTimeSimpleDateFormat.format(databaseTimeSimpleDateFormat.parse(day.time4).getTime() + dstMillis));
                        day.setDatabaseTime(5, databaseTimeSimpleDateFormat.format(databaseTimeSimpleDateFormat.parse(day.time5).getTime() + dstMillis));
                    } catch (ParseException e) {
                        // A time that fails to parse is logged, and the slots already set for that
                        // day keep their new values while the rest stay as loaded; the loop moves
                        // on to the next day.
                        Log.e(TAG, "doInBackground() exception parsing: day = [" + day.toString() + "]", e);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "doInBackground() called with: params = [" + params + "]", e);
            result = new PrayerDay[0];
        }
        return result;
    }

    @Override
    protected void onPostExecute(PrayerDay[] prayerDays) {
        onGetPrayerDaysAsyncTaskCompletedListener.onGetPrayerDaysAsyncTaskCompleted(prayerDays);
    }

    /**
     * Configures a fresh calculator from the saved settings for one date and returns its list of
     * times in 24-hour form. The timezone passed is the city's offset plus the DST hours, so these
     * times already include the shift that the network branch adds afterwards.
     */
    private ArrayList<String> getPrayerTimes(SettingsManager sm, int year, int month, int day) {
        PrayerTimeCalculator prayerTimeCalculator = new PrayerTimeCalculator();
        double cityLatitude = Double.parseDouble(sm.getCityLatitude());
        double cityLongitude = Double.parseDouble(sm.getCityLongitude());
        int dst = sm.getDstValue();
        prayerTimeCalculator.setTimeFormat(prayerTimeCalculator.Time24);
        prayerTimeCalculator.setCalcMethod(sm.getCalculationMethod());
        // Для правильного расчета времени Аср.
        prayerTimeCalculator.setAsrJuristic(sm.getJuristicMethod());
        // Особый алгоритм для работы округов близких к Северу или Югу.
        // Как правило, это округа близкие к 50 градусам по Северному полюсу.
        if (cityLatitude > 50){
            // Above 50 degrees latitude the high-latitude method is fixed at 3, whatever the saved
            // adjusting method is.
            prayerTimeCalculator.setAdjustHighLats(3);
        }else{
            prayerTimeCalculator.setAdjustHighLats(sm.getAdjustingMethod());
        }

        return prayerTimeCalculator.getPrayerTimes(
                year, month, day,
                cityLatitude,
                cityLongitude,
                sm.getCityTimezone() + dst); // Включение времени в расчет.
    }

    public interface OnGetPrayerDaysAsyncTaskCompletedListener {
        void onGetPrayerDaysAsyncTaskCompleted(PrayerDay[] prayerDays);
    }

}
