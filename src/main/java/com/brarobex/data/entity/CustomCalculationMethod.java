/*
 * Parcelable holder for custom Fajr and Isha settings: each has a float value and an
 * AdjustmentType saying whether that value is an angle or a time, plus an optional period given as
 * start and end day and month. writeToParcel and CREATOR.createFromParcel share one fixed field
 * order, and the enums travel as their constant names. getDefault gives zero angles with the
 * period fields left unset, and AdjustmentType converts itself to the calculation library's
 * CustomPeriod.AdjustMode.
 */
package com.brarobex.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import calculation.CustomPeriod;

@Deprecated
@Keep
public class CustomCalculationMethod implements Parcelable
{
    private float fajr;
    private float isha;
    /**
     * writeToParcel calls name() on both types, so each must be set before the object is parceled;
     * getDefault sets both to ANGLE.
     */
    private AdjustmentType fajrType;
    private AdjustmentType ishaType;
    private boolean isPeriodEnabled;
    private int dayOfStart;
    private int monthOfStart;
    private int dayOfEnd;
    private int monthOfEnd;

    public int describeContents() {
        return 0;
    }

    public int getDayOfEnd() {
        return dayOfEnd;
    }

    public int getDayOfStart() {
        return dayOfStart;
    }

    public float getFajr() {
        return this.fajr;
    }

    public AdjustmentType getFajrType() {
        return this.fajrType;
    }

    public float getIsha() {
        return this.isha;
    }

    public AdjustmentType getIshaType() {
        return this.ishaType;
    }

    public int getMonthOfEnd() {
        return monthOfEnd;
    }

    public int getMonthOfStart() {
        return monthOfStart;
    }

    public boolean isPeriodEnabled() {
        return isPeriodEnabled;
    }

    public void setDayOfEnd(int dayOfEnd) {
        this.dayOfEnd = dayOfEnd;
    }

    public void setDayOfStart(int dayOfStart) {
        this.dayOfStart = dayOfStart;
    }

    public void setFajr(float fajr) {
        this.fajr = fajr;
    }

    public void setFajrType(AdjustmentType fajrType) {
        this.fajrType = fajrType;
    }

    public void setIsha(float isha) {
        this.isha = isha;
    }

    public void setIshaType(AdjustmentType ishaType) {
        this.ishaType = ishaType;
    }

    public void setMonthOfEnd(int monthOfEnd) {
        this.monthOfEnd = monthOfEnd;
    }

    public void setMonthOfStart(int monthOfStart) {
        this.monthOfStart = monthOfStart;
    }

    public void setPeriodEnabled(boolean periodEnabled) {
        isPeriodEnabled = periodEnabled;
    }

    public static final Creator<CustomCalculationMethod> CREATOR = new Creator<CustomCalculationMethod>() {
        @Override
        public CustomCalculationMethod createFromParcel(Parcel source) {
            CustomCalculationMethod method = new CustomCalculationMethod();
            method.fajr = source.readFloat();
            // valueOf throws IllegalArgumentException if the string is not exactly ANGLE or TIME.
            method.fajrType = AdjustmentType.valueOf(source.readString());
            method.isha = source.readFloat();
            method.ishaType = AdjustmentType.valueOf(source.readString());
            // The flag travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
            // back as true.
            method.isPeriodEnabled = source.readByte() != 0;
            method.dayOfStart = source.readInt();
            method.monthOfStart = source.readInt();
            method.dayOfEnd = source.readInt();
            method.monthOfEnd = source.readInt();
            return method;
        }

        @Override
        public CustomCalculationMethod[] newArray(int size) {
            return new CustomCalculationMethod[size];
        }
    };

    public static CustomCalculationMethod getDefault()
    {
        // The period fields keep Java defaults: disabled, with every day and month at 0.
        CustomCalculationMethod cm = new CustomCalculationMethod();
        cm.setFajr(0f);
        cm.setIsha(0f);
        cm.setFajrType(AdjustmentType.ANGLE);
        cm.setIshaType(AdjustmentType.ANGLE);
        return cm;
    }

    @Override
    public String toString()
    {
        // Uses Object's form, the class name plus a hash code, so no field values appear.
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel exactly: fajr, fajrType, isha, ishaType,
        // period flag, start day, start month, end day, end month.
        dest.writeFloat(fajr);
        dest.writeString(fajrType.name());
        dest.writeFloat(isha);
        dest.writeString(ishaType.name());
        dest.writeByte((byte) (isPeriodEnabled ? 1 : 0));
        dest.writeInt(dayOfStart);
        dest.writeInt(monthOfStart);
        dest.writeInt(dayOfEnd);
        dest.writeInt(monthOfEnd);
    }

    public enum AdjustmentType
    {
        ANGLE, TIME;

        /**
         * ANGLE maps to the library's ANGLE, and every other constant, which can only be TIME,
         * maps to TIME.
         */
        public CustomPeriod.AdjustMode toLibraryType()
        {
            if (this == ANGLE)
            {
                return CustomPeriod.AdjustMode.ANGLE;
            }
            else
            {
                return CustomPeriod.AdjustMode.TIME;
            }
        }
    }

}
