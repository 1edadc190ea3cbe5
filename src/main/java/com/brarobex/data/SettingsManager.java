/*
 * Keeps the app's settings in one private SharedPreferences file and reads and writes them through
 * a single editor created once per instance. Covered are the current city and its calculation
 * parameters, adhan sounds and custom sound paths, pre-adhan times, reminders, prayer-bead
 * counters, widget look, tutorial flags and database bookkeeping. Most values are one key with a
 * default. Some getters chain fallbacks: a per-prayer adhan or custom path falls back to the
 * all-prayers value. getCurrentCity and setCurrentCity move a whole City in and out of many keys.
 * Enums are saved either by ordinal or by name, which ties saved data to the enum's constant order
 * or names.
 */
package com.brarobex.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarobex.BuildConfig;
import com.brarobex.R;
import com.brarobex.entity.City;
import com.brarobex.entity.CustomCalculationMethod;
import com.brarobex.entity.FavouriteCity;
import com.brarobex.entity.Namaz;
import com.brarobex.page.qibla.manager.Preferences;
import com.brarobex.ui.dialogs.AlDuhaSettingsDialog;
import com.brarobex.notifications.notification_widget.NotificationWidgetService;
import com.brarobex.ui.widget.widget.TimetableMode;
import com.brarobex.utils.AdhanUtils;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.LocaleUtilKt;
import com.brarobex.utils.NumberUtils;
import com.brarobex.utils.PreAdhanUtils;
import com.brarobex.utils.WidgetUtils;

import java.util.Locale;

/**
 * Typed accessors over the single "BraroBex" SharedPreferences file. The string values of the key
 * constants are what is stored on disk, so they must stay as they are, even where they differ from
 * the constant's name. Changing one orphans the saved value and the getter falls back to its
 * default. Setters that use commit write synchronously and block the caller; those that use apply
 * write in the background.
 */
public class SettingsManager {

    /**
     * Public so other code can open the same preferences file by this name and see the same stored
     * values this class reads and writes.
     */
    public static final String SHARED_PREFERENCES_NAME = "BraroBex";
    private static final String DATABASE_NAME = "databaseName";
    private static final String DATABASE_VERSION = "databaseVersionn";
    private static final String PACKAGE_VERSION = "packageVersion";
    private static final String DATABASE_NAME_TO_DOWNLOAD = "databaseNameToDownload";
    private static final String IS_DATABASE_UPDATE_CANCELLED = "isDatabaseCancelled";
    private static final String IS_NEW_VERSION_ASKED = "isNewVersionAsked";
    private static final String IS_FIRST_LAUNCH = "isFirstLaunchV3";
    private static final String IS_TIMEZONE_UPDATED = "isTimezoneUpdated";
    private static final String IS_CALCULATED_TIME_ENABLED = "isCalculatedTimeEnabled";
    private static final String CALCULATION_METHOD = "calculationMethod";
    private static final String JURISTIC_METHOD = "juristicMethod";
    private static final String ADJUSTING_METHOD = "adjustingMethod";
    private static final String CUSTOM_CALCULATION_METHOD = "custom_calculation_method";
    private static final String CURRENT_THEME = "currentTheme";
    private static final String IS_THEMES_UPDATES_CHANGED = "isThemesUpdatesChanged";
    private static final String CITY_ID = "cityIdNew";
    private static final String LAST_CITY_ID = "lastCityId";
    private static final String ALKAHF_PAGE = "alkahfPage";
    private static final String ALKAHF_ITEM = "alkahfItem";
    private static final String CITY_DELTAS_ID = "cityDeltasId";
    private static final String CITY_COUNTRY_CODE = "cityCountryCode";
    private static final String CITY_NAME = "cityName";
    private static final String CITY_LATITUDE = "cityLatitude";
    private static final String CITY_LONGITUDE = "cityLongitude";
    private static final String CITY_GMT = "cityGmtInteger";
    /**
     * A template rather than a key: the city id is formatted into it, giving one timestamp key per
     * city, e.g. city 42 gives "prayerDays42Timestamp".
     */
    private static final String PRAYER_DAYS_TIMESTAMP = "prayerDays%dTimestamp";
    private static final String CITIES_TIMESTAMP = "citiesTimestamp";
    private static final String CITY_DELTAS_VALUES = "cityDeltasValues";
    private static final String CITY_TIMEZONE = "city_timezone";
    private static final String GMT_OFFSET = "cityTimezoneInteger";
    private static final String NEXT_HOLIDAY_ID = "nextHolidayId";
    private static final String NEXT_NAMAZ_INDEX = "nextNamazIndex";
    private static final String IS_SERENITY_THEME_BOUGHT = "isSerenityThemeBought";
    private static final String IS_SAHARA_THEME_BOUGHT = "isSaharaThemeBought";
    private static final String IS_BOUGHT_BEADS = "isBoughtBeads";
    private static final String IS_ADHAN_PLAY = "isAdhanPlay";
    private static final String IS_ONE_SOUND_FOR_ALL_PRAYERS = "isOneSoundForAllPrayers";
    private static final String NAMAZ_AZAN_SOUND = "namazAzanSound";
    private static final String NAMAZ_AZAN_INDEX = "namazAzanIndex";
    private static final String INTERVAL_VALUE = "intervalValue";
    private static final String FAVORITES_PURCHASE = "favoritesPurchase";
    private static final String IS_DATABASE_CHANGED = "isDatabaseChanged";
    private static final String IS_PRE_ADHAN_NOTIFICATION_ENABLED = "isPreAdhanNotificationEnabled";
    private static final String PRE_ADHAN_ALERT_SOUND = "preAdhanAlertSound";
    private static final String SALAWAT_START_PERIOD = "salawatStartPeriod";
    private static final String SALAWAT_END_PERIOD = "salawatEndPeriod";
    private static final String SCHEDULED_PRAYER_DAY_INDEX = "scheduledPrayerDayIndex";
    private static final String SCHEDULED_NAMAZ_INDEX = "scheduledNamazIndex";
    private static final String HOLIDAY_TIME = "holidayTime";
    private static final String PRE_ADHAN_TIME_FAJR = "preAdhanTimeFajr";
    private static final String PRE_ADHAN_TIME_DHUHR = "ipreAdhanTimeDhuhr";
    private static final String PRE_ADHAN_TIME_ASR = "preAdhanTimeAsr";
    private static final String PRE_ADHAN_TIME_MAGHRIB = "preAdhanTimeMaghrib";
    private static final String PRE_ADHAN_TIME_ISHA = "preAdhanTimeIsha";
    private static final String IS_HOLIDAYS_ENABLED = "isHolidaysEnabled";
    private static final String DAY_WIDGET_INSTANTIATED = "dayWidgetInstantiated";
    private static final String MINIM_WIDGET_INSTANTIATED = "minimalisticWidgetInstantiated";
    private static final String WIDGET_INSTANTIATED = "widgetInstantiated";
    private static final String WIDGET_SMALL_INSTANTIATED = "widgetSmallInstantiated";
    /**
     * These three arrays run in parallel over five bead slots. One index from 0 to 4 picks the
     * title, count and interval of the same bead.
     */
    private static final String BEADS_TITLES[] = {"beadTitle1", "beadTitle2", "beadTitle3", "beadTitle4", "beadTitle5"};
    private static final String BEADS_COUNT[] = {"beadCount1", "beadCount2", "beadCount3", "beadCount4", "beadCount5"};
    private static final String BEADS_INTERVALS[] = {"beadInterval1", "beadInterval2", "beadInterval3", "beadInterval4", "beadInterval5"};
    private static final String CURRENT_BEAD = "curBead";
    /**
     * Six slots indexed 0 to 5. Slot 0 holds the same key string as STATE_ALARM[0], so index 0 of
     * either array reads and writes one shared stored int.
     */
    private static final String SILENT_MODE_STATE[] = {"nullableStateForSunrise", "silent1", "silent2", "silent3", "silent4", "silent5"};
    /**
     * Three FAB positions, indexed 0 to 2 by setBackgroundModeFABs and getBackgroundModeFABs.
     */
    private static final String PREF_BACKGROUND_MODE[] = {"modeFab1", "modeFab2", "modeFabEllipsis"};
    public static final String LOCALE = "locale";
    private static final String HADITH_NOTIF_ENABLED = "hadithNotificationEnabled";
    private static final String HADITH_LAST_NOTIFICATION_TIME = "hadithLastNotificationTime";
    private static final String HADITH_CARD_INDEX = "hadithCardIndexInt";
    private static final String HADITH_LAST_CARD_INDEX = "hadithLastCardIndexInt";
    private static final String IS_SALAWAT_ON_FRIDAYS_ENABLED = "isSalaeatOnFridaysEnabled";
    private static final String SALAWAT_ALARM_TIME = "salawatAlarmTime";
    private static final String SALAWAT_ALARM_INTERVAL = "salawatAlarmInterval";
    private static final String COMPASS_HINT_SHOWED = "compassHintShowed";
    /**
     * Same text as the literal default in getLocale, so callers can compare the stored locale with
     * this constant to tell that no locale was ever saved.
     */
    public static final String UNDEFINED = "undefined";
    private static final String TASBIH_HEIGHT = "tasbihHeight";
    /**
     * Both products are worked out in int and then widened to long; 28,800,000 and 64,800,000 fit
     * in an int. The Salawat period getters return these values when the stored one is missing or
     * outside one day.
     */
    public static final long SALAWAT_START_DEFAULT_VAL = 1000 * 60 * 60 * 8; // 8 a.m.
    public static final long SALAWAT_END_DEFAULT_VAL = 1000 * 60 * 60 * 18; // 6 p.m.
    private static final String TAHAJJUD_IS_ENABLED = "tahajjudIsEnabled";
    private static final String AUTODETECT_GPS_DIALOG_SHOWED = "autodetectGpsDialogShowed";
    private static final String AUTODETECT_LAST_CITY_ID = "autodetectLastCityId";
    private static final String TIMETABLE_LAST_CHECKED_CITY_ID = "timetableLastCheckedCityId";
    private static final String TIMETABLE_IS_UPDATED_FOR_LAST_CHECKED_CITY = "timetableIsUpdatedForLastCheckedCity";
    private static final String TAHAJJUD_ALARM_TIME_RATIO = "tahajjudAlarmTimeRatio";
    private static final String TAHAJJUD_INTERVAL_LOWER_BOUND = "tahajjudIntervalLowerBound";
    private static final String TAHAJJUD_INTERVAL_UPPER_BOUND = "tahajjudIntervalUpperBound";
    private static final String TAHAJJUD_ALARM_TIME = "tahajjudAlarmTime";
    private static final String TAHAJJUD_FOCUSED_DAY = "tahajjudFocusedDay";
    private static final String TAHAJJUD_IS_NEEDS_UPDATE_MAIN_SCREEN = "tahajjud_is_needs_update_main_screen";
    private static final String TAHAJJUD_NEEDS_TO_UPDATE = "tahajjudNeedsUpdate";
    private static final String TAHAJJUD_NEEDS_TO_UPDATE_AFTER = "tahajjudNeedsUpdateAfter";
    private static final String TAHAJJUD_SOUND_INDEX = "tahajjudSoundIndex";
    private static final String PATH_TO_CUSTOM_AZAN = "pathToCustomAzan";            // Legacy. Used for all namaz adhan when there is no specific one for namaz
    private static final String PATH_TO_CUSTOM_AZAN_FAJR = "pathToCustomAzanFajr";
    private static final String PATH_TO_CUSTOM_AZAN_DHUHR = "pathToCustomAzanDhuhr";
    private static final String PATH_TO_CUSTOM_AZAN_ASR = "pathToCustomAzanAsr";
    private static final String PATH_TO_CUSTOM_AZAN_MAGHRIB = "pathToCustomAzanMaghrib";
    private static final String PATH_TO_CUSTOM_AZAN_ISHA = "pathToCustomAzanIsha";
    private static final String QURAN_TRANSLATION = "quranTranslation";
    private static final String QURAN_LOCATION = "quranLocation";
    private static final String QURAN_READER = "quranReader";
    private static final String QURAN_BACKGROUND = "quranBackground";
    private static final String QURAN_FONT = "quranFont";
    private static final String QURAN_AUTOSCROLL_ENABLED = "quranAutoscrollEnabled";
    private static final String ASR_AZAN_SOUND = "asrAzanSound";
    private static final String DHUHR_AZAN_SOUND = "dhuhrAzanSound";
    private static final String MAGHRIB_AZAN_SOUND = "maghribAzanSound";
    private static final String ISHA_AZAN_SOUND = "ishaAzanSound";
    private static final String FAJR_AZAN_SOUND = "fajrAzanSound";
    private static final String IS_MUTE_TASBIH = "isMuteTasbih";
    private final static String TUTORIAL_FINETUNE_TIMING = "tutorialFinetuneTiming";
    private final static String TUTORIAL_SWIPE_TO_SEE_NEXT_DAY = "tutorialSwipeToSeeNextDay";
    private final static String TUTORIAL_ALARM_WIDGET = "tutorialAlarmWidget";
    private final static String TUTORIAL_SHOW_FAVORITES = "tutorialSHowFavorites";
    private final static String TUTORIAL_POPUP_FAB = "tutorialPopupFab";
    private final static String TUTORIAL_VIBRO = "tutorialVibro";
    private final static String TUTORIAL_BEADS_INTERVAL = "tutorialBeadsInterval";
    private final static String TUTORIAL_BEADS_NAME = "tutorialBeadsName";
    private final static String TUTORIAL_BIG_NUMBER = "tutorialBigNumber";
    private final static String TUTORIAL_MUTE = "tutorialMute";
    private final static String TUTORIAL_SHOW_MAP = "tutorialShowMap";
    private final static String TUTORIAL_TAHAJJUD_ALARM = "tutorialTahajjudAlarm";
    private final static String TUTORIAL_RETURN_CURRENT_DATE = "tutorialReturnCurrentDate";
    private final static String TUTORIAL_CAN_SHOW_ON_START = "tutorialCanShowOnStart";
    private final static String TUTORIAL_CAN_SHOW_ON_START_LOCATION = "tutorialCanShowOnStartLocation";
    private final static String TUTORIAL_CHANGE_LOCATION = "tutorialChangeLocation";
    private static final String REMOTE_VIEW_ENABLED = "remoteViewEnabled";
    private static final String REMOTE_VIEW_THEME = "remoteViewTheme";
    private static final String MUTE_NOTIFICATION_SOUND_WITH_BUTTON = "muteNotificationSoundWithButton";
    private static final String REMOTE_VIEW_UNLOCK_SCREEN_ENABLED = "remoteViewUnlockScreenEnabled";
    private static final String IS_VIBRATE_WITH_ADHAN = "isVibrateWithAdhan";
    private static final String IS_SHOWED_HINT_FOR_EXTERNAL_CITY = "isShowedHintForExternalCity";
    private static final String FAVORITES_CITIES_CACHE = "favoritesCitiesCache";
    private static final String IS_SHOW_FAVORITE_CITIES = "isShowFavoriteCities";
    private static final String WIDGET_ACTIVE_ITEM_COLOR = "widget_active_item_color";
    private static final String WIDGET_NOT_ACTIVE_ITEM_COLOR = "widget_not_active_item_color";
    private static final String WIDGET_BACKGROUND_TRANSPARENCY = "widget_background_transparency";
    private static final String WIDGET_MONTH_MODE = "widget_month_mode";
    private static final String WIDGET_TIMETABLE_MODE = "widgetTimetableMode";
    private static final String IS_ALARM_CLOCK_ALLOWED = "alarmClockAllowed";
    private static final String GEONAMES_ACCOUNT = "geonames_account";
    private static final String ADHAN_VOLUME = "adhanVolume";
    private static final String ADHAN_VIBRATION_LENGTH = "adhanVibrationLength";
    private static final String IS_24_TIME_FORMAT = "is24TimeFormat";
    private static final String TUTORIAL_SWIPE_BACK_SETTINGS = "tutorialSwipeBackFromSettings";
    private static final String ISLAMIC_CALENDAR_CORRECTION = "islamicCalendarCorrection"; // Legacy. Auto correction of any type.
    private static final String USER_ISLAMIC_CALENDAR_CORRECTION = "userIslamicCalendarCorrection"; // Hijri calendar offset correction by user
    private static final String IS_ISLAMIC_CALENDAR_ENABLED = "isISlamicCalendarEnabled"; // Show Hijra calendar
    private static final String IS_SUNRISE_INFO_SHOWED = "sunriseInfoShowed";
    private static final String HIJRI_CORRECTION_OFFSET = "hijriCorrectionOffset";
    private static final String IS_FOREGROUND_SERVICE = "isForegroundServiceAllowed";
    private static final String IS_BATTERY_OPTIMIZATION_SHOWED = "isBatteryOptimizationShowed";
    private static final String IS_RELOAD_PROGRAM_DATA = "isReloadProgramData"; // Need to reload data
    private static final String WIDGET_TODAY_FAJR = "widgetTodayFajr";
    private static final String WIDGET_TODAY_SUNRISE = "widgetTodaySunrise";
    private static final String IS_LOCATION_PERMISSIONS_DIALOG_SHOWED = "is_location_permissions_dialog_showed";
    private static final String SALAT_AL_DUHA_OFFSET = "salatAlDuhaOffset";
    private static final String SALAT_AL_DUHA = "salatAlDuha";
    private static final String SALAT_AL_DUHA_ALERT_SOUND = "salatAlDuhaSound";
    private static final String APP_VERSION = "appVersion";
    /**
     * The 1000L literal makes the whole product a long, 3,600,000 milliseconds.
     */
    public static final long MILLS_IN_HOUR = 1000L * 60 * 60;
    public static final int DEFAULT_AL_DUHA_OFFSET = 50;
    private static final String NOTIFICATION_RAKAAT_MSG_ENABLED = "rakaatMsgEnabled";
    private static final String IS_SALAWAT_ENABLED = "isSalawatEnabled";
    private static final String IS_ALKAHF_ENABLED = "isAlKahfEnabled";
    private static final String DAY_WIDGET_SHOW_HIJRI = "day_widget_show_hijri";
    private static final String USER_DEBUG_MODE = "userDebugMode";
    /**
     * Shared default of getIntervalValue and getBeadInterval, used when nothing is stored or the
     * bead index is out of range.
     */
    private static final int DEFAULT_INTERVAL = 33;
    /**
     * Six alarm-state slots, indexed 0 to 5; getStateAlarm checks this range but setStateAlarm
     * does not.
     */
    private static final String[] STATE_ALARM = {"nullableStateForSunrise", "stateAlarm1", "stateAlarm2", "stateAlarm3", "stateAlarm4", "stateAlarm5"};
    /**
     * Stays null when the constructor gets a null context.
     */
    private SharedPreferences preferences;
    /**
     * A single editor serves every setter. Each apply or commit flushes all puts made through it
     * so far, and apply updates the in-memory values at once, so a getter called straight after an
     * apply setter already sees the new value.
     */
    private SharedPreferences.Editor editor;
    /**
     * Kept only to resolve string-resource defaults: city name, bead titles and the database name.
     */
    private Context context;

