/*
 * Persists app settings, purchase states and Ramadan widget data in one private SharedPreferences
 * file, reached through the single object below. init must run before any property or method,
 * because every accessor goes through the lateinit preferences field. Every write, and many reads,
 * go through the set and get operator extensions at the end. These turn each Kotlin type into a
 * stored primitive: enums with a code become their string code, LocalTime becomes seconds of the
 * day, and RamadanWidgetData becomes JSON, while two enums are kept by ordinal instead. Several
 * getters compute their default from other settings, so their result depends on what else has been
 * saved.
 */
package com.brarobex.page.qibla.manager

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.brarobex.global.enums.FajrAlarmOffset
import com.brarobex.global.enums.FajrAlarmSound
import com.brarobex.global.enums.PurchaseState
import com.brarobex.global.enums.UiMode
import app.color.RamadanWidgetData
import com.brarobex.utils.AdhanUtils
import com.brarobex.utils.PreAdhanUtils
import com.brarobex.utils.extensions.getDouble
import com.brarobex.utils.extensions.putDouble
import java.time.LocalTime

// Holds the keys, the setup, the generic setter and the typed getter
// for settings kept in shared preferences.
object Preferences {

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
     * Evaluates to 1,209,600,000, which is two weeks in milliseconds, the unit
     * getLastReviewRequest returns. The product still fits in Int.
     */
    const val TWO_WEEKS_SECONDS = 14 * 24 * 60 * 60 * 1000

    /**
     * Any accessor used before init throws UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        // Taking the application context keeps the object from holding on to the caller's Activity
        // or Service.
        preferences = context.applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun setFirstLaunch(value: Boolean) {
        preferences[isFirstLaunchKey] = value
    }

    fun getLaunchCounter(): Int {
        // The reified get infers Int from the return type; 0 is returned until a count has been
        // saved.
        return preferences[LAUNCH_COUNTER_KEY, 0]
    }

    fun setLaunchCounter(value: Int) {
        preferences[LAUNCH_COUNTER_KEY] = value
    }

    // Stored in seconds, exposed in milliseconds.
    fun getLastReviewRequest(): Long {
        // Round trip example: setting 90_500 ms stores 90 and reads back as 90_000 ms. Nothing
        // stored gives 0.
        return preferences[LAST_REVIEW_REQUEST_KEY, 0L] * 1000L
    }

    fun setLastReviewRequest(value: Long) {
        // Integer division truncates, so any sub-second part is lost.
        preferences[LAST_REVIEW_REQUEST_KEY] = value / 1000L
    }

    /**
     * A stored 0.0 and a missing value read the same, so 0.0 also means no location has been saved
     * yet.
     */
    var lastLongitude: Double
        get() = preferences[LAST_LONGITUDE_KEY, 0.0]
        set(value) {
            preferences.set(LAST_LONGITUDE_KEY, value)
        }

    var lastLatitude: Double
        get() = preferences[LAST_LATITUDE_KEY, 0.0]
        set(value) {
            preferences.set(LAST_LATITUDE_KEY, value)
        }

    var lastAltitude: Double
        get() = preferences.getDouble(LAST_ALTITUDE_KEY, 0.0)
        set(value) {
            preferences.set(LAST_ALTITUDE_KEY, value)
        }

    /**
     * Defaults to 1 until a quality is saved.
     */
    var panoramaQuality: Int
        get() = preferences.getInt(PANORAMA_QUALITY_KEY, 1)
        set(value) {
            preferences.set(PANORAMA_QUALITY_KEY, value)
        }

    /**
     * Defaults to true, so the tutorial counts as needed until false is stored.
     */
    var isNeedTutorialSettingsExit: Boolean
        get() = preferences.getBoolean(IS_NEED_TUTORIAL_SETTINGS_EXIT_KEY, true)
        set(value) {
            preferences.set(IS_NEED_TUTORIAL_SETTINGS_EXIT_KEY, value)
        }

    /**
     * Read-only here, and false until the key holds a value.
     */
    val preAdhanEnabled: Boolean
        get() = preferences.getBoolean(PRE_ADHAN_ENABLED_KEY, false)

