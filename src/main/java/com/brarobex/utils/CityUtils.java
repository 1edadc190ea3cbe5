/*
 * Creates City objects, either a fixed default city or one built from a geoname result. It also
 * converts between calculation or Asr method labels and their list positions. The label lists are
 * static, filled from string resources on first use and stored in lowercase, so lookups must pass
 * lowercase text. External cities are finished by a latitude check for high-latitude adjustment,
 * and their three method settings are then saved through DbNew.
 */
package com.brarobex.utils;

import android.content.Context;

import com.brarobex.R;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.City;
import com.brarobex.entity.Country;
import com.brarobex.data.entity.geonames.Geoname;

import java.util.ArrayList;
import java.util.Arrays;

public class CityUtils {
    private static final String TAG = "CityUtils";

    /**
     * Filled once by initCalculationMethods and reused for the life of the process. It is never
     * refilled while it has entries.
     */
    private static ArrayList<String> calculationMethodsList = new ArrayList<>();
    private static ArrayList<String> asrMethodsList = new ArrayList<>();

    /**
     * A fixed fallback city with id -1 and its coordinates stored as strings. It is marked not
     * external, unlike cities built from geonames.
     */
    public static City getGrozny(Context ctx) {
        Country country = new Country().setName("RU");
        return new City()
                .setId(-1)
                .setName(ctx.getString(R.string.city_grozny))
                .setLatitude(String.valueOf(43.31796f))
                .setExternal(false)
                .setLongitude(String.valueOf(45.693428f))
                .setCountry(country)
                .setTimeZoneId("Europe/Moscow");
    }

    /**
     * Returns -1 when the value is not in the list, for example when a label is not in lowercase.
     */
    public static Integer getCalculationMethodsIndex(Context ctx, String value) {
        initCalculationMethods(ctx);
        return calculationMethodsList.indexOf(value);
    }

    /**
     * pos must be from 0 to 13; any other value throws IndexOutOfBoundsException.
     */
    public static String getCalculationMethodsValue(Context ctx, int pos) {
        initCalculationMethods(ctx);
        return calculationMethodsList.get(pos);
    }

    /**
     * Reads the resource array on every call rather than using the cached list.
     */
    public static String getMethodCode(Context ctx, int pos) {
        return Arrays.asList(ctx.getResources().getStringArray(R.array.calculation_methods_values)).get(pos);
    }

    /**
     * Fills only when the list is empty, so the fourteen labels are added once. Their order
     * defines the positions used by the index and value getters.
     */
    private static void initCalculationMethods(Context ctx) {
        if (calculationMethodsList == null || calculationMethodsList.isEmpty()) {
            calculationMethodsList = new ArrayList<>();
            calculationMethodsList.add(ctx.getString(R.string.calc0).toLowerCase());
            calculationMethodsList.add(ctx.getString(R.string.calc1).toLowerCase());
            calculationMethodsList.add(ctx.getString(R.string.calc2).toLowerCase());
            calculationMethodsList.add(ctx.getString(R.string.calc3).toLowerCase());
            calculationMethodsList.add(ctx.getString(R.string.calc4).toLowerCase());
            calculationMethodsList.add(ctx.getString(R.string.calc5).toLowerCase());
            calculationMethodsList.add(ctx.getString(R.string.calc6).toLowerCase());
            calculationMethodsList.add(ctx.getString(R.string.calc7).toLowerCase());
            calculationMethodsList.add(ctx.getString(R.string.calc8).toLowerCase());
            calculationMethodsList.add(ctx.getString(R.string.calc9).toLowerCase());
            calculationMethodsList.add(ctx.getString(R.string.calc10).toLowerCase());
            calculationMethodsList.add(ctx.getString(R.string.calc11).toLowerCase());
            calculationMethodsList.add(ctx.getString(R.string.calc12).toLowerCase());
            calculationMethodsList.add(ctx.getString(R.string.calc13).toLowerCase());
        }
    }

    /**
     * Returns -1 for a value not among the two lowercase Asr labels.
     */
    public static Integer getAsrMethodsIndex(Context ctx, String value) {
        initAsrMethods(ctx);
        return asrMethodsList.indexOf(value);
    }

    /**
     * pos must be 0 or 1.
     */
    public static String getAsrMethodsValue(Context ctx, int pos) {
        initAsrMethods(ctx);
        return asrMethodsList.get(pos);
    }

    private static void initAsrMethods(Context ctx) {
        if (asrMethodsList == null || asrMethodsList.isEmpty()) {
            asrMethodsList = new ArrayList<>();
            asrMethodsList.add(ctx.getString(R.string.asr0).toLowerCase());
            asrMethodsList.add(ctx.getString(R.string.asr1).toLowerCase());
        }
    }

    /**
     * Sets adjustingMethod to 3 for latitudes above 49.0, so 55.75 gives 3 while 43.3 keeps its
     * current value. An unparseable or null latitude also keeps the current value. The DbNew write
     * runs in every case.
     */
    private static void setAdjustHighLatsMethod(City city) {
        try {
            double latitude = Double.parseDouble(city.getLatitude());
            if (latitude > 49.0) {
                city.adjustingMethod = 3;
            }
        } catch (Exception e) {
            // unparseable latitude: keep the current adjusting method
        }
        DbNew.assignCalculationMethodsForCity(city.id, city.calculationMethod, city.juristicMethod, city.adjustingMethod);
    }


    /**
     * Takes the City returned by DbNew.getAutomaticallyMethods, applies the latitude rule to it
     * and stores its methods.
     */
    public static void setupExternalCity(City city, Context ctx) {
        setAdjustHighLatsMethod(DbNew.getAutomaticallyMethods(ctx, city));
    }

    /**
     * Builds an external city whose id is the geoname id. Timezone fields are set only when the
     * geoname has a timezone. In that case the GMT offset is cast to int, and the zone id goes
     * through TimezoneUtil.checkTimezone together with that offset.
     */
    public static City getCityFromGeoname(Geoname geoname) {
        Country country = new Country(0, geoname.getCountryCode());
        City city = new City().setId(geoname.getGeonameId())
                .setName(geoname.getName())
                .setAdminName(geoname.getAdminName())
                .setExternal(true)
                .setCountry(country)
                .setLatitude(geoname.getLat())
                .setLongitude(geoname.getLng())
                .setCountryCode(geoname.getCountryCode());
        if (geoname.getTimezone() != null) {
            city.setGmtOffset((int) geoname.getTimezone().getGmtOffset());
            city.setTimeZoneId(TimezoneUtil.checkTimezone(geoname.getTimezone().getTimeZoneId(), (int) geoname.getTimezone().getGmtOffset()));
        }
        return city;
    }
}