    public SettingsManager(Context context) {
        // With a null context the fields stay null, and any later getter or setter throws
        // NullPointerException, so callers need a real context before using the instance.
        if(context == null) return;
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE, so only this app's process reads the file.
        preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
        // The editor is created once here and reused for the instance's whole life instead of
        // calling edit() in each setter.
        editor = preferences.edit();
    }

    /**
     * numberOfBead must be 0 to 5; any other index throws ArrayIndexOutOfBoundsException before
     * anything is written.
     */
    public void setStateAlarm(int numberOfBead, int number){
        editor.putInt(STATE_ALARM[numberOfBead], number).apply();
    }

    public int getStateAlarm(int numberOfBead){
        // Valid indexes read their slot with default 3. Any index outside 0 to 5, e.g. -1 or 6,
        // returns 1 without touching storage.
        return (numberOfBead>=0 && numberOfBead < STATE_ALARM.length) ? preferences.getInt(STATE_ALARM[numberOfBead], 3) : 1;
    }

    @Deprecated
    private AdhanUtils.Adhan getNamazAzan() {
        // The stored int is an enum ordinal used as an index into values(). Adhan constants must
        // keep their order, and a stored number at or above the constant count throws
        // ArrayIndexOutOfBoundsException. A missing key gives the first constant.
        return AdhanUtils.Adhan.values()[preferences.getInt(NAMAZ_AZAN_SOUND, 0)];
    }

    @Deprecated
    private void setNamazAzan(AdhanUtils.Adhan adhan) {
        // Writes the all-prayers sound that every per-prayer getter falls back to when its own key
        // is absent.
        editor.putInt(NAMAZ_AZAN_SOUND, adhan.ordinal()).apply();
    }

    @Deprecated
    public void setIsOneSoundForAllPrayers(boolean isOneSound) {
        // Sets the flag read by isOneSoundForAllPrayers, which defaults to true when never
        // written.
        editor.putBoolean(IS_ONE_SOUND_FOR_ALL_PRAYERS, isOneSound);
        editor.apply();
    }

    @Deprecated
    public String getCustomAdhanLegacy() {
        // Defaults to null. Each per-prayer custom path getter uses this value as its fallback, so
        // null here means no custom path anywhere that lacks its own key.
        return preferences.getString(PATH_TO_CUSTOM_AZAN, null);
    }

    @Deprecated
    public void setCustomAdhanLegacy(String path) {
        // commit writes synchronously, so the path is on disk before the call returns.
        editor.putString(PATH_TO_CUSTOM_AZAN, path).commit();
    }

