/*
 * Holds a user-set calculation method: a fajr value and an isha value, each read as an angle or a
 * time according to its Type, plus an optional date range given as a start and an end day and
 * month. getDescription turns the method into display text by way of CalculationMethodUtils and a
 * string resource. writeToParcel and CREATOR share one field order, and both enums travel as their
 * names.
 */
package com.brarobex.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.brarobex.R;
import com.brarobex.utils.CalculationMethodUtils;

public class CustomCalculationMethod implements android.os.Parcelable {

    /**
     * Each value's meaning depends on its paired Type; neither value is bounded here.
     */
    private float fajr;
    private float isha;
    private Type fajrType;
    private Type ishaType;

    /**
     * Says whether the start and end day and month apply; all four are parcelled whatever its
     * value.
     */
    private boolean isPeriodEnabled;

    /**
     * Day and month are plain ints with no validation; they are zero until set.
     */
    private int dayOfStart;
    private int monthOfStart;

    private int dayOfEnd;
    private int monthOfEnd;

    public float getFajr() {
        return fajr;
    }

    public void setFajr(float fajr) {
        this.fajr = fajr;
    }

    public Type getFajrType() {
        return fajrType;
    }

    public void setFajrType(Type fajrType) {
        this.fajrType = fajrType;
    }

    public float getIsha() {
        return isha;
    }

    public void setIsha(float isha) {
        this.isha = isha;
    }

    public Type getIshaType() {
        return ishaType;
    }

    public void setIshaType(Type ishaType) {
        this.ishaType = ishaType;
    }

    public boolean isPeriodEnabled() {
        return isPeriodEnabled;
    }

    public void setPeriodEnabled(boolean periodEnabled) {
        isPeriodEnabled = periodEnabled;
    }

    public int getDayOfStart() {
        return dayOfStart;
    }

    public void setDayOfStart(int dayOfStart) {
        this.dayOfStart = dayOfStart;
    }

    public int getMonthOfStart() {
        return monthOfStart;
    }

    public void setMonthOfStart(int monthOfStart) {
        this.monthOfStart = monthOfStart;
    }

    public int getDayOfEnd() {
        return dayOfEnd;
    }

    public void setDayOfEnd(int dayOfEnd) {
        this.dayOfEnd = dayOfEnd;
    }

    public int getMonthOfEnd() {
        return monthOfEnd;
    }

    public void setMonthOfEnd(int monthOfEnd) {
        this.monthOfEnd = monthOfEnd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

    @Override
    public String toString() {
        // Falls back to Object's class-name-and-hash text rather than printing the field values.
        return super.toString();
    }

    /**
     * Asks CalculationMethodUtils for a name for this method and places it into the
     * custom_method_configured string resource.
     */
    public String getDescription(Context context) {
        String customMethodName = CalculationMethodUtils.provideCustomCalculationMethodName(context, this);
        return context.getString(R.string.custom_method_configured, customMethodName);
    }

    public static final Creator<CustomCalculationMethod> CREATOR = new Creator<CustomCalculationMethod>() {
        @Override
        public CustomCalculationMethod createFromParcel(Parcel in) {
            CustomCalculationMethod calculationMethod = new CustomCalculationMethod();
            calculationMethod.fajr = in.readFloat();
            // valueOf needs exactly an enum name as written by writeToParcel; any other string
            // throws IllegalArgumentException.
            calculationMethod.fajrType = Type.valueOf(in.readString());
            calculationMethod.isha = in.readFloat();
            calculationMethod.ishaType = Type.valueOf(in.readString());
            calculationMethod.isPeriodEnabled = in.readByte() != 0;
            calculationMethod.dayOfStart = in.readInt();
            calculationMethod.monthOfStart = in.readInt();
            calculationMethod.dayOfEnd = in.readInt();
            calculationMethod.monthOfEnd = in.readInt();
            return calculationMethod;
        }

        @Override
        public CustomCalculationMethod[] newArray(int size) {
            return new CustomCalculationMethod[size];
        }
    };

    public enum Type {
        ANGLE, TIME
    }

    /**
     * Both values start at 0.0 as ANGLE; the period stays disabled and all four date fields stay
     * 0.
     */
    public static CustomCalculationMethod getDefault() {
        CustomCalculationMethod defaultMethod = new CustomCalculationMethod();

        defaultMethod.setFajr(0.0f);
        defaultMethod.setIsha(0.0f);

        defaultMethod.setFajrType(Type.ANGLE);
        defaultMethod.setIshaType(Type.ANGLE);

        return defaultMethod;
    }


}
