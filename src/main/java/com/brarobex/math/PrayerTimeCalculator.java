package com.brarobex.math;

import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.data.DateComponents;
import com.batoulapps.adhan.internal.ShadowLength;
import com.batoulapps.adhan.internal.SolarTime;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Prayer times of one day in the PrayTime form: fajr, sunrise, dhuhr, asr, sunset, maghrib, isha
 * as "H:mm" local standard time (gmt offset in hours). The sun's positions come from adhan's
 * SolarTime (UTC hours); a time the sun never reaches is "—:—" unless a higher-latitude
 * adjustment fills it.
 * Method numbers are those of calculation.CalculationMethod (EGYPT 0 ... TEHRAN 12, Custom 13);
 * each method's parameters are {fajr angle, maghrib selector (0 angle, 1 minutes after sunset),
 * maghrib value, isha selector (0 angle, 1 minutes after maghrib), isha value}.
 */
public class PrayerTimeCalculator {

    public static final double[] GULF_PARAMS = {19.5, 1, 0, 1, 90};
    public static final double[] MCW_PARAMS = {18, 1, 0, 0, 18};
    public static final double[] KUWAIT_PARAMS = {18, 1, 0, 0, 17.5};
    public static final double[] QATAR_PARAMS = {18, 1, 0, 1, 90};
    public static final double[] SINGAPORE_PARAMS = {20, 1, 0, 0, 18};
    public static final double[] FRANCE_PARAMS = {12, 1, 0, 0, 12};

    private static final double[][] METHOD_PARAMS = {
            {19.5, 1, 0, 0, 17.5},   // Egypt
            FRANCE_PARAMS, GULF_PARAMS,
            {15, 1, 0, 0, 15},       // ISNA
            {16, 0, 4, 0, 14},       // Jafari
            {18, 1, 0, 0, 18},       // Karachi
            KUWAIT_PARAMS, MCW_PARAMS,
            {18.5, 1, 0, 1, 90},     // Makkah (Umm al-Qura)
            {18, 1, 0, 0, 17},       // MWL
            QATAR_PARAMS, SINGAPORE_PARAMS,
            {17.7, 0, 4.5, 0, 14},   // Tehran
            {18, 1, 0, 0, 17},       // Custom
    };

    public final int Custom = 13;
    public final int Time24 = 0;
    public final int Shafii = 0;
    public final int Hanafi = 1;
    public final int None = 0;
    public final int MidNight = 1;
    public final int OneSeventh = 2;
    public final int AngleBased = 3;
    public static final String InvalidTime = "—:—";

    private int calcMethod = 9;
    private int asrJuristic = 0;
    private int adjustHighLats = 0;
    private int timeFormat = 0;
    private double[] customParams = METHOD_PARAMS[13].clone();

    /** The parameters of method number {@code method} (a copy). */
    public static double[] paramsOf(int method) {
        return METHOD_PARAMS[method].clone();
    }

    public void setCalcMethod(int method) {
        calcMethod = method;
    }

    public void setAsrJuristic(int juristic) {
        asrJuristic = juristic;
    }

    public void setAdjustHighLats(int adjust) {
        adjustHighLats = adjust;
    }

    public void setTimeFormat(int format) {
        timeFormat = format;
    }

    /** Sets the Custom method's parameters (a value of -1 keeps the current method's) and selects it. */
    public void setCustomParams(double[] params) {
        double[] current = calcMethod == Custom ? customParams : METHOD_PARAMS[calcMethod];
        double[] merged = new double[5];
        for (int i = 0; i < 5; i++) {
            merged[i] = params[i] == -1 ? current[i] : params[i];
        }
        customParams = merged;
        calcMethod = Custom;
    }

    public ArrayList<String> getPrayerTimes(int year, int month, int day, double latitude, double longitude, double timeZone) {
        double[] p = calcMethod == Custom ? customParams : METHOD_PARAMS[calcMethod];
        SolarTime sun = new SolarTime(new DateComponents(year, month, day), new Coordinates(latitude, longitude));
        double sunrise = sun.sunrise;
        double sunset = sun.sunset;
        double fajr = sun.hourAngle(-p[0], false);
        double dhuhr = sun.transit;
        double asr = sun.afternoon(asrJuristic == Hanafi ? ShadowLength.DOUBLE : ShadowLength.SINGLE);
        double maghrib = p[1] == 0 ? sun.hourAngle(-p[2], true) : sunset + p[2] / 60;
        double isha = p[3] == 0 ? sun.hourAngle(-p[4], true) : maghrib + p[4] / 60;

        if (adjustHighLats != None && !Double.isNaN(sunrise) && !Double.isNaN(sunset)) {
            double night = 24 - (sunset - sunrise);
            double fajrPortion = nightPortion(p[0]) * night;
            if (Double.isNaN(fajr) || sunrise - fajr > fajrPortion) {
                fajr = sunrise - fajrPortion;
            }
            double ishaPortion = (p[3] == 0 ? nightPortion(p[4]) : nightPortion(18)) * night;
            if (Double.isNaN(isha) || isha - sunset > ishaPortion) {
                isha = sunset + ishaPortion;
            }
            double maghribPortion = (p[1] == 0 ? nightPortion(p[2]) : nightPortion(4)) * night;
            if (Double.isNaN(maghrib) || maghrib - sunset > maghribPortion) {
                maghrib = sunset + maghribPortion;
            }
        }
        double[] times = {fajr, sunrise, dhuhr, asr, sunset, maghrib, isha};
        ArrayList<String> result = new ArrayList<>(7);
        for (double time : times) {
            result.add(format(time + timeZone));
        }
        return result;
    }

    private double nightPortion(double angle) {
        if (adjustHighLats == AngleBased) return angle / 60.0;
        if (adjustHighLats == MidNight) return 1.0 / 2.0;
        return 1.0 / 7.0;
    }

    /** Hours to "H:mm" (24 h), rounded to the minute. */
    private static String format(double hours) {
        if (Double.isNaN(hours) || Double.isInfinite(hours)) return InvalidTime;
        long minutes = Math.round(hours * 60);
        minutes = ((minutes % 1440) + 1440) % 1440;
        return String.format(Locale.ENGLISH, "%d:%02d", minutes / 60, minutes % 60);
    }
}
