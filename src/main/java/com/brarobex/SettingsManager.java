/*
 * Stores app settings as typed key/value pairs: city location and timezone, calculation options,
 * alarm and silent-mode states per prayer, bead counter data, the salawat reminder schedule and
 * the notification sound. The constructor creates one editor, and every setter reuses it, so each
 * commit or apply writes everything pending on that editor, not only its own key. Array-keyed
 * settings map an index to a key. The alarm and silent-mode arrays hold six keys with a sunrise
 * placeholder at 0, and the bead arrays hold five. Some defaults come from string resources
 * through the stored Context.
 */
package com.brarobex;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarobex.utils.DateUtils;

import java.util.Calendar;

/**
 * Wraps the "BraroBex" SharedPreferences file, and each getter supplies its own default. Setters
 * using commit write synchronously. Those using apply write in the background, but a following get
 * already sees the new value.
 */
public class SettingsManager {

    public static final String SHARED_PREFERENCES_NAME = "BraroBex";

    public static final String LOCALE = "locale";
    public static final String CALCULATION_METHOD = "calculationMethod";
    public static final String JURISTIC_MTTHOD = "juristicMethod";
    public static final String ADJUSTING_METHOD = "adjustingMethod";
    public static final String DST_VALUE = "dstValue";
    /**
     * Holds an int, not a boolean; getSummerTime returns 0 when it is unset.
     */
    private static final String IS_SUMMER_TIME = "summerTime";
    public static final String CITY_ID = "cityId";
    public static final String CITY_NAME = "cityName";
    public static final String CITY_LATITUDE = "cityLatitude";
    public static final String CITY_LONGITUDE = "cityLongitude";
    public static final String CITY_TIMEZONE = "cityTimezoneNew";
    public static final String CITIES_TIMESTAMP = "citiesTimestamp";
    /**
     * Format pattern in which the city id fills %d, e.g. city 12 gives "prayerDays12Timestamp", so
     * each city keeps its own timestamp.
     */
    public static final String PRAYER_DAYS_TIMESTAMP = "prayerDays%dTimestamp";
    public static final String NEXT_NAMAZ_INDEX = "nextNamazIndex";
    public static final String COUNTER_VALUE = "counterValue";
    /**
     * Fallback for getIntervalValue and getBeadInterval, including bead numbers outside 0-4.
     */
    public static final int DEFAULT_INTERVAL = 33;
    public static final String INTERVAL_VALUE = "intervalValue";
    public static final String SCHEDULED_PRAYER_DAY_INDEX = "scheduledPrayerDayIndex";
    public static final String SCHEDULED_NAMAZ_INDEX = "scheduledNamazIndex";

    public static final String IS_CALCULATED_TIME_ENABLED = "isCalculatedTimeEnabled";

    public static final String PATH_TO_CUSTOM_AZAN = "pathToCustomAzan";


    public static final String NAMAZ_AZAN_INDEX = "namazAzanIndex";


    public static final String NOTIFICATION_SOUND_URI = "notificationSoundUri";
    public static final String STD_NOTIFICATION_SOUND = "stdNotificationSound";

    public static final String NOTIFICATION_RAKAAT_MSG_ENABLED = "rakaatMsgEnabled";

    public static final String IS_BOUGHT_BEADS = "isBoughtBeads";
    public static final String IS_AL_KAHF_ENABLED = "isAlKahfEnabled";
    public static final String IS_SALAWAT_ENABLED = "isSalawatEnabled";
    public static final String IS_SALAWAT_ON_FRIDAYS_ENABLED = "isSalaeatOnFridaysEnabled";
    public static final String SALAWAT_START_PERIOD = "salawatStartPeriod";
    public static final String SALAWAT_END_PERIOD = "salawatEndPeriod";

    public static final String COMPASS_HINT_SHOWED = "compassHintShowed";

