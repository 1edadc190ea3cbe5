/*
 * Parcelable holder for a favorite city card: the city, its current prayer, whether the card's
 * front side is showing, and pinned and current-city flags. setCity and setCurrentNamaz return the
 * same object so they can be chained, while the other setters return nothing. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must change
 * together.
 */
package com.brarobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FavoriteCity implements Parcelable {

    /**
     * Starts at -1 and keeps that value until setId is called.
     */
    private int id = -1;

    private City mCity;
    private Namaz mCurrentNamaz;
    /**
     * Boxed, unlike the other two flags, so it goes through the parcel with writeValue and a cast
     * on readValue rather than as a single byte.
     */
    private Boolean mIsFrontSideVisible = true;
    private boolean mIsPinned = false;
    private boolean isCurrentCity = false;

    public FavoriteCity() {
    }

    public City getCity() {
        return mCity;
    }

    public Namaz getCurrentNamaz() {
        return mCurrentNamaz;
    }

    public boolean isFrontSideVisible() {
        return mIsFrontSideVisible;
    }

    public FavoriteCity setCity(City mCity) {
        this.mCity = mCity;
        return this;
    }

    public FavoriteCity setCurrentNamaz(Namaz mCurrentNamaz) {
        this.mCurrentNamaz = mCurrentNamaz;
        return this;
    }

    public void setIsFrontSideVisible(boolean isFrontSideVisible) {
        mIsFrontSideVisible = isFrontSideVisible;
    }

    public boolean isPinned() {
        return mIsPinned;
    }

    public void setIsPinned(boolean mIsPinned) {
        this.mIsPinned = mIsPinned;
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

    /**
     * Each primitive flag takes one byte, and any nonzero byte reads as true. The pinned byte
     * comes before the current-city byte, matching writeToParcel.
     */
    protected FavoriteCity(Parcel in) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FavoriteCity> CREATOR = new Parcelable.Creator<FavoriteCity>() {
        @Override
        public FavoriteCity createFromParcel(Parcel in) {
            return new FavoriteCity(in);
        }

        @Override
        public FavoriteCity[] newArray(int size) {
            return new FavoriteCity[size];
        }
    };

}