    /** The pre-Fajr adhan time, stored by its ordinal */
    val preFajrAdhanTime: PreAdhanUtils.PreAdhanTime
        get() = PreAdhanUtils.PreAdhanTime.values()[preferences.getInt(PRE_ADHAN_TIME_FAJR, 0)]

    /** Stores the pre-Fajr adhan time by its ordinal */
    fun setPreFajrAdhanTime(value: PreAdhanUtils.PreAdhanTime) {
        // Reordering or inserting PreAdhanTime constants changes what saved ordinals mean. An
        // ordinal past the end makes the preFajrAdhanTime getter throw
        // ArrayIndexOutOfBoundsException.
        preferences.set(PRE_ADHAN_TIME_FAJR, value.ordinal)
    }

    /**
     * The default is evaluated on every read, even when an offset is stored. Example: with nothing
     * stored, pre-adhan enabled and MIN20 saved, the result is OFFSET_20; with pre-adhan disabled
     * it is INSTEAD_FAJR.
     */
    var fajrAlarmOffset: FajrAlarmOffset
        get() = preferences.get(
            FAJR_ALARM_OFFSET_KEY,
            if (preAdhanEnabled) {
                // The when has no else, so it must name every PreAdhanTime constant to compile.
                when (preFajrAdhanTime) {
                    PreAdhanUtils.PreAdhanTime.NONE -> FajrAlarmOffset.INSTEAD_FAJR
                    PreAdhanUtils.PreAdhanTime.MIN15 -> FajrAlarmOffset.OFFSET_15
                    PreAdhanUtils.PreAdhanTime.MIN20 -> FajrAlarmOffset.OFFSET_20
                    PreAdhanUtils.PreAdhanTime.MIN30 -> FajrAlarmOffset.OFFSET_30
                }
            } else {
                FajrAlarmOffset.INSTEAD_FAJR
            }
        )
        set(value) = preferences.set(FAJR_ALARM_OFFSET_KEY, value)

    /**
     * Stored as the sound's string code; FAJR_SOUND_RING until one is saved.
     */
    var fajrAlarmSound: FajrAlarmSound
        get() = preferences.get(
            FAJR_ALARM_SOUND_KEY,
            FajrAlarmSound.FAJR_SOUND_RING
        )
        set(value) = preferences.set(FAJR_ALARM_SOUND_KEY, value)

    var fajrAlarmEnabled: Boolean
        get() = preferences.getBoolean(FAJR_ALARM_ENABLED_KEY, false)
        set(value) = preferences.set(FAJR_ALARM_ENABLED_KEY, value)

    /** The Fajr adhan, stored by its ordinal (the legacy SettingsManager's format) */
    var fajrAzan: AdhanUtils.Adhan
        get() = AdhanUtils.Adhan.values()[preferences.getInt(FAJR_AZAN_SOUND, 0)]
        set(value) = preferences.set(FAJR_AZAN_SOUND, value.ordinal)

    var customFajrAdhan: String
        get() = preferences[PATH_TO_CUSTOM_AZAN_FAJR, ""]
        set(value) = preferences.set(PATH_TO_CUSTOM_AZAN_FAJR, value)

    /** Maghrib time, where the Hijri day begins; midnight until a Maghrib time is stored */
    var hijriMidnight: LocalTime
        get() = preferences[HIJRI_MIDNIGHT_KEY, LocalTime.MIDNIGHT]
        set(value) = preferences.set(HIJRI_MIDNIGHT_KEY, value)

    /** 1 from the stored Maghrib time until midnight, when the Hijri date is a day ahead, else 0 */
    fun getHijriMidnightCorrection(): Int {
        val midnight = hijriMidnight
        // Example with 18:30 stored: at 20:00 the result is 1, at exactly 18:30 it is also 1 (not
        // before), and at 10:00 it is 0. With midnight stored or nothing saved, it is always 0.
        // The time comes from the system default zone.
        return if (midnight != LocalTime.MIDNIGHT && !LocalTime.now().isBefore(midnight)) 1 else 0
    }

