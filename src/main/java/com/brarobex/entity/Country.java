package com.brarobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city's country: its id in the Countries table (0 when it came from geonames) and its name,
 * which callers fill with the country code.
 */
public class Country implements Parcelable {
    public int id;
    public String name;

    public Country() {
    }

    public Country(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Country setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return "Country{id=" + id + ", name=" + name + "}";
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in.readInt(), in.readString());
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
