/*
 * Converts stored favourite-city rows into City objects of the newer model. toNewCity walks the
 * rows and, for each one, calls toPrayerOffset to get per-prayer minute offsets and toCalculation
 * to get the calculation settings. The public fields are filled by whatever reads the old store,
 * and the conversion only reads them, so call toNewCity only after every entity is fully
 * populated.
 */
package com.brarobex.model.datasources.local.entity;

import com.brarobex.city.Calculation;
import com.brarobex.city.City;
import com.brarobex.city.Coordinates;
import com.brarobex.city.MidnightMethod;
import com.brarobex.city.PrayerOffset;
import com.brarobex.data.entity.CustomCalculationMethod;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import calculation.Adjustment;
import calculation.AsrMethod;
import calculation.CalculationMethod;
import calculation.CustomPeriod;

public class FavoriteCityEntity {

    public int id;
    public String name;
    public String region;
    public String countryCode;
    /**
     * Coordinates are kept as text, and toNewCity parses them with Double.parseDouble, so a null
     * or non-numeric latitude or longitude throws and aborts the whole list.
     */
    public String latitude;
    public String longitude;
    /**
     * This field and the next two are enum ordinals: toCalculation uses them to index Adjustment,
     * AsrMethod and CalculationMethod values(), so a number outside an enum's range throws
     * ArrayIndexOutOfBoundsException.
     */
    public int adjustingMethod;
    public int juristicMethod;
    public int calculationMethod;
    public String customCalculationMethod;
    public String timeZoneId;
    public boolean isExternal;
    public boolean isPinned;
    public Integer gmt;
    public Integer gmtOffset;
    /**
     * Read by toPrayerOffset as milliseconds; null entries and a null list both count as zero.
     */
    public List<Long> deltas;

    /**
     * The old favourites as cities of the new model. Their method numbers are those of
     * CalculationMethod, AsrMethod and Adjustment; customCalculationMethod is a CustomCalculationMethod
     * as JSON.
     */
    public static List<City> toNewCity(List<FavoriteCityEntity> favorites) {
        // Builds one City per entity in input order; an empty input gives an empty list.
        List<City> cities = new ArrayList<>(favorites.size());
        for (FavoriteCityEntity favorite : favorites) {
            // A missing JSON string means no custom method, so toCalculation falls back to the
            // periods of the chosen standard method.
            CustomCalculationMethod custom = favorite.customCalculationMethod == null ? null
                    : new Gson().fromJson(favorite.customCalculationMethod, CustomCalculationMethod.class);
            // A missing time zone id becomes "UTC", and missing deltas become an empty list, which
            // means zero offset for every prayer. isExternal is passed both as the City flag and
            // as toCalculation's first argument.
            cities.add(new City(favorite.id, favorite.name,
                    new Coordinates(Double.parseDouble(favorite.latitude), Double.parseDouble(favorite.longitude)),
                    favorite.countryCode, favorite.timeZoneId == null ? "UTC" : favorite.timeZoneId,
                    toPrayerOffset(favorite.deltas == null ? new ArrayList<>() : favorite.deltas),
                    favorite.isExternal,
                    toCalculation(favorite.isExternal, custom, favorite.calculationMethod,
                            favorite.juristicMethod, favorite.adjustingMethod),
                    MidnightMethod.STANDARD));
        }
        return cities;
    }

    /**
     * The old deltas are milliseconds in the slots sunrise, fajr, dhuhr, asr, maghrib, isha; the
     * offset is minutes per prayer (sunrise has none).
     */
    public static PrayerOffset toPrayerOffset(List<Long> deltas) {
        int[] minutes = new int[6];
        // Both bounds matter: a list shorter than six leaves the remaining slots at zero, and
        // entries past the sixth are ignored. For example, deltas [0, 90000, -300000] give minutes
        // [0, 1, -5, 0, 0, 0], because long division truncates toward zero (90000 / 60000 = 1).
        // The result is fajr 1, dhuhr -5 and 0 for the rest.
        for (int i = 0; i < minutes.length && i < deltas.size(); i++) {
            Long delta = deltas.get(i);
            minutes[i] = delta == null ? 0 : (int) (delta / 60000L);
        }
        // Slot 0 is read into the array but never passed on.
        return new PrayerOffset(minutes[1], minutes[2], minutes[3], minutes[4], minutes[5]);
    }

    /** The calculation of an old city; the custom method, when set, gives the custom periods. */
    public static Calculation toCalculation(boolean isCalculated, CustomCalculationMethod custom,
                                            int calculationMethod, int juristicMethod, int adjustingMethod) {
        CalculationMethod method = CalculationMethod.values()[calculationMethod];
        // When a custom method is present, every period value comes from it, and its fajr and isha
        // types are mapped to the library's types through toLibraryType.
        CustomPeriod period = custom == null ? CustomPeriod.fromMethod(method)
                : new CustomPeriod(custom.getFajr(), custom.getFajrType().toLibraryType(), custom.getIsha(),
                custom.getIshaType().toLibraryType(), custom.isPeriodEnabled(), custom.getDayOfStart(),
                custom.getMonthOfStart(), custom.getDayOfEnd(), custom.getMonthOfEnd(), CalculationMethod.MWL);
        // All three ordinals index values() directly, so the stored numbers must follow each
        // enum's declaration order.
        return new Calculation(method, AsrMethod.values()[juristicMethod], Adjustment.values()[adjustingMethod], period);
    }
}
