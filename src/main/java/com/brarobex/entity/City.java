/*
 * Describes a city for prayer-time work: string coordinates, a country, time zone data, per-city
 * deltas and the chosen calculation, juristic and adjusting method codes. Gson annotations map id,
 * name, country, latitude and longitude, while four fields are marked to be skipped by Jackson.
 * The rest are filled through the long constructor or the setters, most of which return this for
 * chaining. Parcelable support writes and reads every instance field, nesting Country and
 * CustomCalculationMethod, in one fixed order, so writeToParcel and the Parcel constructor must
 * always change together.
 */
package com.brarobex.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City implements Parcelable {

    @JsonIgnore
    public String countryCode;

    @JsonIgnore
    public Integer gmtOffset;

    @JsonIgnore
    public boolean isExternal;

    @JsonIgnore
    private String timeZoneId;

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * Boxed Long elements, so the array can hold nulls; it is parcelled with writeArray, which is
     * why the reading side must turn the Object[] it gets back into a Long[].
     */
    public Long[] deltas;

    public int deltasId;

    /**
     * Plain int codes; nothing in this class checks them against the constants below.
     */
    public int calculationMethod;
    public int juristicMethod;
    public int adjustingMethod;
    public String adminName;

    @Expose
    @SerializedName("country")
    public Country country;

    @Expose
    @SerializedName("latitude")
    public String latitude;

    @Expose
    @SerializedName("longitude")
    public String longitude;

    /**
     * Codes for calculationMethod, numbered 0 to 13 with no gaps; since cities store only the int,
     * renumbering these changes how every existing value is read.
     */
    public static final int EGYPT = 0;
    public static final int FRANCE = 1;
    public static final int GULF = 2;
    public static final int ISNA = 3;
    public static final int JAFARI = 4;
    public static final int KARACHI = 5;
    public static final int KUWAIT = 6;
    public static final int MCW = 7;
    public static final int MDL = 8;
    public static final int MAKKAH = 9;
    public static final int QUATAR = 10;
    public static final int SINGAPORE = 11;
    public static final int TEHRAN = 12;
    public static final int CUSTOM = 13;

    /**
     * Codes for juristicMethod.
     */
    public static final int SHAFI = 0;
    public static final int HANAFI = 1;

    public City() {
    }

    /**
     * Sets every field except country and customCalculationMethod, which stay null until their
     * setters run; the deltas array is stored by reference, not copied.
     */
    public City(int id, String name, String latitude, String longitude, String countryCode, Integer gmtOffset, boolean isExternal, Long[] deltas, int deltasId, int calcMethod, int juriMethod, int adjustingMethod, String adminName, String timeZoneId) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.countryCode = countryCode;
        this.gmtOffset = gmtOffset;
        this.isExternal = isExternal;
        this.deltas = deltas;
        this.deltasId = deltasId;
        this.calculationMethod = calcMethod;
        this.juristicMethod = juriMethod;
        this.adjustingMethod = adjustingMethod;
        this.adminName = adminName;
        this.timeZoneId = timeZoneId;
    }

    /**
     * Builds a city with only its id set: object fields stay null and int fields zero, so
     * calculationMethod is 0, which equals EGYPT.
     */
    public City(int cityId) {
        this.id = cityId;
    }

    public int getId() {
        return id;
    }

    public City setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public City setName(String name) {
        this.name = name;
        return this;
    }

    public Long[] getDeltas() {
        return deltas;
    }

    public void setDeltas(Long[] deltas) {
        this.deltas = deltas;
    }

    public Country getCountry() {
        return country;
    }

    public City setCountry(Country country) {
        this.country = country;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    public City setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public City setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public int getDeltasId() {
        return deltasId;
    }

    public int getCalculationMethod() {
        return calculationMethod;
    }

    public int getJuristicMethod() {
        return juristicMethod;
    }

    public int getAdjustingMethod() {
        return adjustingMethod;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public City setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public Integer getGmtOffset() {
        return gmtOffset;
    }

    public City setGmtOffset(Integer gmtOffset) {
        this.gmtOffset = gmtOffset;
        return this;
    }

    public boolean isExternal() {
        return isExternal;
    }

    public City setExternal(boolean external) {
        isExternal = external;
        return this;
    }

    public String getAdminName() {
        return adminName;
    }

    public City setAdminName(String adminName) {
        this.adminName = adminName;
        return this;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public City setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
        return this;
    }

    public CustomCalculationMethod getCustomCalculationMethod() {
        return customCalculationMethod;
    }

    public void setCustomCalculationMethod(CustomCalculationMethod customCalculationMethod) {
        this.customCalculationMethod = customCalculationMethod;
    }

    /**
     * Null after either public constructor until its setter is called; writeParcelable and
     * readParcelable carry a null value through unchanged.
     */
    private CustomCalculationMethod customCalculationMethod;

    /**
     * Required by Parcelable; createFromParcel hands the parcel to the protected constructor
     * below.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; one read out of step shifts
     * every later field.
     */
    protected City(Parcel in) {
        id = in.readInt();
        name = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        country = in.readParcelable(Country.class.getClassLoader());
        try {
            // readArray returns an Object[] even when every element is a Long, so Arrays.copyOf
            // converts it to Long[]; a null array stays null, and on a ClassCastException the
            // error is only logged, deltas keeps its default null and reading goes on with
            // deltasId.
            Object[] rawDeltas = in.readArray(Long.class.getClassLoader());
            deltas = rawDeltas == null ? null : java.util.Arrays.copyOf(rawDeltas, rawDeltas.length, Long[].class);
        } catch (ClassCastException ce) {
            Log.e("TAG", "Class cast exception in city. Message : " + ce.getMessage());
        }

        deltasId = in.readInt();
        calculationMethod = in.readInt();
        juristicMethod = in.readInt();
        adjustingMethod = in.readInt();
        adminName = in.readString();
        countryCode = in.readString();
        // readValue restores the boxed Integer, so a null gmtOffset survives the round trip.
        gmtOffset = (Integer) in.readValue(Integer.class.getClassLoader());
        // Any nonzero byte reads back as true, matching the 1 or 0 that writeToParcel writes.
        isExternal = in.readByte() != 0;
        timeZoneId = in.readString();

        customCalculationMethod = in.readParcelable(CustomCalculationMethod.class.getClassLoader());
    }

    /**
     * Field order here is the contract the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeParcelable(country, flags);
        try {
            // An exception from writeArray is only logged, and the fields after it are still
            // written.
            dest.writeArray(deltas);
        } catch (Exception e) {
            Log.e("TAG", "Exception in city. Message : " + e.getMessage());
        }
        dest.writeInt(deltasId);
        dest.writeInt(calculationMethod);
        dest.writeInt(juristicMethod);
        dest.writeInt(adjustingMethod);
        dest.writeString(adminName);
        dest.writeString(countryCode);
        // writeValue tags the value with its type, so a null gmtOffset can be written and read
        // back.
        dest.writeValue(gmtOffset);
        dest.writeByte((byte) (isExternal ? 1 : 0));
        dest.writeString(timeZoneId);

        dest.writeParcelable(customCalculationMethod, flags);
    }

    /**
     * Multi-line debug text; it leaves out deltas, deltasId, adminName and
     * customCalculationMethod, and prints "null" for a missing country.
     */
    @Override
    public String toString() {
        return "\nCity: " + name +
                "\nid - " + id +
                "\nis external - " + isExternal +
                "\nlatitude - " + latitude +
                "\nlongitude - " + longitude +
                "\ncountry - " + (country != null ? country.toString() : "null") +
                "\ncountry code - " + countryCode +
                "\ntime zone id - " + timeZoneId +
                "\ngmt offset - " + gmtOffset +
                "\ncalculation method - " + calculationMethod +
                "\njuristic method - " + juristicMethod +
                "\nadjusting method - " + adjustingMethod;
    }
}
