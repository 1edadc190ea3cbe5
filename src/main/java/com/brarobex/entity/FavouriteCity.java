/*
 * Wraps a City with the state of its list card: the current Namaz, an id, which side of the card
 * is showing, and the pinned and current-city flags. It parcels that state, with City and Namaz
 * nested as Parcelables, in one fixed order shared by writeToParcel and the Parcel constructor.
 */
package com.brarobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FavouriteCity implements Parcelable {

    private City mCity;
    private Namaz mCurrentNamaz;
    /**
     * Stays -1 until setId is called.
     */
    private int id = -1;
    /**
     * Boxed, so it is parcelled with writeValue and readValue rather than as a byte like the two
     * flags below; it starts as true, so the front side shows by default.
     */
    private Boolean mIsFrontSideVisible = true;
    private boolean mIsPinned = false;
    private boolean isCurrentCity = false;

    public FavouriteCity() {}

    public City getCity() {
        return mCity;
    }

    public Namaz getCurrentNamaz() {
        return mCurrentNamaz;
    }

    public boolean isFrontSideVisible() {
        return mIsFrontSideVisible;
    }

    public FavouriteCity setCity(City city) {
        mCity = city;
        return this;
    }

    public FavouriteCity setCurrentNamaz(Namaz namaz) {
        mCurrentNamaz = namaz;
        return this;
    }

    public void setIsFrontSideVisible(boolean isFrontSideVisible) {
        mIsFrontSideVisible = isFrontSideVisible;
    }

    public boolean isPinned() {
        return mIsPinned;
    }

    public void setIsPinned(boolean isPinned) {
        this.mIsPinned = isPinned;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCurrentCity() {
        return isCurrentCity;
    }

    public void setCurrentCity(boolean currentCity) {
        isCurrentCity = currentCity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads id, city, namaz, front-side flag, pinned and current-city in the order writeToParcel
     * writes them; any nonzero byte reads back as true.
     */
    protected FavouriteCity(Parcel in) {
        id = in.readInt();
        mCity = in.readParcelable(City.class.getClassLoader());
        mCurrentNamaz = in.readParcelable(Namaz.class.getClassLoader());
        mIsFrontSideVisible = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mIsPinned = in.readByte() != 0;
        isCurrentCity = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(mCity, flags);
        dest.writeParcelable(mCurrentNamaz, flags);
        dest.writeValue(mIsFrontSideVisible);
        dest.writeByte((byte) (mIsPinned ? 1 : 0));
        dest.writeByte((byte) (isCurrentCity ? 1 : 0));
    }

    public static final Parcelable.Creator<FavouriteCity> CREATOR = new Parcelable.Creator<FavouriteCity>() {
        @Override
        public FavouriteCity createFromParcel(Parcel in) {
            return new FavouriteCity(in);
        }

        @Override
        public FavouriteCity[] newArray(int size) {
            return new FavouriteCity[size];
        }
    };
}