    /** Current themeMode changing */
    var currentTheme: Int
        get() = preferences.getInt(CURRENT_THEME, 1)
        set(value) {
            preferences.set(CURRENT_THEME, value)
        }

    /**
     * This flag only feeds the default of beadsPurchaseState.
     */
    var isBeadsBought: Boolean
        get() = preferences.getBoolean(IS_BEADS_BOUGHT, false)
        set(value) {
            preferences.set(IS_BEADS_BOUGHT, value)
        }

    /**
     * This flag only feeds the default of favorites12PurchaseState; its key differs from the
     * property name.
     */
    var isFavorites12Bought: Boolean
        get() = preferences.getBoolean(IS_FAVORITES_BOUGHT, false)
        set(value) {
            preferences.set(IS_FAVORITES_BOUGHT, value)
        }

    /**
     * The stored value wins over the default; the bought flag only matters while nothing is saved
     * under the key.
     */
    var beadsPurchaseState: PurchaseState
        get() = preferences[BEADS_PURCHASE_STATE, if (isBeadsBought) PurchaseState.PURCHASED else PurchaseState.UNSPECIFIED_STATE]
        set(value) = preferences.set(BEADS_PURCHASE_STATE, value)

    /**
     * Uses the same fallback as beads, driven by isFavorites12Bought.
     */
    var favorites12PurchaseState: PurchaseState
        get() = preferences[FAVORITES_PURCHASE_STATE, if (isFavorites12Bought) PurchaseState.PURCHASED else PurchaseState.UNSPECIFIED_STATE]
        set(value) = preferences.set(FAVORITES_PURCHASE_STATE, value)

    /**
     * The bought flag is read by raw key with no property of its own. With the flag true and
     * nothing stored, the result is PURCHASED; once UNSPECIFIED_STATE is stored, that stored value
     * wins over the flag.
     */
    var saharaPurchaseState: PurchaseState
        get() = preferences[SAHARA_THEME_PURCHASE_STATE, if (preferences.getBoolean(IS_SAHARA_THEME_BOUGHT, false)) PurchaseState.PURCHASED else PurchaseState.UNSPECIFIED_STATE]
        set(value) = preferences.set(SAHARA_THEME_PURCHASE_STATE, value)

    var serenityPurchaseState: PurchaseState
        get() = preferences[SERENITY_PURCHASE_STATE, if (preferences.getBoolean(IS_SERENITY_THEME_BOUGHT, false)) PurchaseState.PURCHASED else PurchaseState.UNSPECIFIED_STATE]
        set(value) = preferences.set(SERENITY_PURCHASE_STATE, value)

    /**
     * @param theme номер текущей темы
     */
    fun themePurchaseState(theme: Int): PurchaseState {
        // Theme numbers other than 1 to 3, such as 0 or 4, yield UNSPECIFIED_STATE.
        return when (theme) {
            1 -> PurchaseState.PURCHASED
            2 -> saharaPurchaseState
            3 -> serenityPurchaseState
            else -> PurchaseState.UNSPECIFIED_STATE
        }
    }

    /**
     * Reads null when the key is missing or holds an empty string. Setting null removes the key.
     */
    var ramadanWidgetData: RamadanWidgetData?
        get() = preferences[RAMADAN_WIDGET_DATA_KEY]
        set(value) = preferences.set(RAMADAN_WIDGET_DATA_KEY, value)

    var ramadanWidgetEnabled: Boolean
        get() = preferences.getBoolean(RAMADAN_WIDGET_ENABLED_KEY, false)
        set(value) = preferences.set(RAMADAN_WIDGET_ENABLED_KEY, value)

    /**
     * -1 is returned until a year has been saved.
     */
    var ramadanWidgetRequestPinYear: Int
        get() = preferences[RAMADAN_WIDGET_REQUEST_PIN_YEAR, -1]
        set(value) = preferences.set(RAMADAN_WIDGET_REQUEST_PIN_YEAR, value)

    // Stored as the mode's code; a missing value falls back to UiMode.NONE
    var ramadanWidgetUserTheme: UiMode
        get() = UiMode.lookupByCode(
            preferences.getString(RAMADAN_WIDGET_USER_THEME_KEY, null) ?: UiMode.NONE.code
        ) as UiMode
        set(value) = preferences.set(RAMADAN_WIDGET_USER_THEME_KEY, value)