    public AdhanUtils.Adhan getAdhanForNamaz(AdhanUtils.AdhanNamaz namaz) {
        // Each named prayer reads its own key. ALL, and any constant without a case, takes the
        // default branch and returns the all-prayers sound.
        switch (namaz) {
            case FAJR:
                return getFajrAzan();
            case DHUHR:
                return getDhuhrAzan();
            case ASR:
                return getAsrAzan();
            case MAGHRIB:
                return getMaghribAzan();
            case ISHA:
                return getIshaAzan();
            case ALL:
            default:
                return getNamazAzan();
        }
    }

    public void setAdhanForNamaz(AdhanUtils.AdhanNamaz namaz, AdhanUtils.Adhan adhan) {
        // There is no default branch: a constant not listed here writes nothing. ALL writes only
        // the all-prayers key and leaves any per-prayer keys as they are.
        switch (namaz) {
            case FAJR:
                setFajrAzan(adhan);
                break;
            case DHUHR:
                setDhuhrAzan(adhan);
                break;
            case ASR:
                setAsrAzan(adhan);
                break;
            case MAGHRIB:
                setMaghribAzan(adhan);
                break;
            case ISHA:
                setIshaAzan(adhan);
                break;
            case ALL:
                setNamazAzan(adhan);
                break;
        }
    }

    private AdhanUtils.Adhan getFajrAzan() {
        // The all-prayers sound is the default, so a Fajr sound never set follows it. Example:
        // all-prayers ordinal 2, no Fajr key, gives values()[2]. The fallback is read on every
        // call, even when the Fajr key exists.
        return AdhanUtils.Adhan.values()[preferences.getInt(FAJR_AZAN_SOUND, getNamazAzan().ordinal())];
    }

    private void setFajrAzan(AdhanUtils.Adhan adhan) {
        // Writes only the Fajr key; the other prayers and the all-prayers value stay unchanged.
        editor.putInt(FAJR_AZAN_SOUND, adhan.ordinal()).apply();
    }


    private AdhanUtils.Adhan getDhuhrAzan() {
        // Same fallback as Fajr: with no Dhuhr key stored, the current all-prayers sound is
        // returned.
        return AdhanUtils.Adhan.values()[preferences.getInt(DHUHR_AZAN_SOUND, getNamazAzan().ordinal())];
    }

    private void setDhuhrAzan(AdhanUtils.Adhan adhan) {
        editor.putInt(DHUHR_AZAN_SOUND, adhan.ordinal()).apply();
    }

    private AdhanUtils.Adhan getAsrAzan() {
        // Falls back to the all-prayers sound when no Asr key is stored.
        return AdhanUtils.Adhan.values()[preferences.getInt(ASR_AZAN_SOUND, getNamazAzan().ordinal())];
    }

    private void setAsrAzan(AdhanUtils.Adhan adhan) {
        editor.putInt(ASR_AZAN_SOUND, adhan.ordinal()).apply();
    }

    private AdhanUtils.Adhan getMaghribAzan() {
        // Falls back to the all-prayers sound when no Maghrib key is stored.
        return AdhanUtils.Adhan.values()[preferences.getInt(MAGHRIB_AZAN_SOUND, getNamazAzan().ordinal())];
    }

    private void setMaghribAzan(AdhanUtils.Adhan adhan) {
        editor.putInt(MAGHRIB_AZAN_SOUND, adhan.ordinal()).apply();
    }

    private AdhanUtils.Adhan getIshaAzan() {
        // Falls back to the all-prayers sound when no Isha key is stored.
        return AdhanUtils.Adhan.values()[preferences.getInt(ISHA_AZAN_SOUND, getNamazAzan().ordinal())];
    }

    private void setIshaAzan(AdhanUtils.Adhan adhan) {
        editor.putInt(ISHA_AZAN_SOUND, adhan.ordinal()).apply();
    }

    public boolean isOneSoundForAllPrayers() {
        // Defaults to true, so an install that never saved the flag acts as if one sound serves
        // all prayers.
        return preferences.getBoolean(IS_ONE_SOUND_FOR_ALL_PRAYERS, true);
    }

    public String getCustomAdhanForNamaz(AdhanUtils.AdhanNamaz namaz) {
        // ALL, and any constant without a case, returns the all-prayers path. The other constants
        // read their own key, each falling back to that path.
        switch (namaz) {
            case FAJR:
                return getCustomAdhanForFajr();
            case DHUHR:
                return getCustomAdhanForDhuhr();
            case ASR:
                return getCustomAdhanForAsr();
            case MAGHRIB:
                return getCustomAdhanForMaghrib();
            case ISHA:
                return getCustomAdhanForIsha();
            case ALL:
            default:
                return getCustomAdhanLegacy();
        }
    }

    public void setCustomAdhanForNamaz(AdhanUtils.AdhanNamaz namaz, String path) {
        // ALL writes the all-prayers path, which every prayer without its own stored path then
        // returns. No default branch, so an unlisted constant writes nothing.
        switch (namaz) {
            case FAJR:
                setCustomAdhanForFajr(path);
                break;
            case DHUHR:
                setCustomAdhanForDhuhr(path);
                break;
            case ASR:
                setCustomAdhanForAsr(path);
                break;
            case MAGHRIB:
                setCustomAdhanForMaghrib(path);
                break;
            case ISHA:
                setCustomAdhanForIsha(path);
                break;
            case ALL:
                setCustomAdhanLegacy(path);
                break;
        }
    }

    private String getCustomAdhanForFajr() {
        // Example: all-prayers path "a.mp3" with no Fajr key returns "a.mp3". Once a Fajr path is
        // stored, that path wins and later changes to the all-prayers path no longer reach Fajr.
        return preferences.getString(PATH_TO_CUSTOM_AZAN_FAJR, getCustomAdhanLegacy());
    }

    private void setCustomAdhanForFajr(String path) {
        // On Android, putString with null removes the key, so passing null here makes Fajr fall
        // back to the all-prayers path again. The same holds for the other prayer setters below.
        editor.putString(PATH_TO_CUSTOM_AZAN_FAJR, path).commit();
    }

    private String getCustomAdhanForDhuhr() {
        return preferences.getString(PATH_TO_CUSTOM_AZAN_DHUHR, getCustomAdhanLegacy());
    }

    private void setCustomAdhanForDhuhr(String path) {
        // Synchronous like the Fajr setter; a null path removes the Dhuhr key.
        editor.putString(PATH_TO_CUSTOM_AZAN_DHUHR, path).commit();
    }

    private String getCustomAdhanForAsr() {
        return preferences.getString(PATH_TO_CUSTOM_AZAN_ASR, getCustomAdhanLegacy());
    }

    private void setCustomAdhanForAsr(String path) {
        // Synchronous; a null path removes the Asr key, which restores the fallback.
        editor.putString(PATH_TO_CUSTOM_AZAN_ASR, path).commit();
    }

    private String getCustomAdhanForMaghrib() {
        return preferences.getString(PATH_TO_CUSTOM_AZAN_MAGHRIB, getCustomAdhanLegacy());
    }

    private void setCustomAdhanForMaghrib(String path) {
        // Synchronous; a null path removes the Maghrib key, which restores the fallback.
        editor.putString(PATH_TO_CUSTOM_AZAN_MAGHRIB, path).commit();
    }

    private String getCustomAdhanForIsha() {
        return preferences.getString(PATH_TO_CUSTOM_AZAN_ISHA, getCustomAdhanLegacy());
    }

    private void setCustomAdhanForIsha(String path) {
        // Synchronous; a null path removes the Isha key, which restores the fallback.
        editor.putString(PATH_TO_CUSTOM_AZAN_ISHA, path).commit();
    }

