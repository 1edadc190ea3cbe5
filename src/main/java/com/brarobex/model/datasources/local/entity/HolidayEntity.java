/*
 * Holds one Islamic holiday (its Hijri day, month and year, a duration and notification texts) and
 * carries it between Android components as a Parcelable. CREATOR and writeToParcel must stay in
 * step: CREATOR reads the thirteen fields in exactly the order writeToParcel writes them, each
 * boolean as one byte. getDate and toHijrahDate turn the stored year, month and day into dates,
 * and spansMonths builds on getDate.
 */
package com.brarobex.model.datasources.local.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HolidayEntity implements Parcelable {


    /**
     * Reads fields in the same order and types as writeToParcel; reordering or adding a field on
     * only one side shifts every later read.
     */
    public static final Parcelable.Creator<HolidayEntity> CREATOR = new Parcelable.Creator<HolidayEntity>() {

        @Override
        public HolidayEntity createFromParcel(Parcel source) {

            HolidayEntity holidayEntity = new HolidayEntity();

            holidayEntity.id = source.readInt();
            holidayEntity.code = source.readString();
            holidayEntity.name = source.readString();
            holidayEntity.description = source.readString();
            holidayEntity.islamicDay = source.readInt();
            holidayEntity.islamicMonth = source.readInt();
            // Any non-zero byte reads as true, though writeToParcel only ever writes 1 or 0.
            holidayEntity.isMutable = source.readByte() != 0;
            holidayEntity.notificationTitle = source.readString();
            holidayEntity.notificationText = source.readString();
            holidayEntity.duration = source.readInt();
            holidayEntity.isDefault = source.readByte() != 0;
            holidayEntity.isNotificationEnabled = source.readByte() != 0;
            holidayEntity.year = source.readInt();

            return holidayEntity;
        }

        @Override
        public HolidayEntity[] newArray(int size) {
            return new HolidayEntity[size];
        }
    };

    public int id;
    public String code;
    public String name;
    public String description;
    public int islamicDay;
    public int islamicMonth;
    public boolean isMutable;
    public String notificationTitle;
    public String notificationText;
    public int duration;
    public boolean isDefault;
    public boolean isNotificationEnabled;
    public int year;


    public HolidayEntity cloneEntity() {

        // Copies field by field; the String fields share references with the original, which is
        // harmless because Java strings are immutable.
        HolidayEntity clone = new HolidayEntity();
        clone.id = id;
        clone.code = code;
        clone.name = name;
        clone.description = description;
        clone.islamicDay = islamicDay;
        clone.islamicMonth = islamicMonth;
        clone.isMutable = isMutable;
        clone.notificationTitle = notificationTitle;
        clone.notificationText = notificationText;
        clone.duration = duration;
        clone.isDefault = isDefault;
        clone.isNotificationEnabled = isNotificationEnabled;
        clone.year = year;

        return clone;

    }

    /**
     * The Gregorian date of this holiday's Hijri day in its year; null when that day does not
     * exist in the Hijri calendar.
     */
    public java.time.LocalDate getDate() {
        try {
            // HijrahDate.of throws DateTimeException for a day, month or year the Hijri calendar
            // does not have, for example day 30 of a 29-day month. LocalDate.from then converts
            // the valid date through its epoch day.
            return java.time.LocalDate.from(java.time.chrono.HijrahDate.of(year, islamicMonth, islamicDay));
        } catch (java.time.DateTimeException e) {
            return null;
        }
    }

    /** This holiday's first day in its Hijri year; null when that day does not exist. */
    public java.time.chrono.HijrahDate toHijrahDate() {
        try {
            return java.time.chrono.HijrahDate.of(year, islamicMonth, islamicDay);
        } catch (java.time.DateTimeException e) {
            return null;
        }
    }

    /** True when the first and the last day of a holiday fall in different Gregorian months. */
    public boolean spansMonths() {
        java.time.LocalDate first = getDate();
        // The last day is the first day plus (duration - 1) days, so a duration of 1 compares a
        // date with itself and gives false. For example, a first day of January 30 with duration 3
        // ends on February 1; month 1 differs from month 2, so the result is true. A null date
        // also gives false.
        return first != null && first.getMonthValue() != first.plusDays(duration - 1).getMonthValue();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(islamicDay);
        dest.writeInt(islamicMonth);
        // Each boolean goes as one byte because CREATOR reads it back with readByte.
        dest.writeByte(isMutable ? (byte)1 : 0);
        dest.writeString(notificationTitle);
        dest.writeString(notificationText);
        dest.writeInt(duration);
        dest.writeByte(isDefault ? (byte)1 : 0);
        dest.writeByte(isNotificationEnabled ? (byte)1 : 0);
        dest.writeInt(year);
    }
}
