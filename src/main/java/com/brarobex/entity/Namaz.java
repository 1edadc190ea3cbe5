/*
 * Value object for one prayer entry, made of an index, a long time and a flag for whether it falls
 * tomorrow; it is parcelled as an int, a long and one byte, in that order.
 */
package com.brarobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Namaz implements Parcelable {

    /**
     * Public and mutable; the constructor does not check index or time.
     */
    public int index;
    public long time;
    public boolean isTomorrow;

    public Namaz(int index, long time, boolean isTomorrow) {
        this.index = index;
        this.time = time;
        this.isTomorrow = isTomorrow;
    }

    @Override
    public String toString() {
        return "Namaz{" +
                "index=" + index +
                ", time=" + time +
                ", isTomorrow=" + isTomorrow +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeLong(time);
        dest.writeByte((byte) (isTomorrow ? 1 : 0));
    }

    /**
     * Reads in the order writeToParcel writes; isTomorrow is true for any nonzero byte.
     */
    protected Namaz(Parcel in) {
        index = in.readInt();
        time = in.readLong();
        isTomorrow = in.readByte() != 0;
    }

    public static final Creator<Namaz> CREATOR = new Creator<Namaz>() {
        @Override
        public Namaz createFromParcel(Parcel in) {
            return new Namaz(in);
        }

        @Override
        public Namaz[] newArray(int size) {
            return new Namaz[size];
        }
    };
}