    public boolean isFirstLaunch() {
        // True until setFirstLaunch has run once.
        return preferences.getBoolean(IS_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch() {
        // One-way: this class has no setter that puts the flag back to true, so it only resets if
        // the key or the file is removed.
        editor.putBoolean(IS_FIRST_LAUNCH, false);
        editor.apply();
    }

    public boolean isTimezoneUpdated() {
        // Defaults to false until setTimezoneUpdated(true) is called.
        return preferences.getBoolean(IS_TIMEZONE_UPDATED, false);
    }

    public void setTimezoneUpdated(boolean isUpdated) {
        editor.putBoolean(IS_TIMEZONE_UPDATED, isUpdated);
        editor.apply();
    }

    public boolean isCalculatedTimeEnabled() {
        // Defaults to false. setCurrentCity also writes it, from City.isExternal.
        return preferences.getBoolean(IS_CALCULATED_TIME_ENABLED, false);
    }

    public void setIsCalculatedTimeEnabled(boolean isCalculatedTimeEnabled) {
        editor.putBoolean(IS_CALCULATED_TIME_ENABLED, isCalculatedTimeEnabled);
        editor.apply();
    }

    public int getCalculationMethod() {
        // Missing key gives 8.
        int value = preferences.getInt(CALCULATION_METHOD, 8);
        // Only 0 to 13 pass. Example: stored 14 or -1 returns 8. The setter stores any int, so the
        // range is enforced only on read.
        return value < 0 || value > 13 ? 8 : value;
    }

    public void setCalculationMethod(int calculationMethod) {
        editor.putInt(CALCULATION_METHOD, calculationMethod);
        editor.apply();
    }

    public int getJuristicMethod() {
        int value = preferences.getInt(JURISTIC_METHOD, 0);
        // Only 0 or 1 pass; e.g. stored 2 returns 0.
        return value < 0 || value > 1 ? 0 : value;
    }

    public void setJuristicMethod(int juristicMethod) {
        editor.putInt(JURISTIC_METHOD, juristicMethod);
        editor.apply();
    }

    public int getAdjustingMethod() {
        int value = preferences.getInt(ADJUSTING_METHOD, 0);
        // Only 0 to 3 pass; e.g. stored 4 returns 0.
        return value < 0 || value > 3 ? 0 : value;
    }

    public void setAdjustingMethod(int adjustingMethod) {
        editor.putInt(ADJUSTING_METHOD, adjustingMethod);
        // Unlike the calculation and juristic setters, this one writes synchronously with commit.
        editor.commit();
    }

    public int getCityId() {
        // Defaults to 0 when no city was ever saved. setCurrentCity also uses this value to build
        // the prayer-days timestamp key.
        return preferences.getInt(CITY_ID, 0);
    }

    public void setCityId(int cityId) {
        editor.putInt(CITY_ID, cityId);
        editor.commit();
    }

    public int getDeltasId() {
        // Defaults to -2 when nothing is stored.
        return preferences.getInt(CITY_DELTAS_ID, -2);
    }

    public void setDeltasId(int deltasId) {
        editor.putInt(CITY_DELTAS_ID, deltasId);
        editor.commit();
    }

    public Long[] getDeltas() {
        // Deltas are saved as one colon-joined string. The default holds six zeros, so a missing
        // key yields six 0L values.
        String cityDeltas = preferences.getString(CITY_DELTAS_VALUES, "0:0:0:0:0:0");
        // The array length follows the stored string: "5:-3:2" gives three entries, not six.
        String[] deltasModified = cityDeltas.split(":");
        Long[] deltas = new Long[deltasModified.length];
        for (int i = 0; i < deltasModified.length; ++i) {
            try {
                deltas[i] = Long.parseLong(deltasModified[i]);
            } catch (NumberFormatException e) {
                // A part that does not parse becomes 0. Example: "5:x:null" gives [5, 0, 0].
                deltas[i] = 0L;
            }
        }
        return deltas;
    }

    public void setDeltas(Long[] deltas) {
        // A null array leaves whatever deltas are already stored.
        if(deltas == null) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < deltas.length; ++i) {
            if (i != 0) builder.append(":");
            // A null element is appended as "null", which getDeltas later reads back as 0.
            builder.append(deltas[i]);
        }
        editor.putString(CITY_DELTAS_VALUES, builder.toString()).apply();
    }

    /**
     * Read-modify-write over the whole string. id must be below the stored length, e.g. 0 to 5
     * with the default six values, or deltas[id] throws ArrayIndexOutOfBoundsException and nothing
     * is saved.
     */
    public void setDeltaWithId(int id, long delta){
        Long[] deltas = getDeltas();
        deltas[id] = delta;
        setDeltas(deltas);
    }

    public City getCurrentCity() {
        // Each getter applies its own default or range check, so on a fresh install the City holds
        // the default name, coordinates, country code and time zone, calculation method 8 and six
        // zero deltas. The country code is passed in two argument positions.
        City city = new City(getCityId(), getCityName(), getCityLatitude(), getCityLongitude(),
                getCityCountryCode(), getGmtOffset(), isCalculatedTimeEnabled(), getDeltas(),
                getDeltasId(), getCalculationMethod(), getJuristicMethod(), getAdjustingMethod(),
                getCityCountryCode(), getCityTimezone());
        // The custom method is set after construction and may be null when none is stored.
        city.setCustomCalculationMethod(getCustomCalculationMethod());
        return city;
    }

    public void setCurrentCity(City city) {
        String cityCountryCode;
        // The stored country string is the country's name when a country object is attached,
        // otherwise the raw country code. getNameWithCountryCode shows that string in brackets.
        if(city.country != null) {
            cityCountryCode = city.country.getName();
        } else {
            cityCountryCode = city.countryCode;
        }
        // Must run before setPrayerDaysTimestamp below: that call reads getCityId(), which only
        // returns the new city's id once this commit has happened.
        setCityId(city.id);
        setCityName(city.name);
        setCityLatitude(city.latitude);
        setCityLongitude(city.longitude);
        setCityCountryCode(cityCountryCode);
        setGmtOffset(city.gmtOffset);
        // The city's isExternal flag is what isCalculatedTimeEnabled later returns.
        setIsCalculatedTimeEnabled(city.isExternal);
        setDeltasId(city.deltasId);
        // If city.deltas is null, setDeltas returns early and the previous city's deltas stay
        // stored.
        setDeltas(city.deltas);
        setCalculationMethod(city.calculationMethod);
        setJuristicMethod(city.juristicMethod);
        setAdjustingMethod(city.adjustingMethod);

        // Passing null removes the cities timestamp, and the prayer-days timestamp of the new city
        // id, so both getters return null until the next download sets them.
        setCitiesTimestamp(null);
        setPrayerDaysTimestamp(getCityId(), null);
        setCityTimezone(city.getTimeZoneId());
        // A null method is written as the JSON text "null", which getCustomCalculationMethod
        // parses back to null.
        setCustomCalculationMethod(city.getCustomCalculationMethod());
    }

    public String getCityTimezone() {
        try {
            // Returns "Europe/Moscow" when the key is absent.
            return preferences.getString(CITY_TIMEZONE, "Europe/Moscow");
        } catch (ClassCastException ex) {
            ex.printStackTrace();
            return null;
        }
    }


    public void setCityTimezone(String ids) {
        // A null id removes the key, so the next read returns the default zone.
        editor.putString(CITY_TIMEZONE, ids);
        editor.commit();
    }

    public int getLastCityId() {
        // Defaults to -1 when nothing is stored.
        return preferences.getInt(LAST_CITY_ID, -1);
    }

    public void setLastCityId(int cityId) {
        editor.putInt(LAST_CITY_ID, cityId);
        editor.commit();
    }

    public int getAlKahfPage() {
        // Both Al-Kahf position values default to 1 and are written with commit.
        return preferences.getInt(ALKAHF_PAGE, 1);
    }

    public void setAlKahfPage(int page) {
        editor.putInt(ALKAHF_PAGE, page);
        editor.commit();
    }

    public int getAlKahfItem() {
        return preferences.getInt(ALKAHF_ITEM, 1);
    }

    public void setLastAlKahfItem(int item) {
        editor.putInt(ALKAHF_ITEM, item);
        editor.commit();
    }

    public String getCityName() {
        // The default is resolved from a string resource on every call, so it follows the current
        // locale's resources until a name is saved.
        return preferences.getString(CITY_NAME, context.getString(R.string.city_grozny));
    }

    private void setCityName(String cityName) {
        editor.putString(CITY_NAME, cityName);
        editor.commit();
    }

    public String getNameWithCountryCode() {
        StringBuilder cityBuilder = new StringBuilder(getCityName());
        // getCityCountryCode falls back to "RU" when the key is absent. Example: name "Kazan" and
        // code "RU" give "Kazan (RU)".
        if (getCityCountryCode() != null) {
            cityBuilder.append(" (")
                    .append(getCityCountryCode())
                    .append(")");
        }
        return cityBuilder.toString();
    }

    public String getCityLatitude() {
        // Coordinates are kept as strings and passed to City unparsed.
        return preferences.getString(CITY_LATITUDE, "43.317992");
    }

    private void setCityLatitude(String cityLatitude) {
        editor.putString(CITY_LATITUDE, cityLatitude);
        editor.commit();
    }

    public String getCityLongitude() {
        return preferences.getString(CITY_LONGITUDE, "45.698197");
    }

    private void setCityLongitude(String cityLongitude) {
        editor.putString(CITY_LONGITUDE, cityLongitude);
        editor.commit();
    }

    public Integer getGmtOffset() {
        Integer gmtOffset;
        try {
            // Current writes store an int. A value saved as a string makes getInt throw
            // ClassCastException, which leads to the string path below.
            gmtOffset = preferences.getInt(GMT_OFFSET, 0);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
            String gmtOffsetStr = preferences.getString(GMT_OFFSET, "0");
            // Example: stored string "3" gives 3, while "abc" fails both checks and gives 0.
            if (TextUtils.isDigitsOnly(gmtOffsetStr) || NumberUtils.isNumeric(gmtOffsetStr)) { // for compatibility with old versions
                gmtOffset = Integer.parseInt(gmtOffsetStr);
            } else {
                gmtOffset = 0;
            }
        }
        return gmtOffset;
    }

    private void setGmtOffset(Integer cityGmt) {
        // A null offset is stored as 0, and it is always stored as an int, so later reads take the
        // int path.
        if (cityGmt == null) cityGmt = 0;
        editor.putInt(GMT_OFFSET, cityGmt);
        editor.commit();
    }

    public String getCitiesTimestamp() {
        // Defaults to null, which is also what setCurrentCity leaves behind when it clears the
        // key.
        return preferences.getString(CITIES_TIMESTAMP, null);
    }

    public void setCitiesTimestamp(String timestamp) {
        editor.putString(CITIES_TIMESTAMP, timestamp);
        editor.commit();
    }

    public void setPrayerDaysTimestamp(int cityId, String timestamp) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so the same city id
        // always maps to the same key in both the getter and the setter.
        editor.putString(String.format(Locale.ENGLISH, PRAYER_DAYS_TIMESTAMP, cityId), timestamp);
        editor.commit();
    }

    public String getPrayerDaysTimestamp(int cityId) {
        return preferences.getString(String.format(Locale.ENGLISH, PRAYER_DAYS_TIMESTAMP, cityId), null);
    }

    public int getNextNamazIndex() {
        // Defaults to -1 when no index was saved; the scheduled indexes below use the same
        // default.
        return preferences.getInt(NEXT_NAMAZ_INDEX, -1);
    }

    public void setNextNamazIndex(int nextNamazIndex) {
        editor.putInt(NEXT_NAMAZ_INDEX, nextNamazIndex);
        editor.commit();
    }

    public int getIntervalValue() {
        // Defaults to DEFAULT_INTERVAL, 33, and is written with commit.
        return preferences.getInt(INTERVAL_VALUE, DEFAULT_INTERVAL);
    }

    public void setIntervalValue(int interval) {
        editor.putInt(INTERVAL_VALUE, interval);
        editor.commit();
    }

    public int getScheduledPrayerDayIndex() {
        return preferences.getInt(SCHEDULED_PRAYER_DAY_INDEX, -1);
    }

    public void setScheduledPrayerDayIndex(int scheduledPrayerDayIndex) {
        editor.putInt(SCHEDULED_PRAYER_DAY_INDEX, scheduledPrayerDayIndex);
        editor.commit();
    }

    public int getScheduledNamazIndex() {
        return preferences.getInt(SCHEDULED_NAMAZ_INDEX, -1);
    }

    public void setScheduledNamazIndex(int scheduledNamazIndex) {
        editor.putInt(SCHEDULED_NAMAZ_INDEX, scheduledNamazIndex);
        editor.commit();
    }

    public boolean isPreAdhanNotificationEnabled() {
        return preferences.getBoolean(IS_PRE_ADHAN_NOTIFICATION_ENABLED, false);
    }

    public void setPreAdhanNotificationEnabled(boolean isEnabled) {
        editor.putBoolean(IS_PRE_ADHAN_NOTIFICATION_ENABLED, isEnabled);
        editor.apply();
    }

    public void setHolidaysEnabled(boolean enabled) {
        editor.putBoolean(IS_HOLIDAYS_ENABLED, enabled);
        editor.apply();
    }

    public int getNextHolidayId() {
        return preferences.getInt(NEXT_HOLIDAY_ID, -1);
    }

    public void setNextHolidayId(int id) {
        editor.putInt(NEXT_HOLIDAY_ID, id);
        editor.apply();
    }

    public long getNextHolidayTime() {
        return preferences.getLong(HOLIDAY_TIME, -1);
    }

    public void setNextHolidayTime(long time) {
        editor.putLong(HOLIDAY_TIME, time);
        editor.apply();
    }

