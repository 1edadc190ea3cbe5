/*
 * Reads and writes the app's settings as key-value pairs in one private SharedPreferences file,
 * using one shared editor. The data covers prayer alarms, adhan sounds, salawat and tahajjud
 * scheduling, widgets, tutorial flags, tasbih beads, Quran display and the selected city. Most
 * getters supply a default when a key is absent, and several also replace out-of-range values with
 * that default. Enums are stored either by name, read back with valueOf, or by ordinal, read back
 * by indexing values(). Per-prayer settings are chosen either through a switch on Prayer or by
 * indexing key arrays with the prayer's ordinal plus one. An instance must be built with a
 * non-null Context before any accessor is called.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.AlarmMode;
import app.model.Prayer;
import app.model.SnoozeDuration;
import app.prayer.schedule.DateUtils;
import app.prayer.schedule.WidgetUtils;
import app.prefs.AppPreferences;
import com.brarobex.R;
import com.brarobex.data.entity.CustomCalculationMethod;
import dialogs.DuhaSoundDialog;
import json.JsonHelper;
import errors.ErrorLogger;
import widget.WidgetTimetableMode;

@Deprecated()
public class AzanPreferences {

    /**
     * Used only to resolve string resources for the defaults in getCityName and getBeadTitle.
     */
    private Context context;
    private SharedPreferences prefs;
    /**
     * One editor is created in the constructor and shared by every setter. Each setter calls apply
     * or commit right after its own put, so no write stays pending until another setter runs.
     */
    private SharedPreferences.Editor editor;
    /**
     * Keys are indexed by tasbih position 0..4; the bead count and interval arrays below use the
     * same positions.
     */
    private static final String[] beadTitles = {
            "beadTitle1", "beadTitle2", "beadTitle3", "beadTitle4", "beadTitle5"
    };
    private static final String[] beadCounts = {
            "beadCount1", "beadCount2", "beadCount3", "beadCount4", "beadCount5"
    };
    private static final String[] beadIntervals = {
            "beadInterval1", "beadInterval2", "beadInterval3", "beadInterval4", "beadInterval5"
    };
    /**
     * Indexed by Prayer ordinal plus one, so a Prayer ordinal must be 0..4 to stay inside these
     * six entries. The same holds for silentStateKeys.
     */
    private static final String[] alarmStateKeys = new String[]{
            "nullableStateForSunrise",
            "stateAlarm1",
            "stateAlarm2",
            "stateAlarm3",
            "stateAlarm4",
            "stateAlarm5"
    };

    private static final String[] silentStateKeys = new String[]{
            "nullableStateForSunrise",
            "silent1",
            "silent2",
            "silent3",
            "silent4",
            "silent5"
    };

    private static final String[] fabModeKeys = new String[]{
            "modeFab1",
            "modeFab2",
            "modeFabEllipsis"
    };

    /**
     * When context is null, prefs and editor stay null, and any later getter or setter throws
     * NullPointerException.
     */
    @Deprecated
    public AzanPreferences(Context context) {
        if (context != null) {
            this.context = context;
            // All keys live in the private BraroBex preferences file.
            prefs = context.getSharedPreferences("BraroBex", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    /**
     * Позиция последней прочитанной суры
     */
    public int getAlkahfItem() {
        return prefs.getInt("alkahfItem", 1);
    }

    public void setAlkahfItem(int alkahfItem) {
        editor.putInt("alkahfItem", alkahfItem);
        editor.commit();
    }

    /**
     * Позиция в суре, при том же значении @see getAlkahfItem()
     */
    public int getAlkahfPage() {
        return prefs.getInt("alkahfPage", 1);
    }

    public void setAlkahfPage(int alkahfPage) {
        editor.putInt("alkahfPage", alkahfPage);
        editor.commit();
    }

    /**
     * Текущий бусинка тасбиха
     */
    public int getCurBead() {
        return prefs.getInt("curBead", 0);
    }

    // default 18:00; the value must lie within one day
    public long getSalawatEndPeriod() {
        // The default is 18 h × 3,600,000 ms = 64,800,000. Any stored value outside 0..86,400,000
        // falls back to it, so 90,000,000 and -1 both return 64,800,000.
        long period = prefs.getLong("salawatEndPeriod", 64800000L);
        if (period >= 0 && period <= 86400000L) {
            return period;
        } else return 64800000L;
    }

    public void setAutodetectGpsDialogShowed(boolean showed) {
        editor.putBoolean("autodetectGpsDialogShowed", showed).apply();
    }

    /**
     * A stored 0, 1 or 2 maps to MUTE, VIBRATION or SYSTEM. The default 3, and any other number,
     * maps to SOUND.
     */
    public AlarmMode getAlarmMode(Prayer key){
        // index 0 of the key arrays is reserved for sunrise
        int id = key.ordinal() + 1;
        // For the Prayer constant with ordinal 0, id is 1 and the key read is stateAlarm1; index 0
        // is never reached from here.
        switch (prefs.getInt(alarmStateKeys[id], 3)){
            case 0: return AlarmMode.MUTE;

            case 1: return AlarmMode.VIBRATION;

            case 2: return AlarmMode.SYSTEM;

            default: return AlarmMode.SOUND;
        }
    }

    public long getSalawatAlarmInterval() {
        long interval = prefs.getLong("salawatAlarmInterval", DateUtils.minutesToMillis(60));
        long minInterval = DateUtils.minutesToMillis(15);
        // The clamp is applied only on read; setSalawatAlarmInterval stores whatever it is given.
        // A stored value below the DateUtils.minutesToMillis(15) floor returns the floor, and any
        // value at or above it returns unchanged.
        return interval < minInterval ? minInterval : interval;
    }

    public int getAutodetectLastCityId() {
        return prefs.getInt("autodetectLastCityId", -2);
    }

    public void setAutodetectLastCityId(int id) {
        editor.putInt("autodetectLastCityId", id).apply();
    }

    public AlarmMode getSilentMode(Prayer key) {
        int id = key.ordinal() + 1;
        // Only a stored 1 selects vibration. The default 0, and any other value, gives MUTE.
        boolean isVibrationMode = prefs.getInt(silentStateKeys[id], 0) == 1;
        return isVibrationMode ? AlarmMode.VIBRATION : AlarmMode.MUTE;
    }

    // default 08:00; the value must lie within one day
    public long getSalawatStartPeriod() {
        // The default is 8 h × 3,600,000 ms = 28,800,000, with the same 0..86,400,000 range check
        // as getSalawatEndPeriod.
        long period = prefs.getLong("salawatStartPeriod", 28800000L);
        if (period >= 0 && period <= 86400000L) {
            return period;
        } else return 28800000L;
    }

    /**
     * Выбранный звук азана
     */
    public enum AzanSound {
        ADHAN1,
        ADHAN2,
        ADHAN3,
        ADHAN4,
        ADHAN5,
        ADHAN6,
        ADHAN7,
        ADHAN_CUSTOM,
        DEFAULT
    }

    /**
     * Works in two steps: the per-prayer private getter reads this class's AzanSound, then the
     * second switch translates it to app.model.AzanSound. ADHAN_CUSTOM becomes CUSTOM, and the
     * custom file's location comes from getPathForPrayer.
     */
    public app.model.AzanSound getAzanSoundForPrayer(Prayer prayer) {
        AzanSound sound;
        switch (prayer) {
            case FAJR:
                sound = getFajrAzanSound();
                break;
            case ZUHR:
                sound = getDhuhrAzanSound();
                break;
            case ASR:
                sound = getAsrAzanSound();
                break;
            case MAGHRIB:
                sound = getMaghribAzanSound();
                break;
            case ISHA:
                sound = getIshaAzanSound();
                break;
            default:
                // Any Prayer constant other than the five handled above throws RuntimeException.
                throw new RuntimeException("wtf");
        }
        switch (sound) {
            case ADHAN1: return app.model.AzanSound.ADHAN1;
            case ADHAN2: return app.model.AzanSound.ADHAN2;
            case ADHAN3: return app.model.AzanSound.ADHAN3;
            case ADHAN4: return app.model.AzanSound.ADHAN4;
            case ADHAN5: return app.model.AzanSound.ADHAN5;
            case ADHAN6: return app.model.AzanSound.ADHAN6;
            case ADHAN7: return app.model.AzanSound.ADHAN7;
            case ADHAN_CUSTOM: return app.model.AzanSound.CUSTOM;
            // The default label falls through to the DEFAULT case, so any constant not matched
            // above also returns DEFAULT.
            default:
            case DEFAULT: return app.model.AzanSound.DEFAULT;
        }
    }

    public long getSalawatAlarmTime() {
        return prefs.getLong("salawatAlarmTime", 0);
    }

    public long getTahajjudAlarmTime() {
        return prefs.getLong("tahajjudAlarmTime", 0);
    }

    public int getAdhanVolume() {
        return prefs.getInt("adhanVolume", 50);
    }

    public float getTahajjudAlarmTimeRatio() {
        return prefs.getFloat("tahajjudAlarmTimeRatio", 0.0f);
    }

    public int getAdjustingMethod() {
        int value = prefs.getInt("adjustingMethod", 0);
        // Values outside 0..3 fall back to 0.
        if (value >= 0 && value <= 3) {
            return value;
        } else {
            return 0;
        }
    }

    @Deprecated
    public String getCustomAzanPath() {
        // Returns null when unset. The per-prayer path getters below use this value as their
        // fallback, so a prayer with no path of its own inherits this one, and the result is null
        // only if both keys are unset.
        return prefs.getString("pathToCustomAzan", null);
    }

    private String getCustomAzanFajrPath(){
        return prefs.getString("pathToCustomAzanFajr", getCustomAzanPath());
    }

    private String getCustomAzanDhuhrPath(){
        return prefs.getString("pathToCustomAzanDhuhr", getCustomAzanPath());
    }

    private String getCustomAzanMaghribPath(){
        return prefs.getString("pathToCustomAzanMaghrib", getCustomAzanPath());
    }

    private String getCustomAzanIshaPath(){
        return prefs.getString("pathToCustomAzanIsha", getCustomAzanPath());
    }

    public long getTahajjudIntervalLowerBound() {
        return prefs.getLong("tahajjudIntervalLowerBound", 0);
    }

    public void setShowedHintForExternalCity(boolean bool) {
        editor.putBoolean("isShowedHintForExternalCity", bool).apply();
    }

    public boolean isShowedHintForExternalCity() {
        return prefs.getBoolean("isShowedHintForExternalCity", false);
    }

    public DuhaSoundDialog.SoundOption getSalatAlDuhaSound() {
        String name = prefs.getString("salatAlDuhaSound", DuhaSoundDialog.SoundOption.DEFAULT.name());
        // valueOf throws IllegalArgumentException if the stored name matches no SoundOption
        // constant. The same holds for the other name-based enum getters in this class.
        return DuhaSoundDialog.SoundOption.valueOf(name);
    }

    public void setSalatAlDuhaSound(DuhaSoundDialog.SoundOption soundOption) {
        editor.putString("salatAlDuhaSound", soundOption.name()).apply();
    }

    public long getTahajjudIntervalUpperBound() {
        return prefs.getLong("tahajjudIntervalUpperBound", 0);
    }

    public int getSalatAlDuhaSoundIndex() {
        String name = prefs.getString("salatAlDuhaSound", DuhaSoundDialog.SoundOption.DEFAULT.name());
        // The stored name is converted to its ordinal, so reordering SoundOption changes the index
        // returned for existing data.
        return DuhaSoundDialog.SoundOption.valueOf(name).ordinal();
    }

    public int getSalatAlDuhaOffset() {
        int value = prefs.getInt("salatAlDuhaOffset", 50);
        // Values outside 0..100 fall back to 50.
        if (value >= 0 && value <= 100) {
            return value;
        } else {
            return 50;
        }
    }

    public Long[] getCityDeltas() {
        // Colon-separated values. The default gives six zeros, but the array length follows the
        // stored string, so "5:x:-3" yields [5, 0, -3]. An empty stored string splits into one
        // empty entry and yields [0].
        String split[] = prefs.getString("cityDeltasValues", "0:0:0:0:0:0").split(":");
        Long[] longs = new Long[split.length];
        for (int i = 0; i < split.length; i++) {
            try {
                longs[i] = Long.parseLong(split[i]);
            } catch (NumberFormatException e) {
                // An unparsable entry becomes 0 rather than failing the whole read.
                longs[i] = 0L;
            }
        }
        return longs;
    }

    public boolean isWidgetSmallInstantiated() {
        return prefs.getBoolean("widgetSmallInstantiated", false);
    }

    public void setWidgetSmallInstantiated(boolean instantiated) {
        editor.putBoolean("widgetSmallInstantiated", instantiated).apply();
    }

    public void setWidgetInstantiated(boolean instantiated) {
        editor.putBoolean("widgetInstantiated", instantiated).apply();
    }

    public boolean isWidgetInstantiated() {
        return prefs.getBoolean("widgetInstantiated", false);
    }

    public boolean isMinimalisticWidgetInstantiated() {
        return prefs.getBoolean("minimalisticWidgetInstantiated", false);
    }

    public void setMinimalisticWidgetInstantiated(boolean instantiated) {
        editor.putBoolean("minimalisticWidgetInstantiated", instantiated).apply();
    }

    public String getCityName() {
        // The default comes from a string resource, so this getter needs context as well as prefs.
        return prefs.getString("cityName", context.getString(R.string.grozny));
    }

    public boolean isVibrateWithAdhan() {
        return prefs.getBoolean("isVibrateWithAdhan", false);
    }

    public WidgetUtils.WidgetMode getWidgetStyle() {
        // Returns HAJRA every time, without reading prefs.
        return WidgetUtils.WidgetMode.HAJRA;
    }

    public SnoozeDuration getAdhanVibrationLength() {
        // The stored int is matched as a count of seconds, so 5, 10, 15 and 20 map to their
        // durations. Any other value, such as 25, maps to THIRTY_SEC through the fall-through
        // default.
        int length = prefs.getInt("adhanVibrationLength", 30);
        switch (length) {
            case 5: {
                return SnoozeDuration.FIVE_SEC;
            }
            case 10: {
                return SnoozeDuration.TEN_SEC;
            }
            case 15: {
                return SnoozeDuration.FIFTEEN_SEC;
            }
            case 20: {
                return SnoozeDuration.TWENTY_SEC;
            }
            default:
            case 30: {
                return SnoozeDuration.THIRTY_SEC;
            }
        }
    }

    /**
     * Uses the same switch shape as getAzanSoundForPrayer. Each branch returns that prayer's own
     * path, or the shared legacy path when the prayer has none.
     */
    public String getPathForPrayer(Prayer prayer) {
        switch (prayer) {
            case FAJR:
                return getCustomAzanFajrPath();
            case ZUHR:
                return getCustomAzanDhuhrPath();
            case ASR:
                return getCustomAzanAsrPath();
            case MAGHRIB:
                return getCustomAzanMaghribPath();
            case ISHA:
                return getCustomAzanIshaPath();
            default:
                throw new RuntimeException("wtf");
        }
    }

    public boolean isDayWidgetShowHijri() {
        return prefs.getBoolean("day_widget_show_hijri", true);
    }

    public void setDayWidgetShowHijri(boolean show) {
        editor.putBoolean("day_widget_show_hijri", show).apply();
    }

    public boolean isDayWidgetInstantiated() {
        return prefs.getBoolean("dayWidgetInstantiated", false);
    }

    public void setDayWidgetInstantiated(boolean instantiated) {
        editor.putBoolean("dayWidgetInstantiated", instantiated).apply();
    }

    /**
     * Reads the method stored as JSON. Anything thrown while parsing, Errors included, is caught
     * and turns the result into null, so callers must handle a null method.
     */
    public CustomCalculationMethod getCustomCalculationMethod() {
        JsonHelper helper = new JsonHelper();
        CustomCalculationMethod method;
        String json = prefs.getString("custom_calculation_method", null);
        try {
            method = helper.fromJson(json, CustomCalculationMethod.class);
        } catch (Throwable t) {
            method = null;
        }
        return method;
    }

    // The main screen's hints: each is shown once (the keys SettingsManager keeps them under).
    public boolean isChangeLocationHintShown() {
        // Shares its key with isTutorialChangeLocation, so a write through either setter changes
        // what both getters return.
        return prefs.getBoolean("tutorialChangeLocation", false);
    }

    public void setChangeLocationHintShown(boolean shown) {
        editor.putBoolean("tutorialChangeLocation", shown).apply();
    }

    public boolean isFavoritesHintShown() {
        // Shares the key "tutorialSHowFavorites" with the isTutorialShowFavorites pair.
        return prefs.getBoolean("tutorialSHowFavorites", false);
    }

    public void setFavoritesHintShown(boolean shown) {
        editor.putBoolean("tutorialSHowFavorites", shown).apply();
    }

    public boolean isGotItHintShown() {
        // Shares the key "tutorialFinetuneTiming" with the isTutorialFinetuneTiming pair.
        return prefs.getBoolean("tutorialFinetuneTiming", false);
    }

    public void setGotItHintShown(boolean shown) {
        editor.putBoolean("tutorialFinetuneTiming", shown).apply();
    }

    public boolean isReturnHintShown() {
        // Shares the key "tutorialReturnCurrentDate" with the isTutorialReturnCurrentDate pair.
        return prefs.getBoolean("tutorialReturnCurrentDate", false);
    }

    public void setReturnHintShown(boolean shown) {
        editor.putBoolean("tutorialReturnCurrentDate", shown).apply();
    }

    /**
     * Whether the calculation hint may show on start (SettingsManager.setTutorialCanShowOnStartLocation).
     */
    public boolean isHintPending() {
        return prefs.getBoolean("tutorialCanShowOnStartLocation", false);
    }

    public void setTutorialAlarmWidget(boolean require) {
        editor.putBoolean("tutorialAlarmWidget", require).apply();
    }

    public boolean isTutorialAlarmWidget() {
        return prefs.getBoolean("tutorialAlarmWidget", false);
    }

    public void setTutorialBeadsInterval(boolean require) {
        editor.putBoolean("tutorialBeadsInterval", require).apply();
    }

    public boolean isTutorialBeadsInterval() {
        return prefs.getBoolean("tutorialBeadsInterval", false);
    }

    public void setTutorialBeadsName(boolean require) {
        editor.putBoolean("tutorialBeadsName", require).apply();
    }

    public boolean isTutorialBeadsName() {
        return prefs.getBoolean("tutorialBeadsName", false);
    }

    public void setTutorialChangeLocation(boolean require) {
        editor.putBoolean("tutorialChangeLocation", require).apply();
    }

    public boolean isTutorialChangeLocation() {
        return prefs.getBoolean("tutorialChangeLocation", false);
    }

    public void setTutorialFinetuneTiming(boolean require) {
        editor.putBoolean("tutorialFinetuneTiming", require).apply();
    }

    public boolean isTutorialFinetuneTiming() {
        return prefs.getBoolean("tutorialFinetuneTiming", false);
    }

    public void setTutorialMute(boolean require) {
        editor.putBoolean("tutorialMute", require).apply();
    }

    public boolean isTutorialMute() {
        return prefs.getBoolean("tutorialMute", false);
    }

    public void setTutorialPopupFab(boolean require) {
        editor.putBoolean("tutorialPopupFab", require).apply();
    }

    public boolean isTutorialPopupFab() {
        return prefs.getBoolean("tutorialPopupFab", false);
    }

    public void setTutorialReturnCurrentDate(boolean require) {
        editor.putBoolean("tutorialReturnCurrentDate", require).apply();
    }

    public boolean isTutorialReturnCurrentDate() {
        return prefs.getBoolean("tutorialReturnCurrentDate", false);
    }

    public void setTutorialShowFavorites(boolean require) {
        editor.putBoolean("tutorialSHowFavorites", require).apply();
    }

    public boolean isTutorialShowFavorites() {
        return prefs.getBoolean("tutorialSHowFavorites", false);
    }

    public void setTutorialShowMap(boolean require) {
        // Uses commit, which writes synchronously, unlike the other tutorial setters that use
        // apply.
        editor.putBoolean("tutorialShowMap", require).commit();
    }

    public void setTutorialSwipeBackFromSettings(boolean require) {
        editor.putBoolean("tutorialSwipeBackFromSettings", require).apply();
    }

    public boolean isTutorialSwipeBackFromSettings() {
        return prefs.getBoolean("tutorialSwipeBackFromSettings", false);
    }

    public void setTutorialSwipeToSeeNextDay(boolean require) {
        editor.putBoolean("tutorialSwipeToSeeNextDay", require).apply();
    }

    public boolean isTutorialSwipeToSeeNextDay() {
        return prefs.getBoolean("tutorialSwipeToSeeNextDay", false);
    }

    public void setTutorialTahajjudAlarm(boolean require) {
        editor.putBoolean("tutorialTahajjudAlarm", require).apply();
    }

    public boolean isTutorialTahajjudAlarm() {
        return prefs.getBoolean("tutorialTahajjudAlarm", false);
    }

    public void setTutorialVibro(boolean require) {
        editor.putBoolean("tutorialVibro", require).apply();
    }

    public boolean isTutorialVibro() {
        return prefs.getBoolean("tutorialVibro", false);
    }

    public int getNextHolidayId() {
        return prefs.getInt("nextHolidayId", -1);
    }

    public String getLocale() {
        return prefs.getString("locale", "");
    }

    public WidgetUtils.WidgetColorScheme getWidgetActiveItemColor() {
        String name = prefs.getString("widget_active_item_color", WidgetUtils.WidgetColorScheme.ORANGE.name());
        return WidgetUtils.WidgetColorScheme.valueOf(name);
    }

    public void setWidgetActiveItemColor(WidgetUtils.WidgetColorScheme color) {
        editor.putString("widget_active_item_color", color.name()).apply();
    }

    public float getWidgetBackgroundTransparency() {
        // Default transparency is 25. The value is stored and returned as given, with no range
        // check.
        return prefs.getFloat("widget_background_transparency", 25);
    }

    public void setWidgetBackgroundTransparency(float aFloat) {
        editor.putFloat("widget_background_transparency", aFloat).apply();
    }

    public WidgetUtils.WidgetColorScheme getWidgetNotActiveItemColor() {
        String name = prefs.getString("widget_not_active_item_color", WidgetUtils.WidgetColorScheme.WHITE.name());
        return WidgetUtils.WidgetColorScheme.valueOf(name);
    }

    public void setWidgetNotActiveItemColor(WidgetUtils.WidgetColorScheme color) {
        editor.putString("widget_not_active_item_color", color.name()).apply();
    }

    public int getHadithLastCardIndex() {
        // Stored under a separate key from hadithCardIndexInt, and its default is -1 rather than
        // 0.
        return prefs.getInt("hadithLastCardIndexInt", -1);
    }

    public void setHadithCardIndex(int value) {
        editor.putInt("hadithCardIndexInt", value).apply();
    }

    public int getHadithCardIndex() {
        return prefs.getInt("hadithCardIndexInt", 0);
    }

    public void setHadithLastCardIndex(int value) {
        editor.putInt("hadithLastCardIndexInt", value).apply();
    }

    public long getHadithLastNotificationTime() {
        // 0 is returned when no time has been stored.
        return prefs.getLong("hadithLastNotificationTime", 0);
    }

    public WidgetTimetableMode getWidgetTimetableMode() {
        // Name-based storage, so renaming a WidgetTimetableMode constant makes existing values
        // fail in valueOf.
        String name = prefs.getString("widgetTimetableMode", WidgetTimetableMode.NEAREST.name());
        return WidgetTimetableMode.valueOf(name);
    }

    public void setWidgetTimetableMode(WidgetTimetableMode mode) {
        editor.putString("widgetTimetableMode", mode.name()).apply();
    }

    public boolean isSalaeatOnFridaysEnabled() {
        return prefs.getBoolean("isSalaeatOnFridaysEnabled", true);
    }

    public void setSalaeatOnFridaysEnabled(boolean enable) {
        // Put and apply run as two calls on the shared editor. Nothing else writes between them,
        // so the effect matches the chained form used elsewhere.
        editor.putBoolean("isSalaeatOnFridaysEnabled", enable);
        editor.apply();
    }

    public boolean isSalawatEnabled() {
        return prefs.getBoolean("isSalawatEnabled", true);
    }

    public void setSalawatEnabled(boolean enable) {
        editor.putBoolean("isSalawatEnabled", enable);
        editor.apply();
    }

    public boolean isShowFavoriteCities() {
        return prefs.getBoolean("isShowFavoriteCities", true);
    }

    public void setSalawatAlarmInterval(long interval) {
        // Stored unclamped; getSalawatAlarmInterval applies its floor on read.
        editor.putLong("salawatAlarmInterval", interval);
        editor.apply();
    }

    public void setSalawatStartPeriod(long start) {
        // Stored without a range check; getSalawatStartPeriod replaces out-of-range values with
        // its default on read.
        editor.putLong("salawatStartPeriod", start);
        editor.apply();
    }

    public void setSalawatEndPeriod(long end) {
        editor.putLong("salawatEndPeriod", end);
        editor.apply();
    }

    public void setSalawatAlarmTime(long time) {
        editor.putLong("salawatAlarmTime", time);
        editor.apply();
    }

    public int getTasbihHeight() {
        return prefs.getInt("tasbihHeight", 0);
    }

    public void setTasbihHeight(int value) {
        editor.putInt("tasbihHeight", value);
        editor.apply();
    }

    public boolean isTahajjudEnabled() {
        return prefs.getBoolean("tahajjudIsEnabled", false);
    }

    public void setTahajjudEnabled(boolean enable) {
        editor.putBoolean("tahajjudIsEnabled", enable);
        editor.apply();
    }

    public void setTahajjudAlarmTime(long time) {
        editor.putLong("tahajjudAlarmTime", time);
        editor.apply();
    }

    public void setTahajjudAlarmTimeRatio(float ratio) {
        editor.putFloat("tahajjudAlarmTimeRatio", ratio);
        editor.apply();
    }

    public void setTahajjudIntervalLowerBound(long bound) {
        editor.putLong("tahajjudIntervalLowerBound", bound);
        editor.apply();
    }

    public void setTahajjudIntervalUpperBound(long bound) {
        editor.putLong("tahajjudIntervalUpperBound", bound);
        editor.apply();
    }

    public void setTahajjudSoundIndex(int index) {
        editor.putInt("tahajjudSoundIndex", index) .apply();
    }

    public int getTahajjudSoundIndex() {
        return prefs.getInt("tahajjudSoundIndex", 0);
    }

    public boolean isSalatAlDuha() {
        return prefs.getBoolean("salatAlDuha", false);
    }

    public boolean isAlKahfEnabled() {
        return prefs.getBoolean("isAlKahfEnabled", true);
    }

    public boolean isCalculatedTimeEnabled() {
        return prefs.getBoolean("isCalculatedTimeEnabled", false);
    }

    public String getCityCountryCode() {
        return prefs.getString("cityCountryCode", "RU");
    }

    public int getCityId() {
        // 0 is the default when no city has been stored. setSelectedCity writes to the same
        // "cityIdNew" key.
        return prefs.getInt("cityIdNew", 0);
    }

    /**
     * -1 clears the city, so the stored city is not rebuilt from these values until one is chosen.
     */
    public void setSelectedCity(int cityId) {
        editor.putInt("cityIdNew", cityId).apply();
    }

    public String getCityLatitude() {
        // Coordinates are stored as Strings, so callers parse them themselves.
        return prefs.getString("cityLatitude", "43.317992");
    }

    public String getCityLongitude() {
        return prefs.getString("cityLongitude", "45.698197");
    }

    public int getCalculationMethod() {
        // Values outside 0..13 fall back to 8.
        int method = prefs.getInt("calculationMethod", 8);
        if (method >= 0 && method <= 13) {
            return method;
        } else {
            return 8;
        }
    }

    public int getJuristicMethod() {
        // Only 0 and 1 are accepted; anything else returns 0.
        int method = prefs.getInt("juristicMethod", 0);
        if (method >= 0 && method <= 1) {
            return method;
        } else {
            return 0;
        }
    }

    public int getUserIslamicCalendarCorrection() {
        return prefs.getInt("userIslamicCalendarCorrection", 0);
    }

    @Deprecated
    public boolean isHadithNotificationEnabled() {
        return prefs.getBoolean("hadithNotificationEnabled", true);
    }

    public boolean isPreAdhanNotificationEnabled() {
        return prefs.getBoolean("isPreAdhanNotificationEnabled", false);
    }

    public boolean isRakaatMsgEnabled() {
        return prefs.getBoolean("rakaatMsgEnabled", true);
    }

    public boolean isMuteNotificationSoundWithButton() {
        return prefs.getBoolean("muteNotificationSoundWithButton", false);
    }

    public boolean isMuteTasbih() {
        return prefs.getBoolean("isMuteTasbih", false);
    }

    @Deprecated
    public int getCurrentTheme() {
        return prefs.getInt("currentTheme", 1);
    }

    public String getCityTimezone() {
        // SharedPreferences.getString throws ClassCastException when the key holds a non-String
        // value. That case is logged and then falls through to the same fallback zone id.
        try {
            return prefs.getString("city_timezone", "Europe/Moscow");
        } catch (ClassCastException ex) {
            ErrorLogger.log(ex, "getCityTimezone");
        }
        return "Europe/Moscow";
    }

    public boolean isIslamicCalendarEnabled() {
        // Reads must use the key exactly as spelled here, or values already stored under it are no
        // longer found.
        return prefs.getBoolean("isISlamicCalendarEnabled", true);
    }

    public String getBeadTitle(int position) {
        // A position outside 0..4 returns the plain tasbih title, without the number suffix.
        if (position < 0 || position >= beadTitles.length) {
            return context.getString(R.string.tasbih);
        }
        // When unset, the suffix is the current bead set's index plus one, so index 2 appends
        // " 3".
        return prefs.getString(beadTitles[position],
                context.getString(R.string.tasbih) + " " + (AppPreferences.INSTANCE.getCurrentBeads() + 1));
    }

    public void setBeadTitle(int position, String title) {
        // No bounds check here: a position outside 0..4 throws ArrayIndexOutOfBoundsException.
        editor.putString(beadTitles[position], title);
        editor.apply();
    }

    public int getCustomBeadCount(int position) {
        // Out-of-range positions return 0, the same value as an unset count.
        if (position < 0 || position >= beadCounts.length) {
            return 0;
        }
        return prefs.getInt(beadCounts[position], 0);
    }

    public int getCustomBeadInterval(int position) {
        // Out-of-range positions return 33, the same value as an unset interval, so callers cannot
        // tell the two cases apart.
        if (position < 0 || position >= beadIntervals.length) {
            return 33;
        }
        return prefs.getInt(beadIntervals[position], 33);
    }

    public boolean isQuranAutoscrollEnabled() {
        return prefs.getBoolean("quranAutoscrollEnabled", true);
    }

    public String getQuranFont() {
        return prefs.getString("quranFont", "Uthmani");
    }

    public String getQuranLocation() {
        // The defaults for location, background, reader and translation are display texts.
        // Matching against stored values depends on this exact text.
        return prefs.getString("quranLocation", "В колонку");
    }

    public String getQuranBackground() {
        return prefs.getString("quranBackground", "Светлый");
    }

    public String getQuranReader() {
        return prefs.getString("quranReader", "Al-Afasy");
    }

    public String getQuranTranslation() {
        return prefs.getString("quranTranslation", "Русский: Кулиев");
    }

    public boolean isRemoteViewEnabled() {
        return prefs.getBoolean("remoteViewEnabled", false);
    }

    public void setRemoteViewEnabled(boolean enable) {
        editor.putBoolean("remoteViewEnabled", enable).apply();
    }

    public void setQuranAutoscrollEnabled(boolean enable) {
        editor.putBoolean("quranAutoscrollEnabled", enable).apply();
    }

    public void setQuranFont(String font) {
        editor.putString("quranFont", font).apply();
    }

    public void setQuranLocation(String location) {
        editor.putString("quranLocation", location).apply();
    }

    public void setQuranBackground(String background) {
        editor.putString("quranBackground", background).apply();
    }

    public void setQuranReader(String reader) {
        editor.putString("quranReader", reader).apply();
    }

    public void setQuranTranslation(String translation) {
        editor.putString("quranTranslation", translation).apply();
    }

    @Deprecated
    private AzanSound getDefaultAzanSound() {
        return AzanSound.DEFAULT;
    }

    private AzanSound getFajrAzanSound() {
        // The default is DEFAULT's ordinal, 8. A stored int is used directly as an index into
        // values(); the four getters below do the same with their own keys.
        return AzanSound.values()[prefs.getInt("fajrAzanSound", getDefaultAzanSound().ordinal())];
    }

    private AzanSound getDhuhrAzanSound() {
        return AzanSound.values()[prefs.getInt("dhuhrAzanSound", getDefaultAzanSound().ordinal())];
    }

    private AzanSound getAsrAzanSound() {
        return AzanSound.values()[prefs.getInt("asrAzanSound", getDefaultAzanSound().ordinal())];
    }

    private AzanSound getMaghribAzanSound() {
        return AzanSound.values()[prefs.getInt("maghribAzanSound", getDefaultAzanSound().ordinal())];
    }

    private AzanSound getIshaAzanSound() {
        return AzanSound.values()[prefs.getInt("ishaAzanSound", getDefaultAzanSound().ordinal())];
    }

    private String getCustomAzanAsrPath() {
        // Asr's path, like the others, falls back to the shared legacy path.
        return prefs.getString("pathToCustomAzanAsr", getCustomAzanPath());
    }

    public int getRemoteViewTheme() {
        return prefs.getInt("remoteViewTheme", 0);
    }

    public int getDuhaSoundIndex() {
        // Delegates to getSalatAlDuhaSoundIndex, so both read the "salatAlDuhaSound" key.
        return getSalatAlDuhaSoundIndex();
    }

    public void setDuhaSound(DuhaSoundDialog.SoundOption soundOption) {
        setSalatAlDuhaSound(soundOption);
    }

    public void setNotificationWidgetEnabled(boolean enable) {
        // Writes the "remoteViewEnabled" key through setRemoteViewEnabled, so isRemoteViewEnabled
        // reflects it.
        setRemoteViewEnabled(enable);
    }

    public boolean isAutoTimeZoneEnabled() {
        return prefs.getBoolean("autoTimeZoneEnabled", true);
    }

    public void setAutoTimeZoneEnabled(boolean enable) {
        editor.putBoolean("autoTimeZoneEnabled", enable).apply();
    }

    public boolean isManualLocationEnabled() {
        return prefs.getBoolean("manualLocationEnabled", false);
    }

    public void setManualLocationEnabled(boolean enable) {
        editor.putBoolean("manualLocationEnabled", enable).apply();
    }

    public long getCacheTimestamp() {
        // 0 is the default, meaning no timestamp has been stored. The same holds for the session
        // and last-update times below.
        return prefs.getLong("cacheTimestamp", 0L);
    }

    public void setCacheTimestamp(long timestamp) {
        editor.putLong("cacheTimestamp", timestamp).apply();
    }

    public long getSessionTimestamp() {
        return prefs.getLong("sessionTimestamp", 0L);
    }

    public void setSessionTimestamp(long timestamp) {
        editor.putLong("sessionTimestamp", timestamp).apply();
    }

    public long getLastUpdateTime() {
        return prefs.getLong("lastUpdateTime", 0L);
    }

    public void setLastUpdateTime(long time) {
        editor.putLong("lastUpdateTime", time).apply();
    }
}