    public static final String CURRENT_BEAD = "curBead";
    /**
     * Indexed 0-4 by bead number. The getters return a default outside that range, but the setters
     * index directly and throw ArrayIndexOutOfBoundsException.
     */
    public static final String[] BEADS_TITLES = {
            "beadTitle1", "beadTitle2", "beadTitle3", "beadTitle4", "beadTitle5"
    };
    public static final String[] BEADS_COUNT = {
            "beadCount1", "beadCount2", "beadCount3", "beadCount4", "beadCount5"
    };
    public static final String[] BEADS_INTERVALS = {
            "beadInterval1", "beadInterval2", "beadInterval3", "beadInterval4", "beadInterval5"
    };
    /**
     * Index 0 is a sunrise placeholder, so prayer indexes 1-5 map to "stateAlarm1" to
     * "stateAlarm5".
     */
    public static final String[] STATE_ALARM = {
            "nullableStateForSunrise", "stateAlarm1", "stateAlarm2", "stateAlarm3", "stateAlarm4", "stateAlarm5"
    };
    public static final String[] SILENT_MODE_STATE = {
            "nullableStateForSunrise", "silent1", "silent2", "silent3", "silent4", "silent5"
    };

    public static final String SALAWAT_ALARM_TIME = "salawatAlarmTime";
    public static final String SALAWAT_ALARM_INTERVAL = "salawatAlarmInterval";
    public static final String SALAWAT_ALARM_INTERVAL_STRING = "salawatAlarmIntervalString";

    /**
     * Three keys indexed 0-2; neither getBackgroundModeFABs nor setBackgroundModeFABs checks the
     * range.
     */
    private static final String[] PREF_BACKGROUND_MODE = {
            "modeFab1", "modeFab2", "modeFabEllipsis"
    };

    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * Created once and reused, so values put by one setter stay pending until some commit or apply
     * runs.
     */
    private SharedPreferences.Editor editor;

    /**
     * With a null context all three fields stay null, and any later getter or setter throws
     * NullPointerException.
     */
    public SettingsManager(Context context) {
        if (context != null) {
            this.context = context;
            sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }
    }

    /**
     * No range check; alarm must be 0-5.
     */
    public void setStateAlarm(int alarm, int state) {
        editor.putInt(STATE_ALARM[alarm], state).apply();
    }

    /**
     * An out-of-range alarm index returns 1, while an in-range key that was never set returns 3.
     */
    public int getStateAlarm(int alarm) {
        return alarm<0 || alarm>=STATE_ALARM.length ? 1 :
                sharedPreferences.getInt(STATE_ALARM[alarm], 3);
    }

    public void setNamazAzanIndex(int index) {
        editor.putInt(NAMAZ_AZAN_INDEX, index).apply();
    }

    public int getNamazAzanIndex() {
        return sharedPreferences.getInt(NAMAZ_AZAN_INDEX, 1);
    }

    public void setIsCalculatedTimeEnabled(boolean isCalculatedTimeEnabled) {
        editor.putBoolean(IS_CALCULATED_TIME_ENABLED, isCalculatedTimeEnabled);
        editor.apply();
    }

    public boolean getIsCalculatedTimeEnabled() {
        return sharedPreferences.getBoolean(IS_CALCULATED_TIME_ENABLED, false);
    }

    public void setCalculationMethod(int calculationMethod) {
        editor.putInt(CALCULATION_METHOD, calculationMethod);
        editor.apply();
    }

    public int getCalculationMethod() {
        return sharedPreferences.getInt(CALCULATION_METHOD, 3);
    }

    public void setJuristicMethod(int juristicMethod) {
        editor.putInt(JURISTIC_MTTHOD, juristicMethod);
        editor.apply();
    }

    public int getJuristicMethod() {
        return sharedPreferences.getInt(JURISTIC_MTTHOD, 0);
    }

    public void setAdjustingMethod(int adjustingMethod) {
        editor.putInt(ADJUSTING_METHOD, adjustingMethod);
        editor.commit();
    }

    public int getAdjustingMethod() {
        return sharedPreferences.getInt(ADJUSTING_METHOD, 0);
    }

    public void setDstValue(int dstValue) {
        editor.putInt(DST_VALUE, dstValue);
        editor.commit();
    }

    public int getDstValue() {
        return sharedPreferences.getInt(DST_VALUE, 0);
    }

    public void setCityId(int cityId) {
        editor.putInt(CITY_ID, cityId);
        editor.commit();
    }

    public int getCityId() {
        return sharedPreferences.getInt(CITY_ID, -1);
    }