    public PreAdhanUtils.PreAdhanTime getPreAdhanNotificationNamaz(AdhanUtils.AdhanNamaz adhanNamaz) {
        // FAJR and the default branch share one case, so ALL, or any constant without its own
        // case, returns the Fajr pre-adhan time.
        switch (adhanNamaz) {
            case FAJR:
            default:
                return getPreAdhanTimeFajr();
            case DHUHR:
                return getPreAdhanTimeDhuhr();
            case ASR:
                return getPreAdhanTimeAsr();
            case MAGHRIB:
                return getPreAdhanTimeMaghrib();
            case ISHA:
                return getPreAdhanTimeIsha();
        }
    }

    public void setPreAdhanNotificationTime(AdhanUtils.AdhanNamaz adhanNamaz, PreAdhanUtils.PreAdhanTime preAdhanTime) {
        // No default branch: ALL, or an unlisted constant, writes nothing.
        switch (adhanNamaz) {
            case FAJR:
                setPreAdhanTimeFajr(preAdhanTime);
                break;
            case DHUHR:
                setPreAdhanTimeDhuhr(preAdhanTime);
                break;
            case ASR:
                setPreAdhanTimeAsr(preAdhanTime);
                break;
            case MAGHRIB:
                setPreAdhanTimeMaghrib(preAdhanTime);
                break;
            case ISHA:
                setPreAdhanTimeIsha(preAdhanTime);
                break;
        }
    }

    private PreAdhanUtils.PreAdhanTime getPreAdhanTimeFajr() {
        // Stored as an ordinal with default 0, so PreAdhanTime constants must keep their order. A
        // stored int at or above the constant count throws ArrayIndexOutOfBoundsException. The
        // same holds for the four getters below.
        return PreAdhanUtils.PreAdhanTime.values()[preferences.getInt(PRE_ADHAN_TIME_FAJR, 0)];
    }

    private void setPreAdhanTimeFajr(PreAdhanUtils.PreAdhanTime time) {
        // Only the Fajr key changes; each prayer has its own key with no shared fallback.
        editor.putInt(PRE_ADHAN_TIME_FAJR, time.ordinal()).apply();
    }

    private PreAdhanUtils.PreAdhanTime getPreAdhanTimeDhuhr() {
        return PreAdhanUtils.PreAdhanTime.values()[preferences.getInt(PRE_ADHAN_TIME_DHUHR, 0)];
    }

    private void setPreAdhanTimeDhuhr(PreAdhanUtils.PreAdhanTime time) {
        editor.putInt(PRE_ADHAN_TIME_DHUHR, time.ordinal()).apply();
    }

    private PreAdhanUtils.PreAdhanTime getPreAdhanTimeAsr() {
        return PreAdhanUtils.PreAdhanTime.values()[preferences.getInt(PRE_ADHAN_TIME_ASR, 0)];
    }

    private void setPreAdhanTimeAsr(PreAdhanUtils.PreAdhanTime time) {
        editor.putInt(PRE_ADHAN_TIME_ASR, time.ordinal()).apply();
    }

    private PreAdhanUtils.PreAdhanTime getPreAdhanTimeMaghrib() {
        return PreAdhanUtils.PreAdhanTime.values()[preferences.getInt(PRE_ADHAN_TIME_MAGHRIB, 0)];
    }

    private void setPreAdhanTimeMaghrib(PreAdhanUtils.PreAdhanTime time) {
        editor.putInt(PRE_ADHAN_TIME_MAGHRIB, time.ordinal()).apply();
    }

    private PreAdhanUtils.PreAdhanTime getPreAdhanTimeIsha() {
        return PreAdhanUtils.PreAdhanTime.values()[preferences.getInt(PRE_ADHAN_TIME_ISHA, 0)];
    }

    private void setPreAdhanTimeIsha(PreAdhanUtils.PreAdhanTime time) {
        editor.putInt(PRE_ADHAN_TIME_ISHA, time.ordinal()).apply();
    }

    public int getPreAdhanAlertSound() {
        // Defaults to 1 and is written synchronously by the setter below.
        return preferences.getInt(PRE_ADHAN_ALERT_SOUND, 1);
    }

    public void setPreAdhanAlertSound(int sound) {
        editor.putInt(PRE_ADHAN_ALERT_SOUND, sound);
        editor.commit();
    }

    public int getSilentModeState(int state) {
        // state must be 0 to 5; any other index throws ArrayIndexOutOfBoundsException. Defaults to
        // 0.
        return preferences.getInt(SILENT_MODE_STATE[state], 0);
    }

    public void setSilentModeState(int state, int value) {
        // Same 0 to 5 range. Index 0 shares its key with STATE_ALARM[0], so this also changes
        // getStateAlarm(0).
        editor.putInt(SILENT_MODE_STATE[state], value).apply();
    }

    public void setBackgroundModeFABs(int positionFab, int backgroundNumber) {
        // positionFab must be 0 to 2, else ArrayIndexOutOfBoundsException.
        editor.putInt(PREF_BACKGROUND_MODE[positionFab], backgroundNumber).apply();
    }

    // Background mode of the FAB at the given position; the first FAB defaults to 1, others to 0
    public int getBackgroundModeFABs(int positionFab) {
        if (positionFab == 0) {
            return preferences.getInt(PREF_BACKGROUND_MODE[positionFab], 1);
        } else {
            return preferences.getInt(PREF_BACKGROUND_MODE[positionFab], 0);
        }
    }

    public String getLocale() {
        // The literal equals UNDEFINED, so comparing the result with SettingsManager.UNDEFINED
        // detects a locale never set.
        return preferences.getString(LOCALE, "undefined");
    }

    public void setLocale(String locale) {
        editor.putString(LOCALE, locale).apply();
    }

    public boolean isCompassHintShowed() {
        return preferences.getBoolean(COMPASS_HINT_SHOWED, false);
    }

    public void setCompassHintShowed(boolean showed) {
        editor.putBoolean(COMPASS_HINT_SHOWED, showed);
        editor.commit();
    }

    public boolean isSalawatOnFridaysEnabled() {
        // Defaults to true, as do the Al-Kahf, Salawat, rakaat-message and hadith flags below.
        return preferences.getBoolean(IS_SALAWAT_ON_FRIDAYS_ENABLED, true);
    }

    public void setSalawatOnFridaysEnabled(boolean is_enabled) {
        editor.putBoolean(IS_SALAWAT_ON_FRIDAYS_ENABLED, is_enabled);
        editor.apply();
    }

    public long getSalawatTime() {
        // Defaults to 0 when no alarm time was saved.
        return preferences.getLong(SALAWAT_ALARM_TIME, 0);
    }

    public void setSalawatTime(long time) {
        editor.putLong(SALAWAT_ALARM_TIME, time);
        editor.apply();
    }

    public long getSalawatInterval() {
        // The default is 60 minutes, turned into milliseconds by DateUtils.
        long interval = preferences.getLong(SALAWAT_ALARM_INTERVAL, DateUtils.getMillisFromMinutes(60)); // 60 = One hour default
        long intervalOneHour = DateUtils.getMillisFromMinutes(15);
        // Anything shorter than 15 minutes is raised to 15 minutes: a stored 5 minutes returns 15.
        // The setter stores any value, so this floor is applied only on read.
        return (interval < intervalOneHour)  ? intervalOneHour : interval;
    }

    public void setSalawatInterval(long time) {
        editor.putLong(SALAWAT_ALARM_INTERVAL, time);
        editor.apply();
    }

    public int getCurrentBead() {
        // Defaults to bead 0. getBeadTitle also reads this value to number the default title.
        return preferences.getInt(CURRENT_BEAD, 0);
    }

    public void setCurrentBead(int bead) {
        editor.putInt(CURRENT_BEAD, bead);
        editor.apply();
    }

    public String getBeadTitle(int bead) {
        // Indexes 0 to 4 read the stored title. With none stored, the number comes from the
        // current bead, not from the bead argument: current bead 2 gives the counter label plus "
        // 3". Any other index returns the label with no number.
        return (bead >= 0 && bead < BEADS_TITLES.length) ? preferences.getString(BEADS_TITLES[bead], context.getString(R.string.counter) + " " + (getCurrentBead() + 1)) : context.getString(R.string.counter);
    }

    public void setBeadTitle(int bead, String title) {
        // bead must be 0 to 4, else ArrayIndexOutOfBoundsException. The count and interval setters
        // share this range.
        editor.putString(BEADS_TITLES[bead], title);
        editor.apply();
    }

    public int getBeadCount(int bead) {
        // Out-of-range indexes return 0 instead of throwing.
        return (bead >= 0 && bead < BEADS_COUNT.length) ? preferences.getInt(BEADS_COUNT[bead], 0) : 0;
    }

    public void setBeadCount(int bead, int count) {
        editor.putInt(BEADS_COUNT[bead], count);
        editor.apply();
    }

    public int getBeadInterval(int bead) {
        // Out-of-range indexes return DEFAULT_INTERVAL, 33, as does a bead with no interval
        // stored.
        return (bead >= 0 && bead < BEADS_INTERVALS.length) ? preferences.getInt(BEADS_INTERVALS[bead], DEFAULT_INTERVAL) : DEFAULT_INTERVAL;
    }

    public void setBeadInterval(int bead, int interval) {
        editor.putInt(BEADS_INTERVALS[bead], interval);
        editor.apply();
    }

    public boolean isAlKahfEnabled() {
        return preferences.getBoolean(IS_ALKAHF_ENABLED, true);
    }

    public void setAlKahfEnabled(boolean is_enabled) {
        editor.putBoolean(IS_ALKAHF_ENABLED, is_enabled);
        editor.apply();
    }

    public boolean isSalawatEnabled() {
        return preferences.getBoolean(IS_SALAWAT_ENABLED, true);
    }

    public void setSalawatEnabled(boolean is_enabled) {
        editor.putBoolean(IS_SALAWAT_ENABLED, is_enabled);
        editor.apply();
    }

    public boolean isNotificationRakaatMsgEnabled() {
        return preferences.getBoolean(NOTIFICATION_RAKAAT_MSG_ENABLED, true);
    }

    public void setNotificationRakaatMsgEnabled(boolean is_enabled) {
        editor.putBoolean(NOTIFICATION_RAKAAT_MSG_ENABLED, is_enabled);
        editor.apply();
    }

    public long getSalawatStartPeriod() {
        long period = preferences.getLong(SALAWAT_START_PERIOD, SALAWAT_START_DEFAULT_VAL);
        // Valid range is 0 to 86,400,000 ms, one full day, both ends included. Example: stored
        // 90,000,000 returns the 8-hour default, 28,800,000.
        return period >=0 && period <=1000*60*60*24 ? period : SALAWAT_START_DEFAULT_VAL;
    }

    public void setSalawatStartPeriod(long value) {
        editor.putLong(SALAWAT_START_PERIOD, value);
        editor.apply();
    }

    public long getSalawatEndPeriod() {
        long period =  preferences.getLong(SALAWAT_END_PERIOD, SALAWAT_END_DEFAULT_VAL);
        // Same one-day range check, with the 18-hour default, 64,800,000 ms.
        return period >= 0 && period <= 1000*60*60*24 ? period : SALAWAT_END_DEFAULT_VAL;
    }

