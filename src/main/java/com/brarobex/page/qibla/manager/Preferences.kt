package com.brarobex.page.qibla.manager

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.brarobex.global.enums.FajrAlarmOffset
import com.brarobex.global.enums.FajrAlarmSound
import com.brarobex.global.enums.PurchaseState
import com.brarobex.global.enums.UiMode
import com.brarobex.ramadanwidget.RamadanWidgetData
import com.brarobex.utils.extensions.getDouble
import com.brarobex.utils.extensions.putDouble
import java.time.LocalTime

// Holds the keys, the setup, the generic setter and the typed getter
// for settings kept in shared preferences.
object Preferences {

    /**
     * The file name and the key strings below are what is on disk, so renaming any of them loses
     * the values already saved under the old name.
     */
    private const val SHARED_PREFERENCES_NAME = "BraroBex"
    private const val preferenceKey = "preferenceKey"
    private const val HIJRI_MIDNIGHT_KEY = "hijriMidnight"
    private const val PATH_TO_CUSTOM_AZAN_FAJR = "pathToCustomAzanFajr"
    private const val FAJR_AZAN_SOUND = "fajrAzanSound"
    private const val PRE_ADHAN_TIME_FAJR = "preAdhanTimeFajr"
    private const val isFirstLaunchKey = "IS_FIRST_LAUNCH"
    private const val CURRENT_THEME = "currentTheme"
    private const val FAVORITES_PURCHASE_STATE = "favorites12PurchaseState"
    private const val IS_FAVORITES_BOUGHT = "favoritesPurchase"
    private const val IS_BEADS_BOUGHT = "isBoughtBeads"
    private const val IS_SERENITY_THEME_BOUGHT = "isSerenityThemeBought"
    private const val SERENITY_PURCHASE_STATE = "serenityPurchaseState"
    private const val SAHARA_THEME_PURCHASE_STATE = "saharaPurchaseState"
    private const val IS_SAHARA_THEME_BOUGHT = "isSaharaThemeBought"
    private const val BEADS_PURCHASE_STATE = "beadsPurchaseState"
    private const val FAJR_ALARM_ENABLED_KEY = "fajrAlarmEnabled"
    private const val FAJR_ALARM_SOUND_KEY = "fajrAlarmSound"
    private const val FAJR_ALARM_OFFSET_KEY = "fajrAlarmOffset"
    private const val FAJR_ALARM_TIMESTAMP = "fajrAlarmTimestamp"
    private const val IS_NEED_TUTORIAL_SETTINGS_EXIT_KEY = "isNeedTutorialSettingsExit"
    private const val PRE_ADHAN_ENABLED_KEY = "isPreAdhanNotificationEnabled"
    private const val LAST_LATITUDE_KEY = "lastLatitude"
    private const val LAST_LONGITUDE_KEY = "lastLongitude"
    private const val LAST_ALTITUDE_KEY = "lastAltitude"
    private const val PANORAMA_QUALITY_KEY = "panoramaQuality"
    private const val RAMADAN_WIDGET_DATA_KEY = "ramadanWidgetData"
    private const val RAMADAN_WIDGET_ENABLED_KEY = "ramadanWidgetEnabled"
    private const val RAMADAN_WIDGET_LOADING_KEY = "ramadanWidgetLoading"
    private const val RAMADAN_WIDGET_REQUEST_PIN_YEAR = "ramadanWidgetRequestPinYear"
    private const val RAMADAN_WIDGET_USER_THEME_KEY = "ramadanWidgetUserTheme"
    private const val LAST_REVIEW_REQUEST_KEY = "lastReviewRequest"
    private const val LAUNCH_COUNTER_KEY = "launchCounter"

    /**
     * The value is 1,209,600,000, which is two weeks in milliseconds, and it still fits in an Int.
     */
    const val TWO_WEEKS_SECONDS = 14 * 24 * 60 * 60 * 1000

    private lateinit var preferences: SharedPreferences

    /**
     * The application context is used so the stored preferences do not keep an Activity alive.
     * This must run before anything reads the preferences property.
     */
    fun init(context: Context) {
        preferences = context.applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * With no default, plain types fall back to "", -1, false, -1f, -1 or -1.0.
     */
    inline fun <reified T> SharedPreferences.get(key: String, default: T? = null): T =
        when (T::class) {
            String::class -> getString(key, default as? String ?: "")
            Int::class -> getInt(key, default as? Int ?: -1)
            Boolean::class -> getBoolean(key, default as? Boolean ?: false)
            Float::class -> getFloat(key, default as? Float ?: -1f)
            Long::class -> getLong(key, default as? Long ?: -1)
            Double::class -> getDouble(key, default as? Double ?: -1.0)
            // Enums are stored as their code string. A missing key uses the caller's default code,
            // then a fixed fallback code.
            PurchaseState::class ->
                PurchaseState.lookupByCode(
                    getString(key, null) ?: (default as? PurchaseState)?.code
                        ?: PurchaseState.UNSPECIFIED_STATE.code)
            FajrAlarmSound::class ->
                FajrAlarmSound.lookupByCode(
                    getString(key, null) ?: (default as? FajrAlarmSound)?.code
                        ?: FajrAlarmSound.FAJR_SOUND_RING.code
                )
            FajrAlarmOffset::class ->
                FajrAlarmOffset.lookupByCode(
                    getString(key, null) ?: (default as? FajrAlarmOffset)?.code
                        ?: FajrAlarmOffset.OFFSET_15.code
                )
            // An absent or empty string gives null instead of a JSON parse attempt.
            RamadanWidgetData::class ->
                getString(key, null)?.takeIf { it.isNotEmpty() }?.let { RamadanWidgetData.fromJson(it) }
            UiMode::class ->
                UiMode.lookupByCode(
                    getString(key, null) ?: (default as? UiMode)?.code
                        ?: UiMode.NONE.code
                )
            // Times are stored as seconds of the day, so 05:30 is 19800. A missing key with no
            // default reads as midnight.
            LocalTime::class -> getInt(key, (default as? LocalTime)?.toSecondOfDay() ?: 0).let { LocalTime.ofSecondOfDay(it.toLong()) }
            else -> throw UnsupportedOperationException("Not yet implemented")
        } as T

    /**
     * A null value always matches String? first, so null is written with putString, which removes
     * the key. That also means the RamadanWidgetData? branch only ever receives non-null data.
     */
    fun SharedPreferences.set(key: String, value: Any?) = when(value) {
        is String? -> edit { putString(key, value) }
        is Int -> edit { putInt(key, value) }
        is Boolean -> edit { putBoolean(key, value) }
        is Float -> edit { putFloat(key, value) }
        is Long -> edit { putLong(key, value) }
        is Double -> edit { putDouble(key, value) }
        is PurchaseState -> edit { putString(key, value.code) }
        is FajrAlarmSound -> edit { putString(key, value.code) }
        is FajrAlarmOffset -> edit { putString(key, value.code) }
        is RamadanWidgetData? -> edit { putString(key, value?.toJson) }
        is UiMode -> edit { putString(key, value.code) }
        is LocalTime -> edit { putInt(key, value.toSecondOfDay()) }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }

}
