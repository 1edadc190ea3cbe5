/*
 * Converts favourite cities between the in-memory FavouriteCity/City objects and the locally
 * stored FavoriteCityEntity, and supplies the order used to list favourites. convertPojoToEntity
 * and convertEntityToPojo mirror each other: scalar fields are copied across, the deltas array
 * becomes a list and back, and the custom calculation method is kept in the entity as a Gson JSON
 * string. updateAllPreferenceFromCity copies only the calculation settings onto an entity the
 * caller already has, leaving its identity and location fields as they are.
 */
package com.brarobex.utils;

import com.google.gson.Gson;
import com.brarobex.entity.City;
import com.brarobex.entity.Country;
import com.brarobex.entity.CustomCalculationMethod;
import com.brarobex.entity.FavouriteCity;
import com.brarobex.model.datasources.local.entity.FavoriteCityEntity;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FavoriteCityUtils {
    /**
     * Pinned favourites sort before unpinned ones. Within the same pin state they sort by city
     * name using String.compareTo, which is case-sensitive.
     */
    public static Comparator<FavouriteCity> getFavoriteCityComparator() {
        return (city1, city2) -> {
            if (city1 != null && city2 != null) {
                if (city1.isPinned() && !city2.isPinned()) {
                    return -1;
                }
                if (city2.isPinned() && !city1.isPinned()) {
                    return 1;
                }
                if (city1.getCity() != null && city2.getCity() != null) {
                    return city1.getCity().getName().compareTo(city2.getCity().getName());
                }
            }
            // Reached when either favourite is null or a City is missing. For example (null, x)
            // gives 1 and (x, null) gives -1, so nulls go last. Two non-null favourites where
            // either lacks a City count as equal.
            return city1 == null ? 1 : city2 == null ? -1 : 0;
        };
    }

    public static FavoriteCityEntity convertPojoToEntity(FavouriteCity pojoFavCity) {
        if (pojoFavCity == null) return null;
        FavoriteCityEntity newCity = new FavoriteCityEntity();
        City city = pojoFavCity.getCity();

        newCity.id = city.id;
        newCity.name = city.name;
        newCity.region = city.adminName;
        // A set Country wins over countryCode, and its name is what goes into the countryCode
        // column; convertEntityToPojo rebuilds the Country from that same column.
        newCity.countryCode = city.country != null ? city.country.getName() : city.countryCode;
        newCity.latitude = city.latitude;
        newCity.longitude = city.longitude;
        newCity.gmtOffset = city.gmtOffset;
        newCity.isExternal = city.isExternal;
        newCity.isPinned = pojoFavCity.isPinned();
        newCity.calculationMethod = city.calculationMethod;
        newCity.juristicMethod = city.juristicMethod;
        newCity.adjustingMethod = city.adjustingMethod;
        // When the city has no deltas, the entity's list stays null, and reading it back
        // substitutes six zeros.
        if(city.deltas != null){
            newCity.deltas = Arrays.asList(city.deltas);
        }
        newCity.timeZoneId = city.getTimeZoneId();
        if(city.getCustomCalculationMethod() != null){
            // When there is no custom method, the column stays null, so convertEntityToPojo skips
            // deserialising it.
            newCity.customCalculationMethod = new Gson().toJson(city.getCustomCalculationMethod());
        }
        return newCity;
    }

    public static FavouriteCity convertEntityToPojo(FavoriteCityEntity dbFavCity) {
        if (dbFavCity == null) return null;
        Long[] deltas = null;
        // Entities saved without deltas come back with six zero offsets rather than a null array.
        if(dbFavCity.deltas == null){
            deltas = new Long[]{0L, 0L, 0L, 0L, 0L, 0L};
        }else{
            deltas = new Long[dbFavCity.deltas.size()];
            for(int i = 0; i < dbFavCity.deltas.size(); i++)
                deltas[i] = dbFavCity.deltas.get(i);
        }
        City city = new City(dbFavCity.id, dbFavCity.name, dbFavCity.latitude, dbFavCity.longitude, dbFavCity.countryCode,
                dbFavCity.gmtOffset, dbFavCity.isExternal, deltas, 0, dbFavCity.calculationMethod,
                dbFavCity.juristicMethod, dbFavCity.adjustingMethod, dbFavCity.region, dbFavCity.timeZoneId);
        if(dbFavCity.customCalculationMethod != null){
            city.setCustomCalculationMethod(new Gson().fromJson(dbFavCity.customCalculationMethod, CustomCalculationMethod.class));
        }
        // Country is always rebuilt from countryCode, so a round trip keeps the Country name even
        // if the original City only had a code.
        city.country = new Country().setName(dbFavCity.countryCode);

        FavouriteCity favouriteCity = new FavouriteCity().setCity(city);
        favouriteCity.setIsPinned(dbFavCity.isPinned);
        return favouriteCity;
    }

    /**
     * Mutates and returns the same entity it is given. The three method fields are always
     * overwritten. The custom method and deltas are replaced only when the city has them, so a
     * null on the city keeps what the entity already stored.
     */
    public static FavoriteCityEntity updateAllPreferenceFromCity(FavoriteCityEntity dbFavCity, City city) {
        if(city.getCustomCalculationMethod() != null){
            dbFavCity.customCalculationMethod = new Gson().toJson(city.getCustomCalculationMethod());
        }
        dbFavCity.calculationMethod = city.calculationMethod;
        dbFavCity.juristicMethod = city.juristicMethod;
        dbFavCity.adjustingMethod = city.adjustingMethod;
        if(city.deltas != null){
            dbFavCity.deltas = Arrays.asList(city.deltas);
        }
        return dbFavCity;
    }
}