    public void setCityName(String city) {
        editor.putString(CITY_NAME, city);
        editor.commit();
    }

    /**
     * The default comes from a string resource, so this needs the non-null context passed to the
     * constructor.
     */
    public String getCityName() {
        return sharedPreferences.getString(CITY_NAME, context.getString(R.string.city_grozny));
    }

    public void setCityLatitude(String latitude) {
        editor.putString(CITY_LATITUDE, latitude);
        editor.commit();
    }

    /**
     * Coordinates are kept as strings, so callers must parse them to numbers themselves.
     */
    public String getCityLatitude() {
        return sharedPreferences.getString(CITY_LATITUDE, "43.317992");
    }

    public void setCityLongitude(String longitude) {
        editor.putString(CITY_LONGITUDE, longitude);
        editor.commit();
    }

    public String getCityLongitude() {
        return sharedPreferences.getString(CITY_LONGITUDE, "45.698197");
    }

    public void setCityTimezone(float cityTimezone) {
        editor.putFloat(CITY_TIMEZONE, cityTimezone);
        editor.commit();
    }

    /**
     * Returns 0 when no timezone has been stored.
     */
    public float getCityTimezone() {
        return sharedPreferences.getFloat(CITY_TIMEZONE, 0);
    }

    public void setCitiesTimestamp(String timestamp) {
        editor.putString(CITIES_TIMESTAMP, timestamp);
        editor.commit();
    }

    /**
     * Returns null when no cities timestamp has ever been stored.
     */
    public String getCitiesTimestamp() {
        return sharedPreferences.getString(CITIES_TIMESTAMP, null);
    }

    public void setPrayerDaysTimestamp(int cityId, String timestamp) {
        editor.putString(String.format(PRAYER_DAYS_TIMESTAMP, cityId), timestamp);
        editor.commit();
    }

    /**
     * Uses the same per-city key as setPrayerDaysTimestamp; returns null for a city with no stored
     * timestamp.
     */
    public String getPrayerDaysTimestamp(int cityId) {
        return sharedPreferences.getString(String.format(PRAYER_DAYS_TIMESTAMP, cityId), null);
    }

    public void setNextNamazIndex(int nextNamazIndex) {
        editor.putInt(NEXT_NAMAZ_INDEX, nextNamazIndex);
        editor.commit();
    }

    /**
     * Returns -1 when unset, which is not a valid array index.
     */
    public int getNextNamazIndex() {
        return sharedPreferences.getInt(NEXT_NAMAZ_INDEX, -1);
    }

    public void setCounterValue(int count) {
        editor.putInt(COUNTER_VALUE, count);
        editor.commit();
    }

    public int getCounterValue() {
        return sharedPreferences.getInt(COUNTER_VALUE, 0);
    }

    public void setIntervalValue(int count) {
        editor.putInt(INTERVAL_VALUE, count);
        editor.commit();
    }

    public int getIntervalValue() {
        return sharedPreferences.getInt(INTERVAL_VALUE, DEFAULT_INTERVAL);
    }

    public void setScheduledPrayerDayIndex(int scheduledPrayerDayIndex) {
        editor.putInt(SCHEDULED_PRAYER_DAY_INDEX, scheduledPrayerDayIndex);
        editor.commit();
    }

    /**
     * Returns -1 when nothing has been scheduled.
     */
    public int getScheduledPrayerDayIndex() {
        return sharedPreferences.getInt(SCHEDULED_PRAYER_DAY_INDEX, -1);
    }

    public void setScheduledNamazIndex(int scheduledNamazIndex) {
        editor.putInt(SCHEDULED_NAMAZ_INDEX, scheduledNamazIndex);
        editor.commit();
    }

    public int getScheduledNamazIndex() {
        return sharedPreferences.getInt(SCHEDULED_NAMAZ_INDEX, -1);
    }

    /**
     * Applies the value through the shared editor, so getPathToCustomAzan returns it at once.
     */
    public void setPathToCustomAzan(String path) {
        editor.putString(PATH_TO_CUSTOM_AZAN, path).apply();
    }

    public String getPathToCustomAzan() {
        return sharedPreferences.getString(PATH_TO_CUSTOM_AZAN, null);
    }

