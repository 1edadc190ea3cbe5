/*
 * Gson model of a GeoNames place record, with coordinates kept as strings and the timezone as a
 * nested object. getLocation and toCity parse those strings into an android Location or an app
 * City. Both return null when conversion fails, and only toCity logs the failure.
 */
package com.brarobex.data.entity.geonames;

import android.location.Location;

import androidx.annotation.Keep;

import errors.ErrorLogger;
import com.brarobex.city.Calculation;
import com.brarobex.city.City;
import com.brarobex.city.Coordinates;
import com.brarobex.city.MidnightMethod;
import com.brarobex.city.PrayerOffset;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Geoname
{
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("lng")
    private String lng;

    @Expose
    @SerializedName("lat")
    private String lat;

    @Expose
    @SerializedName("geonameId")
    private Integer geonameId;

    /**
     * Accepts either key spelling, "countryCode" or "countrycode".
     */
    @SerializedName(value = "countryCode", alternate = "countrycode")
    private String countryCode;

    @SerializedName("adminName1")
    private String adminName;

    @Expose
    @SerializedName("timezone")
    private Timezone timezone;

    public String getAdminName() {
        return adminName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Integer getGeonameId() {
        return geonameId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public Location getLocation() {
        try {
            // parseDouble throws NullPointerException on null and NumberFormatException on bad
            // text; both are caught below, so for example lat "abc" gives null and lat "21.42"
            // gives 21.42.
            double lat = Double.parseDouble(this.lat);
            double lng = Double.parseDouble(this.lng);

            Location location = new Location("geoname");
            location.setLatitude(lat);
            location.setLongitude(lng);
            // Altitude is fixed at 0 because the record has none, and the provider name "geoname"
            // marks where the fix came from.
            location.setAltitude(0);
            return location;
        }
        catch (Exception e){
            return null;
        }
    }

    public String getName() {
        return name;
    }

    public Timezone getTimezone() {
        return timezone;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setGeonameId(Integer geonameId) {
        this.geonameId = geonameId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimezone(Timezone timezone) {
        this.timezone = timezone;
    }

    public City toCity()
    {

        try {
            // Besides the coordinate strings, geonameId and timezone must be non-null, because
            // intValue and getTimeZoneId would otherwise throw NullPointerException; the catch
            // below turns that into null.
            Coordinates coordinates = new Coordinates(Double.parseDouble(lat), Double.parseDouble(lng));
            // The new city starts with zero prayer offsets, the default calculation and the
            // standard midnight method.
            City c = new City(geonameId.intValue(), name, coordinates,
                    countryCode, timezone.getTimeZoneId(),
                    PrayerOffset.Companion.getZero(),
                    true, Calculation.Companion.getDefault(), MidnightMethod.STANDARD);
            return c;
        }
        catch (Exception e){
            // Logs the raw values so the failing record can be found; timezone is checked because
            // a null timezone may be what caused the failure.
            ErrorLogger.log(e, geonameId + " " + name + " " + lat + " "
                    + lng + " " + countryCode + " " + (timezone == null ? null : timezone.getTimeZoneId()));
            return null;
        }
    }
}
