package com.brarobex.data.entity.geonames;

import android.location.Location;

import androidx.annotation.Keep;

import errors.ErrorLogger;
import com.brarobex.city.Calculation;
import com.brarobex.city.City;
import com.brarobex.city.Coordinates;
import com.brarobex.city.MidnightMethod;
import com.brarobex.city.PrayerOffset;
import p8.a_2;
import p8.c_2;

@Keep
public class Geoname
{
    @a_2
    @c_2("name")
    private String name;

    @a_2
    @c_2("lng")
    private String lng;

    @a_2
    @c_2("lat")
    private String lat;

    @a_2
    @c_2("geonameId")
    private Integer geonameId;

    @c_2(value = "countryCode", alternate = "countrycode")
    private String countryCode;

    @c_2("adminName1")
    private String adminName;

    @a_2
    @c_2("timezone")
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

    /**
     * Returns null when lat or lng is null or not a number, because parseDouble throws and the
     * exception is caught. Altitude is always 0.
     */
    public Location getLocation() {
        try {
            double lat = Double.parseDouble(this.lat);
            double lng = Double.parseDouble(this.lng);

            Location location = new Location("geoname");
            location.setLatitude(lat);
            location.setLongitude(lng);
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

    /**
     * Unparsable coordinates or a null geonameId make this throw inside the try, so the failure is
     * logged and the method returns null.
     */
    public City toCity()
    {

        try {
            Coordinates coordinates = new Coordinates(Double.parseDouble(lat), Double.parseDouble(lng));
            // Every city built here gets the default offsets, the default calculation and STANDARD
            // midnight, whatever the source data holds.
            City c = new City(geonameId.intValue(), name, coordinates,
                    countryCode, timezone.getTimeZoneId(),
                    PrayerOffset.Companion.getDefault(),
                    true, Calculation.Companion.getDefault(), MidnightMethod.STANDARD);
            return c;
        }
        catch (Exception e){
            ErrorLogger.log(e, geonameId + " " + name + " " + lat + " "
                    + lng + " " + countryCode + " " + timezone.getTimeZoneId());
            return null;
        }
    }
}