    /**
     * Unlike getStateAlarm there is no range check, so an index outside 0-5 throws; an unset key
     * returns 0.
     */
    public int getSilentModeState(int alarm) {
        return sharedPreferences.getInt(
                SILENT_MODE_STATE[alarm],
                0
        );
    }

    /**
     * Applied through the shared editor, so a following get sees the new state at once.
     */
    public void setSilentModeState(int alarm, int state) {
        editor.putInt(SILENT_MODE_STATE[alarm], state).apply();
    }

    public void setBackgroundModeFABs(int whichFAB, int mode) {
        editor.putInt(PREF_BACKGROUND_MODE[whichFAB], mode).apply();
    }

    public int getBackgroundModeFABs(int whichFab) {
        return sharedPreferences.getInt(PREF_BACKGROUND_MODE[whichFab], 0);
    }

    /**
     * Returns the literal "default" when no locale has been chosen.
     */
    public String getLocale() {
        return sharedPreferences.getString(LOCALE, "default");
    }

    public void setLocale(String locale) {
        editor.putString(LOCALE, locale).apply();
    }

    public boolean isCompassHintShowed() {
        return sharedPreferences.getBoolean(COMPASS_HINT_SHOWED, false);
    }

    public void setCompassHintShowed(boolean isShowed) {
        editor.putBoolean(COMPASS_HINT_SHOWED, isShowed);
        editor.apply();
    }

    public boolean isSalawatOnFridaysEnabled() {
        return sharedPreferences.getBoolean(IS_SALAWAT_ON_FRIDAYS_ENABLED, true);
    }

    public void setSalawatOnFridaysEnabled(boolean isEnabled) {
        editor.putBoolean(IS_SALAWAT_ON_FRIDAYS_ENABLED, isEnabled);
        editor.apply();
    }

    /**
     * Returns 0 when no salawat time has been stored.
     */
    public long getSalawatTime() {
        return sharedPreferences.getLong(SALAWAT_ALARM_TIME, 0);
    }

    public void setSalawatTime(long timeInMillis) {
        editor.putLong(SALAWAT_ALARM_TIME, timeInMillis);
        editor.apply();
    }

    /**
     * The default is DateUtils.getMillisFromMinutes(60), the millisecond value for one hour.
     */
    public long getSalawatInterval() {
        return sharedPreferences.getLong(
                SALAWAT_ALARM_INTERVAL,
                DateUtils.getMillisFromMinutes(60)
        );
    }

    /**
     * Stores the value as given, with no unit conversion, so it is read back in whatever unit the
     * caller used.
     */
    public void setSalawatInterval(long periodMinutes) {
        editor.putLong(SALAWAT_ALARM_INTERVAL, periodMinutes);
        editor.apply();
    }

    /**
     * The default is the resource string formatted with the argument 1.
     */
    public String getSalawatIntervalString() {
        return sharedPreferences.getString(
                SALAWAT_ALARM_INTERVAL_STRING,
                context.getString(R.string.salawat_every_hour, 1)
        );
    }

    public void setSalawatIntervalString(String string) {
        editor.putString(SALAWAT_ALARM_INTERVAL_STRING, string);
        editor.apply();
    }

    public int getCurrentBead() {
        return sharedPreferences.getInt(CURRENT_BEAD, 0);
    }

    public void setCurrentBead(int bead) {
        editor.putInt(CURRENT_BEAD, bead);
        editor.apply();
    }

    /**
     * Outside 0-4 it returns the counter resource string instead of reading a key.
     */
    public String getBeadTitle(int beadNumber) {
        return beadNumber >= 0 && beadNumber < BEADS_TITLES.length ?
            sharedPreferences.getString(BEADS_TITLES[beadNumber], context.getString(R.string.counter)) :
            context.getString(R.string.counter);
    }

    public void setBeadTitle(int beadNumber, String title) {
        editor.putString(BEADS_TITLES[beadNumber], title);
        editor.apply();
    }

    /**
     * Returns 0 both for an unset key and for a bead number outside 0-4.
     */
    public int getBeadCount(int beadNumber) {
        return beadNumber >= 0 && beadNumber < BEADS_COUNT.length ?
            sharedPreferences.getInt(BEADS_COUNT[beadNumber], 0) :
            0;
    }

