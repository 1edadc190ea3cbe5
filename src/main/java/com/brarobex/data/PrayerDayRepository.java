/*
 * Loads a full set of prayer days for one city on a background thread and hands the array to a
 * listener on the main thread. getPrayerDays stores the listener and starts the task.
 * doInBackground then picks the city using the settings and either computes every day of the
 * current year through DbNew or downloads and parses a JSON array. Any failure yields an empty
 * array rather than an exception. The static getPrayerTimes configures a PrayerTimeCalculator from
 * a city's method settings and returns one day's times.
 */
package com.brarobex.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brarobex.data.database.DbNew;
import com.brarobex.data.datasources.PrayerDayDataSource;
import com.brarobex.entity.City;
import com.brarobex.entity.Country;
import com.brarobex.entity.CustomCalculationMethod;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.listener.Supplier;
import com.brarobex.math.PrayerTimeCalculator;
import com.brarobex.tools.ServiceExtensionsKt;
import com.brarobex.utils.TimezoneUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class PrayerDayRepository extends AsyncTask<Object, Void, PrayerDay[]> {

    /**
     * Fixed five-value parameter sets for calculation methods 1, 2, 6, 7, 10 and 11.
     * applyCustomMethod hands them to the calculator unchanged, and they are not interpreted here.
     */
    private static final double[] GULF = {19.5, 1, 0, 1, 90};
    private static final double[] MCW = {18, 1, 0, 0, 18};
    private static final double[] KUWAIT = {18, 1, 0, 0, 17.5};
    private static final double[] QUATAR = {18, 1, 0, 1, 90};
    private static final double[] SINGAPORE = {20, 1, 0, 0, 18};
    private static final double[] FRANGE = {12, 1, 0, 0, 12};
    private static final String TAG = PrayerDayRepository.class.getSimpleName();
    private static final int UNSET_FAJR_TO_SUNRISE = -1;

    /**
     * Set by getPrayerDays and called from onPostExecute without a null check, so the task must be
     * started through getPrayerDays.
     */
    private PrayerDayDataSource.OnGetPrayerDaysAsyncTaskCompletedListener onGetPrayerDaysAsyncTaskCompletedListener;
    /**
     * Read at the start of doInBackground and must be set before getPrayerDays. If it is missing,
     * the resulting NullPointerException is caught and the listener receives an empty array.
     */
    private Supplier<SettingsManager> settingsManagerSupplier;

    public void setSettingsManagerSupplier(Supplier<SettingsManager> settingsManagerSupplier) {
        this.settingsManagerSupplier = settingsManagerSupplier;
    }

    /**
     * An AsyncTask instance can be executed only once, so each request needs a fresh
     * PrayerDayRepository. The context and city travel as params[0] and params[1].
     */
    public void getPrayerDays(Context context, City city, PrayerDayDataSource.OnGetPrayerDaysAsyncTaskCompletedListener onGetPrayerDaysAsyncTaskCompletedListener) {
        this.onGetPrayerDaysAsyncTaskCompletedListener = onGetPrayerDaysAsyncTaskCompletedListener;
        execute(context, city);
    }

    @Override
    protected PrayerDay[] doInBackground(Object... params) {
        try {
            Context context = (Context)params[0];
            City city = (City)params[1];
            SettingsManager settingsManager = settingsManagerSupplier.get();
            City currentCity = settingsManager.getCurrentCity();
            // A city with the same id as the settings' current city is swapped for the settings
            // copy, so that copy's fields are what the rest of the method uses.
            if (city != null && city.getId() == currentCity.id) {
                city = currentCity;
            }
            // With no city given, one is assembled from individual settings values, with six
            // zeroed times and an empty Country attached.
            if (city == null) {
                Long[] prayerTimesgmt = new Long[6];
                Arrays.fill(prayerTimesgmt, 0L);
                city = new City(settingsManager.getCityId(),
                        settingsManager.getCityName(),
                        settingsManager.getCityLatitude(),
                        settingsManager.getCityLongitude(),
                        "",
                        settingsManager.getGmtOffset(),
                        settingsManager.isCalculatedTimeEnabled(),
                        prayerTimesgmt,
                        -2,
                        settingsManager.getCalculationMethod(),
                        settingsManager.getJuristicMethod(),
                        settingsManager.getAdjustingMethod(),
                        "",
                        settingsManager.getCityTimezone());
                city.setCountry(new Country());
            }
            int cityId = city.id;
            if (city.isExternal) {
                Log.d(TAG, "doInBackground: Calculated time enable");
                PrayerDay pd;
                List<PrayerDay> prayerDays = new ArrayList<>();
                GregorianCalendar cal = new GregorianCalendar();
                // Number of days in the current year, 365 or 366, so a leap year yields one more
                // entry.
                int maxY = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR);

                for (int i = 0; i < maxY; i++) {
                    cal.set(Calendar.DAY_OF_YEAR, i + 1); // + 1 because of starting from 0 but counting days must start from 1st
                    pd = new PrayerDay();
                    // id is the zero-based day index: 1 January gets id 0, and the year's last day
                    // gets maxY - 1.
                    pd.id = i;
                    pd.cityId = cityId;
                    // Calendar.MONTH is zero-based, so January (0) is stored as 1.
                    pd.month = cal.get(Calendar.MONTH) + 1;
                    pd.day = cal.get(Calendar.DAY_OF_MONTH);
                    ArrayList<String> times = DbNew.getPrayerTimes(city, pd.getYear(), pd.month, pd.day);
                    // Slots 0 to 5 are filled from list positions 1, 0, 2, 3, 5 and 6, so the
                    // first two are swapped and position 4 is never read. Any change to DbNew's
                    // list order must be mirrored here.
                    pd.setDatabaseTime(0, times.get(1)); // Sunrise
                    pd.setDatabaseTime(1, times.get(0)); // Fajr
                    pd.setDatabaseTime(2, times.get(2)); // Dhuhr
                    pd.setDatabaseTime(3, times.get(3)); // Asr
                    pd.setDatabaseTime(4, times.get(5)); // Maghrib
                    pd.setDatabaseTime(5, times.get(6)); // Isha
                    prayerDays.add(pd);
                }

                if (!prayerDays.isEmpty()) {
                    // Appends January's 31 entries again after the last day, so a 365-day year
                    // yields 396 entries and index 365 maps to 1 January. The copied list holds
                    // the same PrayerDay objects, so entries 365 onward are the very objects at 0
                    // to 30, ids included.
                    prayerDays.addAll(new ArrayList<>(prayerDays.subList(0, 31)));
                }

                return prayerDays.toArray(new PrayerDay[prayerDays.size()]);
            } else {
                // Reports every remote fetch through ServiceExtensionsKt.log, with the current
                // thread's stack trace and the city's text. The throwable is only logged, never
                // thrown.
                Throwable throwable = new RuntimeException("wtf, api request prayer days");
                throwable.setStackTrace(Thread.currentThread().getStackTrace());
                ServiceExtensionsKt.log(throwable, city.toString());
                Log.d(TAG, "doInBackground: Calculated time disable");
                URL url;
                // City id -1 uses a separate query form with the value in quotes. Any other id is
                // formatted in as a plain integer.
                if (cityId == -1) {
                    url = new URL("http://data-host.example/api/get-prayer-days?cityid=\"-1\"");
                } else {
                    url = new URL(String.format("http://data-host.example/api/get-prayer-days?cityid=%d", cityId));
                }
                Log.d(TAG, "doInBackground: url = " + url);
                ObjectMapper mapper = new ObjectMapper();
                // Jackson fetches the URL and maps the JSON array straight onto PrayerDay objects.
                // A network or parse error jumps to the outer catch.
                PrayerDay[] pd = mapper.readValue(url, new TypeReference<PrayerDay[]>() {
                });
                for (PrayerDay day : pd) {
                    // A day whose raw fields cannot be stored is logged and still returned, so one
                    // bad entry does not drop the rest.
                    try {
                        day.setDatabaseTime(0, day.sunrise);
                        day.setDatabaseTime(1, day.time1);
                        day.setDatabaseTime(2, day.time2);
                        day.setDatabaseTime(3, day.time3);
                        day.setDatabaseTime(4, day.time4);
                        day.setDatabaseTime(5, day.time5);
                    } catch (Exception e) {
                        Log.e(TAG, "doInBackground() exception parsing: day = [" + day.toString() + "]", e);
                    }
                }
                return pd;
            }
        } catch (Exception e) {
            // Every failure ends here, including a missing supplier, missing current city or
            // failed download, and yields an empty array. Listeners must cope with length 0.
            Log.e(TAG, "doInBackground() called with: params = [" + params + "]", e);
        }
        return new PrayerDay[0];
    }

    @Override
    protected void onPostExecute(PrayerDay[] pd) {
        // Runs on the main thread with what doInBackground returned, which is never null.
        onGetPrayerDaysAsyncTaskCompletedListener.onGetPrayerDaysAsyncTaskCompleted(pd);
    }

    /**
     * Builds a calculator for one city and date and returns its times as strings in 24-hour
     * format. Latitude and longitude are stored as text and parsed here, so a non-numeric value
     * throws NumberFormatException to the caller.
     */
    public static ArrayList<String> getPrayerTimes(City city, Calendar cal) {
        PrayerTimeCalculator prayerTimeCalculator = new PrayerTimeCalculator();

        Log.i(TAG, "city: " + city.toString());
        double latitude = Double.parseDouble(city.latitude);
        double longitude = Double.parseDouble(city.longitude);

        Integer gmtOffset = city.gmtOffset;
        String timezoneId = city.getTimeZoneId();
        prayerTimeCalculator.setTimeFormat(prayerTimeCalculator.Time24);
//      @Method for Asr Calculation
        prayerTimeCalculator.setAsrJuristic(city.juristicMethod);
//      @Adjusting Method for Higher Latitudes
        prayerTimeCalculator.setAdjustHighLats(city.adjustingMethod);
//      @Calculation Method
        switch (city.calculationMethod) {
            // These method codes are passed straight to the calculator's own presets.
            case 0: case 3: case 4:
            case 5: case 8: case 9:
            case 12:
                prayerTimeCalculator.setCalcMethod(city.calculationMethod);
                break;
            case 1:
                // Only need to set prayer calculation parameters for the CUSTOM method.
                applyCustomMethod(FRANGE, prayerTimeCalculator);
                break;
            // The remaining preset codes go through the calculator's Custom mode with the fixed
            // arrays above.
            case 2:
                applyCustomMethod(GULF, prayerTimeCalculator);
                break;
            case 6:
                applyCustomMethod(KUWAIT, prayerTimeCalculator);
                break;
            case 7:
                applyCustomMethod(MCW, prayerTimeCalculator);
                break;
            case 10:
                applyCustomMethod(QUATAR, prayerTimeCalculator);
                break;
            case 11:
                applyCustomMethod(SINGAPORE, prayerTimeCalculator);
                break;
            case 13:
                // Code 13 takes its values from the city's own CustomCalculationMethod as {fajr,
                // 1, 0, flag, isha}, where flag is 1 only for the TIME Isha type. For example,
                // fajr 18 with TIME and isha 90 yields {18, 1, 0, 1, 90}.
                CustomCalculationMethod customCalculationMethod =
                        city.getCustomCalculationMethod();
                prayerTimeCalculator.setCalcMethod(prayerTimeCalculator.Custom);
                double ishaTimeFlag;
                switch (customCalculationMethod.getIshaType()) {
                    case TIME:
                        ishaTimeFlag = 1d;
                        break;
                    default:
                        ishaTimeFlag = 0d;
                }
                prayerTimeCalculator.setCustomParams(new double[]{customCalculationMethod.getFajr(),
                        1d, 0d, ishaTimeFlag, customCalculationMethod.getIsha()});
                break;
            default:
                // Any code outside 0 to 13 fails here rather than falling back to a default
                // method.
                throw new IllegalArgumentException("No such method");

        }

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // A known timezone replaces the stored gmtOffset with TimezoneUtil's value. Without one,
        // the city's fixed gmtOffset is used.
        if (timezoneId != null) {
            gmtOffset = TimezoneUtil.getCleanGmt(timezoneId);
        }
        ArrayList<String> prayerTimes = prayerTimeCalculator.getPrayerTimes(year, month, day, latitude, longitude, gmtOffset);
        return prayerTimes;
    }

    /**
     * Switches the calculator to its Custom method, then loads the five parameters into it.
     */
    public static void applyCustomMethod(double[] params, PrayerTimeCalculator prayerTimeCalculator) {
        prayerTimeCalculator.setCalcMethod(prayerTimeCalculator.Custom);
        prayerTimeCalculator.setCustomParams(params);
    }
}