    public void setSalawatEndPeriod(long value) {
        editor.putLong(SALAWAT_END_PERIOD, value);
        editor.apply();
    }

    public long getTahajjudIntervalLowerBound() {
        // Both Tahajjud interval bounds default to 0 and are stored as given, with no ordering
        // check between them.
        return preferences.getLong(TAHAJJUD_INTERVAL_LOWER_BOUND, 0);
    }

    public void setTahajjudIntervalLowerBound(long value) {
        editor.putLong(TAHAJJUD_INTERVAL_LOWER_BOUND, value);
        editor.apply();
    }

    public long getTahajjudIntervalUpperBound() {
        return preferences.getLong(TAHAJJUD_INTERVAL_UPPER_BOUND, 0);
    }

    public void setTahajjudIntervalUpperBound(long value) {
        editor.putLong(TAHAJJUD_INTERVAL_UPPER_BOUND, value);
        editor.apply();
    }


    public long getTahajjudAlarmTime() {
        // Defaults to 0 when no alarm time was saved.
        return preferences.getLong(TAHAJJUD_ALARM_TIME, 0);
    }

    public void setTahajjudAlarmTime(long value) {
        editor.putLong(TAHAJJUD_ALARM_TIME, value);
        editor.apply();
    }

    public int getTahajjudFocusedDay() {
        return preferences.getInt(TAHAJJUD_FOCUSED_DAY, 0);
    }

    public void setTahajjudFocusedDay(int value) {
        editor.putInt(TAHAJJUD_FOCUSED_DAY, value);
        editor.apply();
    }

    public int getTasbihHeight() {
        return preferences.getInt(TASBIH_HEIGHT, 0);
    }

    public void setTasbihHeight(int value) {
        editor.putInt(TASBIH_HEIGHT, value);
        editor.apply();
    }

    public float getTahajjudAlarmTimeRatio() {
        // Defaults to 0.0f; the setter stores any float.
        return preferences.getFloat(TAHAJJUD_ALARM_TIME_RATIO, 0);
    }

    public void setTahajjudAlarmTimeRatio(float value) {
        editor.putFloat(TAHAJJUD_ALARM_TIME_RATIO, value);
        editor.apply();
    }

    public int getTahajjudSoundIndex() {
        // Defaults to 0 and is written in the background with apply.
        return preferences.getInt(TAHAJJUD_SOUND_INDEX, 0);
    }

    public void setTahajjudSoundIndex(int value) {
        editor.putInt(TAHAJJUD_SOUND_INDEX, value).apply();
    }

    public boolean isTahajjudEnabled() {
        // Defaults to false, as do the two update flags below.
        return preferences.getBoolean(TAHAJJUD_IS_ENABLED, false);
    }

    public void setTahajjudEnabled(boolean is_enabled) {
        editor.putBoolean(TAHAJJUD_IS_ENABLED, is_enabled);
        editor.apply();
    }

    public boolean isTahajjudIsNeedsUpdateMainScreen() {
        return preferences.getBoolean(TAHAJJUD_IS_NEEDS_UPDATE_MAIN_SCREEN, false);
    }

    public void setTahajjudIsNeedsUpdateMainScreen(boolean is_enabled) {
        editor.putBoolean(TAHAJJUD_IS_NEEDS_UPDATE_MAIN_SCREEN, is_enabled);
        editor.apply();
    }

    public int getAutodetectLastCityId() {
        // Defaults to -2, unlike getLastCityId, which defaults to -1.
        return preferences.getInt(AUTODETECT_LAST_CITY_ID, -2);
    }

    public void setAutodetectLastCityId(int value) {
        editor.putInt(AUTODETECT_LAST_CITY_ID, value).apply();
    }

    public boolean isHadithNotificationEnabled() {
        return preferences.getBoolean(HADITH_NOTIF_ENABLED, true);
    }

    public void setHadithNotificationEnabled(boolean isEnabled) {
        editor.putBoolean(HADITH_NOTIF_ENABLED, isEnabled);
        editor.apply();
    }

    public long getHadithLastNotificationTime() {
        // Defaults to 0 when no hadith notification time was saved.
        return preferences.getLong(HADITH_LAST_NOTIFICATION_TIME, 0);
    }

    public void setHadithLastNotificationTime(long time) {
        editor.putLong(HADITH_LAST_NOTIFICATION_TIME, time).apply();
    }


    public int getHadithCardIndex() {
        return preferences.getInt(HADITH_CARD_INDEX, 0);
    }

    public void setHadithCardIndex(int value) {
        editor.putInt(HADITH_CARD_INDEX, value).apply();
    }

    public int getHadithLastCardIndex() {
        // The last card index defaults to -1 while the current card index defaults to 0, so a
        // fresh install reads the two as different.
        return preferences.getInt(HADITH_LAST_CARD_INDEX, -1);
    }

    public void setHadithLastCardIndex(int value) {
        editor.putInt(HADITH_LAST_CARD_INDEX, value).apply();
    }

    public String getQuranTranslation() {
        // The Quran defaults are fixed literal strings returned verbatim when nothing is stored.
        // The setters accept any string, so these keys hold whatever the caller passes.
        return preferences.getString(QURAN_TRANSLATION, "Русский: Кулиев");
    }

    public void setQuranTranslation(String translationPath) {
        editor.putString(QURAN_TRANSLATION, translationPath).apply();
    }

    public String getQuranLocation() {
        return preferences.getString(QURAN_LOCATION, "В колонку");
    }

    public void setQuranLocation(String location) {
        editor.putString(QURAN_LOCATION, location).apply();
    }

    public String getQuranReader() {
        return preferences.getString(QURAN_READER, "Al-Afasy");
    }

    public void setQuranReader(String reader) {
        editor.putString(QURAN_READER, reader).apply();
    }

    public String getQuranBackground() {
        return preferences.getString(QURAN_BACKGROUND, "Светлый");
    }

    public void setQuranBackground(String background) {
        editor.putString(QURAN_BACKGROUND, background).apply();
    }

    public String getQuranFont() {
        return preferences.getString(QURAN_FONT, "Uthmani");
    }

    public void setQuranFont(String size) {
        editor.putString(QURAN_FONT, size).apply();
    }

    public boolean isQuranAutoscrollEnabled() {
        return preferences.getBoolean(QURAN_AUTOSCROLL_ENABLED, true);
    }

    public void setQuranAutoscrollEnabled(boolean is_enabled) {
        editor.putBoolean(QURAN_AUTOSCROLL_ENABLED, is_enabled).apply();
    }

    public boolean isMuteTasbih() {
        // Defaults to false, so tasbih sounds are on until muted.
        return preferences.getBoolean(IS_MUTE_TASBIH, false);
    }

    public void setMuteTasbih(boolean is_enabled) {
        editor.putBoolean(IS_MUTE_TASBIH, is_enabled).apply();
    }

    public boolean isShowFavoriteCities() {
        // Defaults to true.
        return preferences.getBoolean(IS_SHOW_FAVORITE_CITIES, true);
    }

    public void setShowFavoriteCities(boolean value) {
        editor.putBoolean(IS_SHOW_FAVORITE_CITIES, value).apply();
    }

    public Namaz getWidgetTodayFajrNamaz() {
        Gson gson = new com.google.gson.Gson();
        // A missing key parses "{}", which gives a Namaz with default field values rather than
        // null. After a null was saved the stored text is "null", and this returns null.
        return gson.fromJson(preferences.getString(WIDGET_TODAY_FAJR, "{}"), Namaz.class);
    }

    public void setWidgetTodayFajrNamaz(Namaz namaz) {
        Gson gson = new com.google.gson.Gson();
        // Gson turns a null Namaz into the text "null", which the getter reads back as null.
        String myJson = gson.toJson(namaz);
        editor.putString(WIDGET_TODAY_FAJR, myJson).apply();
    }

    public Namaz getWidgetTodaySunrise() {
        Gson gson = new com.google.gson.Gson();
        // Same as the Fajr entry: a missing key gives an empty Namaz, and a saved null gives null.
        return gson.fromJson(preferences.getString(WIDGET_TODAY_SUNRISE, "{}"), Namaz.class);
    }

    public void setWidgetTodaySunrise(Namaz namaz) {
        Gson gson = new com.google.gson.Gson();
        String myJson = gson.toJson(namaz);
        editor.putString(WIDGET_TODAY_SUNRISE, myJson).apply();
    }

    public void setTutorialChangeLocation(boolean is_shown) {
        editor.putBoolean(TUTORIAL_CHANGE_LOCATION, is_shown).apply();
    }


    public boolean isTutorialChangeLocationShowed() {
        // Each tutorial flag defaults to false, meaning not yet marked as shown.
        return preferences.getBoolean(TUTORIAL_CHANGE_LOCATION, false);
    }

    public boolean getAutodetectGpsDialogShowed() {
        return preferences.getBoolean(AUTODETECT_GPS_DIALOG_SHOWED, false);
    }

    public void setAutodetectGpsDialogShowed(boolean value) {
        editor.putBoolean(AUTODETECT_GPS_DIALOG_SHOWED, value).apply();
    }

    public boolean isTutorialShowFavorites() {
        return preferences.getBoolean(TUTORIAL_SHOW_FAVORITES, false);
    }

    public void setTutorialShowFavorites(boolean is_shown) {
        editor.putBoolean(TUTORIAL_SHOW_FAVORITES, is_shown).apply();
    }

    public boolean isTutorialAlarmWidget() {
        return preferences.getBoolean(TUTORIAL_ALARM_WIDGET, false);
    }

    public void setTutorialAlarmWidget(boolean is_shown) {
        editor.putBoolean(TUTORIAL_ALARM_WIDGET, is_shown).apply();
    }

    public boolean isTutorialFinetuneTiming() {
        return preferences.getBoolean(TUTORIAL_FINETUNE_TIMING, false);
    }

    public void setTutorialFinetuneTiming(boolean is_shown) {
        editor.putBoolean(TUTORIAL_FINETUNE_TIMING, is_shown).apply();
    }

    public boolean isTutorialSwipeToSeeNextDay() {
        return preferences.getBoolean(TUTORIAL_SWIPE_TO_SEE_NEXT_DAY, false);
    }

    public void setTutorialSwipeToSeeNextDay(boolean is_shown) {
        editor.putBoolean(TUTORIAL_SWIPE_TO_SEE_NEXT_DAY, is_shown).apply();
    }

    public boolean isTutorialPopupFab() {
        return preferences.getBoolean(TUTORIAL_POPUP_FAB, false);
    }

    public void setTutorialPopupFab(boolean is_shown) {
        editor.putBoolean(TUTORIAL_POPUP_FAB, is_shown).apply();
    }

    public boolean isTutorialVibro() {
        return preferences.getBoolean(TUTORIAL_VIBRO, false);
    }