    public void setBeadCount(int beadNumber, int count) {
        editor.putInt(BEADS_COUNT[beadNumber], count);
        editor.apply();
    }

    public boolean isBeadsBought() {
        return sharedPreferences.getBoolean(IS_BOUGHT_BEADS, false);
    }

    public void setBeadsBought(boolean isBought) {
        editor.putBoolean(IS_BOUGHT_BEADS, isBought);
        editor.apply();
    }

    public int getBeadInterval(int beadNumber) {
        return beadNumber >= 0 && beadNumber < BEADS_INTERVALS.length ?
            sharedPreferences.getInt(BEADS_INTERVALS[beadNumber], DEFAULT_INTERVAL) :
            DEFAULT_INTERVAL;
    }

    public void setBeadInterval(int beadNumber, int interval) {
        editor.putInt(BEADS_INTERVALS[beadNumber], interval);
        editor.apply();
    }

    public boolean isAlKahfEnabled() {
        return sharedPreferences.getBoolean(IS_AL_KAHF_ENABLED, true);
    }

    public void setAlKahfEnabled(boolean isEnabled) {
        editor.putBoolean(IS_AL_KAHF_ENABLED, isEnabled);
        editor.apply();
    }

    /**
     * Stored with putInt under a private key, so only this pair of methods reads or writes it.
     */
    public void setSummerTime(int isSummerTime) {
        editor.putInt(IS_SUMMER_TIME, isSummerTime);
        editor.apply();
    }

    public int getSummerTime() {
        return sharedPreferences.getInt(IS_SUMMER_TIME, 0);
    }

    public boolean isSalawatEnabled() {
        return sharedPreferences.getBoolean(IS_SALAWAT_ENABLED, true);
    }

    public void setSalawatEnabled(boolean isEnabled) {
        editor.putBoolean(IS_SALAWAT_ENABLED, isEnabled);
        editor.apply();
    }

    public void setStdNotificationSound(boolean isEnabled) {
        editor.putBoolean(STD_NOTIFICATION_SOUND, isEnabled);
        editor.commit();
    }

    public boolean getStdNotificationSound() {
        return sharedPreferences.getBoolean(STD_NOTIFICATION_SOUND, true);
    }

    public void setNotificationSoundUri(String uri) {
        editor.putString(NOTIFICATION_SOUND_URI, uri);
        editor.commit();
    }

    /**
     * Returns null when no custom sound URI has been stored.
     */
    public String getNotificationSoundUri() {
        return sharedPreferences.getString(NOTIFICATION_SOUND_URI, null);
    }

    public void setNotificationRakaatMsgEnabled(boolean enabled) {
        editor.putBoolean(NOTIFICATION_RAKAAT_MSG_ENABLED, enabled);
        editor.apply();
    }

    public boolean isNotificationRakaatMsgEnabled() {
        return sharedPreferences.getBoolean(NOTIFICATION_RAKAAT_MSG_ENABLED, true);
    }

    public void setSalawatStartPeriod(long timeInMillis) {
        editor.putLong(SALAWAT_START_PERIOD, timeInMillis);
        editor.apply();
    }

    /**
     * The default starts at epoch 0 in the device's time zone and sets hour 8 and minute 0;
     * seconds and milliseconds stay 0. The result is 08:00 local on the local day that contains
     * epoch 0. For example, in UTC+3 that day starts at 03:00 local, and 08:00 local is 5 hours
     * after epoch, which is 18,000,000 ms.
     */
    public long getSalawatStartPeriod() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR_OF_DAY, 8);
        return sharedPreferences.getLong(SALAWAT_START_PERIOD, c.getTimeInMillis());
    }

    public void setSalawatEndPeriod(long timeInMillis) {
        editor.putLong(SALAWAT_END_PERIOD, timeInMillis);
        editor.apply();
    }

    /**
     * Built the same way as the start period, but with hour 18. In UTC+3 this gives 15 hours after
     * epoch, which is 54,000,000 ms.
     */
    public long getSalawatEndPeriod() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR_OF_DAY, 18);
        return sharedPreferences.getLong(SALAWAT_END_PERIOD, c.getTimeInMillis());
    }

}
