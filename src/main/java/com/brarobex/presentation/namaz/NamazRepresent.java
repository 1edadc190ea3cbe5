/*
 * Wraps a Namaz so the UI can show it: getInstance picks the subclass for the prayer's type,
 * subclasses supply names, a widget strategy, a background and an ordinal, and the base turns the
 * Namaz's calendar time and its minutes-left count into display strings. The three date formats
 * are static and shared by every instance, and the time strings come from the wrapped Namaz each
 * time they are asked for, not cached.
 */
package com.brarobex.presentation.namaz;

import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.namaz.Asr;
import com.brarobex.entity.namaz.Dhuhr;
import com.brarobex.entity.namaz.Fajr;
import com.brarobex.entity.namaz.Maghrib;
import com.brarobex.entity.namaz.Namaz;
import com.brarobex.entity.namaz.Sunrise;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.ui.widget.dayWidget.nextNamazStrategy.NamazStrategy;

import java.time.LocalTime;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class NamazRepresent {
    /**
     * Upper bound for a countdown shown as clock time; 1440 minutes or more would wrap past 23:59.
     */
    private static final int MINUTES_IN_DAY = 24 * 60;
    /**
     * Locale.ENGLISH keeps digit output the same whatever the device locale.
     */
    private static final SimpleDateFormat SDF_H =
            new SimpleDateFormat("HH", Locale.ENGLISH);
    private static final SimpleDateFormat SDF_M =
            new SimpleDateFormat("mm", Locale.ENGLISH);
    private static final SimpleDateFormat SDF_HH_MM =
            new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    protected Namaz namaz;

    public NamazRepresent(Namaz namaz) {
        this.namaz = namaz;
    }

    /**
     * Matches the Namaz type in day order; anything not matched, including null since instanceof
     * is false for it, becomes an IshaRepresent.
     */
    public static NamazRepresent getInstance(Namaz namaz) {
        if (namaz instanceof Fajr) {
            return new FajrRepresent(namaz);
        } else if (namaz instanceof Sunrise) {
            return new SunriseRepresent(namaz);
        } else if (namaz instanceof Dhuhr) {
            return new DhuhrRepresent(namaz);
        } else if (namaz instanceof Asr) {
            return new AsrRepresent(namaz);
        } else if (namaz instanceof Maghrib) {
            return new MaghribRepresent(namaz);
        } else return new IshaRepresent(namaz);
    }

    public abstract String getName(ResourcesRepository resourcesRepository);

    public abstract String getShortName(ResourcesRepository resourcesRepository);

    public abstract NamazStrategy createNamazStrategy(RemoteViews rv, PrayerDay today, PrayerDay tomorrow, SettingsManager settingsManager, ResourcesRepository resources);

    public abstract int getBackground();

    public String getHours() {
        return SDF_H.format(namaz.getNamazCalendar().getTime());
    }

    public String getMinutes() {
        return SDF_M.format(namaz.getNamazCalendar().getTime());
    }

    public String getTime() {
        return SDF_HH_MM.format(namaz.getNamazCalendar().getTime());
    }

    /**
     * Turns the minutes left into a clock-style string by adding them to midnight: 135 minutes
     * gives 02:15, and 0 gives 00:00. Values outside 0 to 1439 give "--:--" instead of wrapping.
     */
    public String getTimeToNextNamaz() {
        int timeToNextNamaz = namaz.getMinutesLeftToNamaz();

        if (timeToNextNamaz >= MINUTES_IN_DAY || timeToNextNamaz < 0)
            return "--:--";

        LocalTime lt = LocalTime.MIN.plusMinutes(timeToNextNamaz);
        return lt.toString();
    }

    /**
     * Same bounds as the no-argument version, but the caller's format receives hour and minute as
     * two ints, so 135 minutes gives the format the values 2 and 15.
     */
    public String getTimeToNextNamaz(String timeFormat) {
        int timeToNextNamaz = namaz.getMinutesLeftToNamaz();

        if (timeToNextNamaz >= MINUTES_IN_DAY || timeToNextNamaz < 0)
            return "--:--";

        LocalTime lt = LocalTime.MIN.plusMinutes(timeToNextNamaz);
        return String.format(timeFormat, lt.getHour(), lt.getMinute());
    }

    /**
     * Picks a phrase by size: under a minute uses less_then_min, under an hour gives only the
     * minutes, and otherwise the hours-and-minutes text is made through the formatted
     * getTimeToNextNamaz and placed in in_hours_mins with the city. For 135 minutes, hours is 2,
     * so the third branch is taken.
     */
    public String getTimeToNamazInCity(String city, ResourcesRepository resourcesRepository) {
        int minutesToNamaz = namaz.getMinutesLeftToNamaz();
        int hours = minutesToNamaz / 60;
        int minutes = minutesToNamaz % 60;
        if (hours == 0) {
            if (minutes == 0) {
                return resourcesRepository.getStringResource(R.string.less_then_min);
            }
            return resourcesRepository.getStringResource(R.string.in_minutes, minutes);
        } else {
            return resourcesRepository.getStringResource(R.string.in_hours_mins,
                    getTimeToNextNamaz(resourcesRepository.getStringResource(R.string.time_hours_minutes_format)), city);
        }
    }

    /**
     * Ordinal in the day: Sunrise 0, then Fajr 1 through Isha 5.
     */
    public abstract int getNumber();

    @Override
    public String toString() {
        return namaz.toString();
    }

    public enum TimeFormat {
        DEFAULT, SHORT
    }
}