    public void setTutorialVibro(boolean is_shown) {
        editor.putBoolean(TUTORIAL_VIBRO, is_shown).apply();
    }

    public boolean isTutorialMute() {
        return preferences.getBoolean(TUTORIAL_MUTE, false);
    }

    public void setTutorialMute(boolean is_shown) {
        editor.putBoolean(TUTORIAL_MUTE, is_shown).apply();
    }

    public boolean isTutorialBeadsInterval() {
        return preferences.getBoolean(TUTORIAL_BEADS_INTERVAL, false);
    }

    public void setTutorialBeadsInterval(boolean is_shown) {
        editor.putBoolean(TUTORIAL_BEADS_INTERVAL, is_shown).apply();
    }

    public boolean isTutorialBeadsName() {
        return preferences.getBoolean(TUTORIAL_BEADS_NAME, false);
    }

    public void setTutorialBeadsName(boolean is_shown) {
        editor.putBoolean(TUTORIAL_BEADS_NAME, is_shown).apply();
    }


    public boolean isTutorialShowMap() {
        return preferences.getBoolean(TUTORIAL_SHOW_MAP, false);
    }

    public void setTutorialShowMap(boolean is_shown) {
        // Unlike the other tutorial setters, this one writes synchronously with commit.
        editor.putBoolean(TUTORIAL_SHOW_MAP, is_shown).commit();
    }


    public boolean isTutorialTahajjudAlarm() {
        return preferences.getBoolean(TUTORIAL_TAHAJJUD_ALARM, false);
    }

    public void setTutorialTahajjudAlarm(boolean is_shown) {
        editor.putBoolean(TUTORIAL_TAHAJJUD_ALARM, is_shown).apply();
    }

    public boolean isTutorialReturnCurrentDate() {
        return preferences.getBoolean(TUTORIAL_RETURN_CURRENT_DATE, false);
    }

    public void setTutorialReturnCurrentDate(boolean is_shown) {
        editor.putBoolean(TUTORIAL_RETURN_CURRENT_DATE, is_shown).apply();
    }


    public void setTutorialCanShowOnStartLocation(boolean is_shown) {
        editor.putBoolean(TUTORIAL_CAN_SHOW_ON_START_LOCATION, is_shown).apply();
    }

    public boolean isTutorialSwipeBackSettingsShown() {
        return preferences.getBoolean(TUTORIAL_SWIPE_BACK_SETTINGS, false);
    }

    public void setTutorialSwipeBackSettings(boolean is_shown) {
        editor.putBoolean(TUTORIAL_SWIPE_BACK_SETTINGS, is_shown).apply();
    }

    public boolean isMuteAdhanSoundWithScreenOn() {
        return preferences.getBoolean(MUTE_NOTIFICATION_SOUND_WITH_BUTTON, false);
    }

    public void setMuteAdhanSoundWithScreenOn(boolean is_enable) {
        editor.putBoolean(MUTE_NOTIFICATION_SOUND_WITH_BUTTON, is_enable).apply();
    }

    public boolean isRemoteViewEnabled() {
        return preferences.getBoolean(REMOTE_VIEW_ENABLED, false);
    }

    public void setRemoteViewEnabled(boolean is_enable) {
        editor.putBoolean(REMOTE_VIEW_ENABLED, is_enable).apply();
    }

    public void setRemoteViewUnlockScreenEnabled(boolean is_enable) {
        editor.putBoolean(REMOTE_VIEW_UNLOCK_SCREEN_ENABLED, is_enable).apply();
    }


    public synchronized Long getDatabaseName() {
        // The default comes from a string resource parsed with Long.parseLong on every call, even
        // when the key exists, so that resource must hold a valid long.
        return preferences.getLong(DATABASE_NAME, Long.parseLong(context.getString(R.string.database_package_name)));
    }

    public synchronized void setDatabaseName(Long databaseName) {
        // synchronized locks only this instance. Two SettingsManager objects do not block each
        // other, though both write the same file.
        editor.putLong(DATABASE_NAME, databaseName).commit();
    }

    public Long getDatabaseNameToDownload() {
        // Defaults to 0 when no download target is stored.
        return preferences.getLong(DATABASE_NAME_TO_DOWNLOAD, 0);
    }

    public void setDatabaseNameToDownload(Long databaseName) {
        editor.putLong(DATABASE_NAME_TO_DOWNLOAD, databaseName).apply();
    }

    public int getDatabaseVersion() {
        // Defaults to 70 when no version is stored.
        return preferences.getInt(DATABASE_VERSION, 70);
    }

    public void setDatabaseVersion(int version) {
        editor.putInt(DATABASE_VERSION, version).apply();
    }

    public int getPackageVersion() {
        return preferences.getInt(PACKAGE_VERSION, 0);
    }

    public void setPackageVersion(int version) {
        // Written synchronously, so the value is on disk before the caller goes on.
        editor.putInt(PACKAGE_VERSION, version).commit();
    }


    public void setIsReloadProgramData(boolean reload) {
        editor.putBoolean(IS_RELOAD_PROGRAM_DATA, reload).apply();
    }

    public boolean isReloadProgramData() {
        // Defaults to false; the setter above writes it with apply.
        return preferences.getBoolean(IS_RELOAD_PROGRAM_DATA, false);
    }

    public boolean isVibrateWithAdhan() {
        return preferences.getBoolean(IS_VIBRATE_WITH_ADHAN, false);
    }

    public void setVibrateWithAdhan(boolean is_vibrate) {
        editor.putBoolean(IS_VIBRATE_WITH_ADHAN, is_vibrate).apply();
    }

    public void setIsShowedHintForExternalCity(boolean is_shown) {
        editor.putBoolean(IS_SHOWED_HINT_FOR_EXTERNAL_CITY, is_shown).apply();
    }

    public boolean isShowedHintForExternalCity() {
        return preferences.getBoolean(IS_SHOWED_HINT_FOR_EXTERNAL_CITY, false);
    }

    public String getCityCountryCode() {
        // Defaults to "RU". setCurrentCity writes either the country's name or its code here.
        return preferences.getString(CITY_COUNTRY_CODE, "RU");
    }


    public void setCityCountryCode(String countryCode) {
        editor.putString(CITY_COUNTRY_CODE, countryCode).apply();
    }

    public FavouriteCity[] getFavoritesCitiesCache() {
        Gson gson = new com.google.gson.Gson();
        // A missing key parses "[]" into an empty array. After a null array was saved the stored
        // text is "null", and this returns null.
        return gson.fromJson(preferences.getString(FAVORITES_CITIES_CACHE, "[]"), FavouriteCity[].class);
    }

    public void setFavoritesCitiesCache(FavouriteCity[] cities) {
        Gson gson = new com.google.gson.Gson();
        // Gson serialises the whole array, so each call replaces the full cache and does not merge
        // with it.
        String myJson = gson.toJson(cities);
        editor.putString(FAVORITES_CITIES_CACHE, myJson).apply();
    }

    public int getHijriMidnightOffset() {
        // Read from the Preferences singleton, not from this file's keys.
        return Preferences.INSTANCE.getHijriMidnightCorrection();
    }

    public boolean isIslamicCalendarEnabled() {
        return preferences.getBoolean(IS_ISLAMIC_CALENDAR_ENABLED, true);
    }

    public void setIslamicCalendarEnabled(boolean is_enabled) {
        editor.putBoolean(IS_ISLAMIC_CALENDAR_ENABLED, is_enabled);
        editor.apply();
    }

    public int getTotalIslamicCorrectionWithOffset() {
        // Example: auto correction 1, user correction -1 and midnight offset 1 give a total of 0
        // here plus 1, so 1.
        return getTotalIslamicCalendarCorrection() + getHijriMidnightOffset();
    }

    public int getTotalIslamicCalendarCorrection() {
        // Sum of the automatic and the user correction, each defaulting to 0.
        return getAutoIslamicCalendarCorrection() + getUserIslamicCalendarCorrection();
    }

    public int getAutoIslamicCalendarCorrection() {
        return preferences.getInt(ISLAMIC_CALENDAR_CORRECTION, 0);
    }

    public void setAutoCalendarCorrection(int correction) {
        // Writes the automatic part only; the user part has its own key and is kept separately.
        editor.putInt(ISLAMIC_CALENDAR_CORRECTION, correction).apply();
    }

    public int getUserIslamicCalendarCorrection() {
        return preferences.getInt(USER_ISLAMIC_CALENDAR_CORRECTION, 0);
    }

    public void setUserIslamicCalendarCorrection(int correction) {
        editor.putInt(USER_ISLAMIC_CALENDAR_CORRECTION, correction).apply();
    }

    public void setIsDatabaseUpdateCancelled(boolean is_cancelled) {
        editor.putBoolean(IS_DATABASE_UPDATE_CANCELLED, is_cancelled).apply();
    }

    public boolean isDatabaseUpdateCancelled() {
        return preferences.getBoolean(IS_DATABASE_UPDATE_CANCELLED, false);
    }

    public void setIsNewVersionAsked(boolean is_asked) {
        editor.putBoolean(IS_NEW_VERSION_ASKED, is_asked).apply();
    }

    public boolean isNewVersionAsked() {
        return preferences.getBoolean(IS_NEW_VERSION_ASKED, false);
    }

    public boolean isTahajjudNeedsToUpdate() {
        return preferences.getBoolean(TAHAJJUD_NEEDS_TO_UPDATE, false);
    }

    public void setTahajjudNeedsToUpdate(boolean is_enabled) {
        editor.putBoolean(TAHAJJUD_NEEDS_TO_UPDATE, is_enabled).apply();
    }

    public boolean isTahajjudNeedsToUpdateAfter() {
        return preferences.getBoolean(TAHAJJUD_NEEDS_TO_UPDATE_AFTER, false);
    }

    public void setTahajjudNeedsToUpdateAfter(boolean is_enabled) {
        editor.putBoolean(TAHAJJUD_NEEDS_TO_UPDATE_AFTER, is_enabled).apply();
    }

    public void setIs24TimeFormat(boolean is_24) {
        editor.putBoolean(IS_24_TIME_FORMAT, is_24).apply();
    }

    public boolean is24TimeFormat() {
        return preferences.getBoolean(IS_24_TIME_FORMAT, false);
    }

    public int getAdhanVolume() {
        // Defaults to 100; the setter stores any int unchecked.
        return preferences.getInt(ADHAN_VOLUME, 100);
    }

    public void setAdhanVolume(int percentage) {
        editor.putInt(ADHAN_VOLUME, percentage).apply();
    }

    public VibrationTime getAdhanVibrateDuration() {
        // The default is THIRTY_MIN's value, 30. A stored value matching no constant, e.g. 25,
        // also gives THIRTY_MIN via VibrationTime.get.
        return VibrationTime.get(preferences.getInt(ADHAN_VIBRATION_LENGTH, VibrationTime.THIRTY_MIN.getValue()));
    }

