package com.brarobex.page.qibla.manager

import android.content.SharedPreferences
import com.brarobex.global.enums.FajrAlarmOffset
import com.brarobex.global.enums.FajrAlarmSound
import com.brarobex.global.enums.PurchaseState
import com.brarobex.global.enums.UiMode
import com.brarobex.ramadanwidget.RamadanWidgetData
import com.brarobex.utils.PreAdhanUtils
import com.brarobex.utils.extensions.getDouble
import java.time.LocalTime

object Preferences {
    private const val PREF_FAJR_ALARM_SOUND = "fajrAlarmSound"
    private const val PREF_FAJR_ALARM_OFFSET = "fajrAlarmOffset"

    /**
     * This must be assigned before any property is read, or the access throws.
     */
    private lateinit var preferences: SharedPreferences

    /**
     * The default applies only while nothing is stored under the key. It follows the pre-adhan
     * setting, so a 20-minute pre-Fajr adhan gives OFFSET_20. With pre-adhan off, the alarm
     * replaces Fajr.
     */
    var fajrAlarmOffset: FajrAlarmOffset
        get() = preferences.get(
            PREF_FAJR_ALARM_OFFSET,
            if (preAdhanEnabled) {
                // This when has no else branch, so a new PreAdhanTime value will not compile until
                // it is mapped here.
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
        set(value) = preferences.set(PREF_FAJR_ALARM_OFFSET, value)

    var fajrAlarmSound: FajrAlarmSound
        get() = preferences.get(
            PREF_FAJR_ALARM_SOUND,
            FajrAlarmSound.FAJR_SOUND_RING
        )
        set(value) = preferences.set(PREF_FAJR_ALARM_SOUND, value)

    // Reads the value stored under [key] as type T, falling back to [default].
    private inline fun <reified T> SharedPreferences.get(
        key: String,
        default: T,
    ): T =
        when (T::class) {
            String::class -> getString(key, default as? String ?: "") as T
            Int::class -> getInt(key, default as? Int ?: -1) as T
            Boolean::class -> getBoolean(key, default as? Boolean ?: false) as T
            Float::class -> getFloat(key, default as? Float ?: -1f) as T
            Long::class -> getLong(key, default as? Long ?: -1L) as T
            Double::class -> getDouble(key, default as? Double ?: -1.0) as T
            // Enum-like types are stored as their code string, and a stored code always wins over
            // the default.
            PurchaseState::class ->
                PurchaseState.lookupByCode(
                    getString(key, null) ?: (default as? PurchaseState)?.code
                    ?: PurchaseState.UNSPECIFIED_STATE.code,
                ) as T

            FajrAlarmSound::class ->
                FajrAlarmSound.lookupByCode(
                    getString(key, null) ?: (default as? FajrAlarmSound)?.code
                    ?: FajrAlarmSound.FAJR_SOUND_RING.code,
                ) as T

            FajrAlarmOffset::class ->
                FajrAlarmOffset.lookupByCode(
                    getString(key, null) ?: (default as? FajrAlarmOffset)?.code
                    ?: FajrAlarmOffset.OFFSET_15.code,
                ) as T

            // A missing or empty string gives null, and the default is ignored.
            RamadanWidgetData::class -> {
                getString(key, null).takeIf { it.isNullOrEmpty().not() }
                    ?.let { RamadanWidgetData.fromJson(it) } as T
            }

            UiMode::class ->
                UiMode.lookupByCode(
                    getString(key, null) ?: (default as? UiMode)?.code
                    ?: UiMode.NONE.code,
                ) as T

            // Stored as seconds since midnight, so 06:30 is 23400. With no default, a missing
            // value reads as midnight.
            LocalTime::class ->
                LocalTime.ofSecondOfDay(
                    getInt(key, (default as? LocalTime)?.toSecondOfDay() ?: 0).toLong(),
                ) as T

            else -> throw UnsupportedOperationException("Not yet implemented")
        }
}