    /**
     * False until set.
     */
    var ramadanWidgetLoading: Boolean
        get() = preferences.getBoolean(RAMADAN_WIDGET_LOADING_KEY, false)
        set(value) = preferences.set(RAMADAN_WIDGET_LOADING_KEY, value)

    /**
     * Being inline and reified, it can check T::class at run time. When default is null or of
     * another type, each primitive branch falls back to its own value: "", -1, false, -1f, -1L or
     * -1.0. For example, preferences[key] read as Int with nothing stored returns -1. Types not
     * listed throw UnsupportedOperationException, and the final cast to T is unchecked.
     */
    inline operator fun <reified T> SharedPreferences.get(key: String, default: T? = null): T =
        when (T::class) {
            String::class -> getString(key, default as? String ?: "")
            Int::class -> getInt(key, default as? Int ?: -1)
            Boolean::class -> getBoolean(key, default as? Boolean ?: false)
            Float::class -> getFloat(key, default as? Float ?: -1f)
            Long::class -> getLong(key, default as? Long ?: -1)
            Double::class -> getDouble(key, default as? Double ?: -1.0)
            // Lookup order: the stored code, then the default's code, then the hard-coded
            // fallback. The result is passed to lookupByCode.
            PurchaseState::class ->
                PurchaseState.lookupByCode(
                    getString(key, null) ?: (default as? PurchaseState)?.code
                        ?: PurchaseState.UNSPECIFIED_STATE.code)
            FajrAlarmSound::class ->
                FajrAlarmSound.lookupByCode(
                    getString(key, null) ?: (default as? FajrAlarmSound)?.code
                        ?: FajrAlarmSound.FAJR_SOUND_RING.code
                )
            // The OFFSET_15 fallback applies only when no default is given; the fajrAlarmOffset
            // property always supplies its own.
            FajrAlarmOffset::class ->
                FajrAlarmOffset.lookupByCode(
                    getString(key, null) ?: (default as? FajrAlarmOffset)?.code
                        ?: FajrAlarmOffset.OFFSET_15.code
                )
            // The default argument is ignored here, so a missing entry is always null.
            RamadanWidgetData::class ->
                getString(key, null)?.takeIf { it.isNotEmpty() }?.let { RamadanWidgetData.fromJson(it) }
            UiMode::class ->
                UiMode.lookupByCode(
                    getString(key, null) ?: (default as? UiMode)?.code
                        ?: UiMode.NONE.code
                )
            // Example: 18:30 is stored as 66,600, and sub-second parts are dropped. With nothing
            // stored and no default, the stored value is 0, which reads back as 00:00.
            LocalTime::class -> getInt(key, (default as? LocalTime)?.toSecondOfDay() ?: 0).let { LocalTime.ofSecondOfDay(it.toLong()) }
            else -> throw UnsupportedOperationException("Not yet implemented")
        } as T

    /**
     * Branch order matters: a null value of any type matches is String? first and goes to
     * putString(key, null), which removes the key. Each call runs its own edit block, which
     * applies asynchronously. Enum codes are written as strings so that the get branches can read
     * them back with getString.
     */
    operator fun SharedPreferences.set(key: String, value: Any?) = when(value) {
        is String? -> edit { putString(key, value) }
        is Int -> edit { putInt(key, value) }
        is Boolean -> edit { putBoolean(key, value) }
        is Float -> edit { putFloat(key, value) }
        is Long -> edit { putLong(key, value) }
        is Double -> edit { putDouble(key, value) }
        is PurchaseState -> edit { putString(key, value.code) }
        is FajrAlarmSound -> edit { putString(key, value.code) }
        is FajrAlarmOffset -> edit { putString(key, value.code) }
        is RamadanWidgetData? -> edit { putString(key, value?.toJson()) }
        is UiMode -> edit { putString(key, value.code) }
        is LocalTime -> edit { putInt(key, value.toSecondOfDay()) }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }

}