    public void setAdhanVibrateDuration(VibrationTime time) {
        editor.putInt(ADHAN_VIBRATION_LENGTH, time.getValue()).apply();
    }

    public int getCurrentTheme() {
        // Defaults to theme 1; the setter below writes synchronously with commit.
        return preferences.getInt(CURRENT_THEME, 1);
    }

    public void setCurrentTheme(int theme) {
        editor.putInt(CURRENT_THEME, theme)
                .commit();
    }

    public boolean isThemesUpdatesChanged() {
        return preferences.getBoolean(IS_THEMES_UPDATES_CHANGED, false);
    }

    public void setThemesUpdatesChanged(boolean is_changed) {
        editor.putBoolean(IS_THEMES_UPDATES_CHANGED, is_changed);
        editor.apply();
    }

    /**
     * Saved by each constant's number, not its ordinal, so reordering the constants keeps saved
     * data valid, while changing a number makes old saved values fall back to THIRTY_MIN.
     */
    public enum VibrationTime {
        FIVE_MIN(5),
        TEN_MIN(10),
        FIFTEEN_MIN(15),
        TWENTY_MIN(20),
        THIRTY_MIN(30);

        private final int seconds;

        VibrationTime(int seconds) {
            this.seconds = seconds;
        }

        public static VibrationTime get(int seconds) {
            // Linear search over the five constants. The first match wins, so the numbers must
            // stay unique.
            for (VibrationTime time : values()) {
                if (time.seconds == seconds) return time;
            }

            return THIRTY_MIN;
        }

        public int getValue() {
            return seconds;
        }
    }

    public String getGeonamesAccount() {
        // Defaults to null when no account is stored.
        return preferences.getString(GEONAMES_ACCOUNT, null);
    }

    public void setGeonamesAccount(String account) {
        editor.putString(GEONAMES_ACCOUNT, account).apply();
    }

    public NotificationWidgetService.RemoteWidgetTheme getRemoteViewTheme() {
        // Stored by ordinal with default 0, so RemoteWidgetTheme constants must keep their order.
        // A number at or above the constant count throws ArrayIndexOutOfBoundsException.
        return NotificationWidgetService.RemoteWidgetTheme.values()[preferences.getInt(REMOTE_VIEW_THEME, 0)];
    }

    public void setRemoteViewTheme(NotificationWidgetService.RemoteWidgetTheme theme) {
        editor.putInt(REMOTE_VIEW_THEME, theme.ordinal()).apply();
    }

    public CustomCalculationMethod getCustomCalculationMethod() {
        Gson gson = new Gson();
        String value = preferences.getString(CUSTOM_CALCULATION_METHOD, null);
        // A missing key returns null without calling Gson. The text "null", written when a null
        // method is saved, also parses to null.
        return value != null ? gson.fromJson(value, CustomCalculationMethod.class) : null;
    }

    public void setCustomCalculationMethod(CustomCalculationMethod customCalculationMethod) {
        Gson gson = new Gson();
        String myJson = gson.toJson(customCalculationMethod);
        editor.putString(CUSTOM_CALCULATION_METHOD, myJson).apply();
    }

    public WidgetUtils.WidgetColor getWidgetActiveColor() {
        String value = preferences.getString(WIDGET_ACTIVE_ITEM_COLOR, WidgetUtils.WidgetColor.ORANGE.name());
        // Stored by constant name. Enum.valueOf throws IllegalArgumentException for a name no
        // longer in WidgetColor, so renaming a constant breaks existing saved colors.
        return WidgetUtils.WidgetColor.valueOf(value);
    }

    public void setWidgetActiveColor(WidgetUtils.WidgetColor color) {
        editor.putString(WIDGET_ACTIVE_ITEM_COLOR, color.name()).apply();
    }

    public WidgetUtils.WidgetColor getWidgetNotActiveColor() {
        String value = preferences.getString(WIDGET_NOT_ACTIVE_ITEM_COLOR, WidgetUtils.WidgetColor.WHITE.name());
        // Same name-based storage as the active color, with WHITE as default.
        return WidgetUtils.WidgetColor.valueOf(value);
    }

    public void setWidgetNotActiveColor(WidgetUtils.WidgetColor color) {
        editor.putString(WIDGET_NOT_ACTIVE_ITEM_COLOR, color.name()).apply();
    }

    public float getWidgetBackgroundTransparency() {
        // Defaults to 25.0f; no range is enforced here.
        return preferences.getFloat(WIDGET_BACKGROUND_TRANSPARENCY, 25);
    }

    public void setWidgetBackgroundTransparency(float value) {
        editor.putFloat(WIDGET_BACKGROUND_TRANSPARENCY, value).apply();
    }

    public boolean isShowHijriInDayWidget() {
        // Defaults to true, so the day widget shows the Hijri date until turned off.
        return preferences.getBoolean(DAY_WIDGET_SHOW_HIJRI, true);
    }

    public void setShowHijriInDayWidget(boolean is_show) {
        editor.putBoolean(DAY_WIDGET_SHOW_HIJRI, is_show).apply();
    }

    public WidgetUtils.WidgetMonthMode getWidgetMonthMode () {
        return WidgetUtils.WidgetMonthMode.HAJRA;
    }

    public void setWidgetMonthMode(WidgetUtils.WidgetMonthMode mode) {
        editor.putString(WIDGET_MONTH_MODE, mode.name()).apply();
    }


    public boolean isDayWidgetInstantiated() {
        // Each widget-instantiated flag defaults to false until the matching setter marks it true.
        return preferences.getBoolean(DAY_WIDGET_INSTANTIATED, false);
    }

    public void setDayWidgetInstantiated(boolean is_instantiated) {
        editor.putBoolean(DAY_WIDGET_INSTANTIATED, is_instantiated).apply();
    }

    public boolean isMinimalisticWidgetInstantiated() {
        return preferences.getBoolean(MINIM_WIDGET_INSTANTIATED, false);
    }

    public void setMinimWidgetInstantiated(boolean is_instantiated) {
        editor.putBoolean(MINIM_WIDGET_INSTANTIATED, is_instantiated).apply();
    }

    public boolean isWidgetInstantiated() {
        return preferences.getBoolean(WIDGET_INSTANTIATED, false);
    }

    public void setWidgetInstantiated(boolean is_instantiated) {
        editor.putBoolean(WIDGET_INSTANTIATED, is_instantiated).apply();
    }

    public boolean isSmallWidgetInstantiated() {
        return preferences.getBoolean(WIDGET_SMALL_INSTANTIATED, false);
    }

    public void setWidgetSmallInstantiated(boolean is_instantiated) {
        editor.putBoolean(WIDGET_SMALL_INSTANTIATED, is_instantiated).apply();
    }

    public boolean isAlarmClockAllowed() {
        // The default comes from a build-time flag in BuildConfig, so it can differ between builds
        // until the user saves a choice.
        return preferences.getBoolean(IS_ALARM_CLOCK_ALLOWED, BuildConfig.IS_HUAWEI);
    }

    public void setAlarmClockAllowed(boolean is_allowed) {
        editor.putBoolean(IS_ALARM_CLOCK_ALLOWED, is_allowed).apply();
    }

    public TimetableMode getTimetableMode() {
        String value = preferences.getString(WIDGET_TIMETABLE_MODE, TimetableMode.NEAREST.name());
        // Stored by name with default NEAREST. A saved name missing from TimetableMode makes
        // valueOf throw IllegalArgumentException.
        return TimetableMode.valueOf(value);
    }

    public void setTimeTableMode(TimetableMode mode) {
        editor.putString(WIDGET_TIMETABLE_MODE, mode.name()).apply();
    }

    public int getAppVersion() {
        // Defaults to 0, so any real version code counts as newer on a fresh install.
        return preferences.getInt(APP_VERSION, 0);
    }

    public void setAppVersion(int versionCode) {
        editor.putInt(APP_VERSION, versionCode).apply();
    }

    public boolean isSunriseInfoShowed() {
        return preferences.getBoolean(IS_SUNRISE_INFO_SHOWED, false);
    }

    public void setSunriseInfoShowed(boolean is_shown) {
        editor.putBoolean(IS_SUNRISE_INFO_SHOWED, is_shown).apply();
    }

    public void setHijriCorrectionOffset(int offset) {
        editor.putInt(HIJRI_CORRECTION_OFFSET, offset).apply();
    }

    public boolean isForegroundServiceAllowed() {
        // Defaults to false; this class has no setter for it.
        return preferences.getBoolean(IS_FOREGROUND_SERVICE, false);
    }


    public boolean isAlDuhaEnabled() {
        return false;
    }

    // Offset in the range [0-100]; values outside it fall back to the default
    public int getAlDuhaOffset() {
        int value = preferences.getInt(SALAT_AL_DUHA_OFFSET, DEFAULT_AL_DUHA_OFFSET);
        return (value >= 0 && value <= 100) ? value : DEFAULT_AL_DUHA_OFFSET;
    }

    public void setAlDuhaOffset(int offset) {
        editor.putInt(SALAT_AL_DUHA_OFFSET, offset).apply();
    }

    public void setAlDuhaEnabled(boolean is_enabled) {
        editor.putBoolean(SALAT_AL_DUHA, is_enabled).apply();
    }

    public AlDuhaSettingsDialog.DuhaAlertSound getAlDuhaAlertSound() {
        // Stored by name with default DEFAULT; an unknown saved name makes valueOf throw
        // IllegalArgumentException.
        return AlDuhaSettingsDialog.DuhaAlertSound.valueOf(preferences.getString(SALAT_AL_DUHA_ALERT_SOUND, AlDuhaSettingsDialog.DuhaAlertSound.DEFAULT.name()));
    }

    public void setAlDuhaAlertSound(AlDuhaSettingsDialog.DuhaAlertSound sound) {
        editor.putString(SALAT_AL_DUHA_ALERT_SOUND, sound.name()).apply();
    }

    public int getAlDuhaAlertSoundId() {
        // Converts the stored name back to the constant and returns its ordinal, so the number
        // follows the current order of DuhaAlertSound, not the order at the time of saving.
        return AlDuhaSettingsDialog.DuhaAlertSound.valueOf(preferences.getString(SALAT_AL_DUHA_ALERT_SOUND, AlDuhaSettingsDialog.DuhaAlertSound.DEFAULT.name())).ordinal();
    }

    public boolean isHijriAutoAdjustmentEnabled() {
        return true;
    }

    public boolean isHolidaysEnabled() {
        return true;
    }

    public String getCurrentLanguage() {
        // Passes this instance to the helper, which can then read stored settings such as the
        // locale.
        return LocaleUtilKt.getCurrentLanguage(this);
    }

    public boolean isUserDebugModeEnabled(){
        // Defaults to false; the setter writes it with apply.
        return preferences.getBoolean(USER_DEBUG_MODE, false);
    }

    public void setUserDebugModeEnabled(boolean value) {
        editor.putBoolean(USER_DEBUG_MODE, value).apply();
    }
}
