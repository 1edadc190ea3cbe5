package com.brarobex.page.qibla.manager

import android.content.SharedPreferences
import com.brarobex.global.enums.FajrAlarmOffset
import com.brarobex.global.enums.FajrAlarmSound
import com.brarobex.global.enums.PurchaseState
import com.brarobex.global.enums.UiMode
import com.brarobex.ramadanwidget.RamadanWidgetData
import com.brarobex.utils.extensions.getDouble
import java.time.LocalTime

object Preferences {

    private lateinit var preferences: SharedPreferences

    // Reads the value stored under key as type T; enums are kept by their code,
    // widget data as JSON and times as seconds of the day.
    inline operator fun <reified T> SharedPreferences.get(key: String, defaultValue: T? = null): T {
        return when(T::class) {
            // With no default given, numbers read as -1, strings as empty and booleans as false.
            Int::class -> getInt(key, defaultValue as? Int ?: -1) as T
            String::class -> getString(key, defaultValue as? String ?: "") as T
            Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false) as T
            Float::class -> getFloat(key, defaultValue as? Float ?: -1.0f) as T
            Long::class -> getLong(key, defaultValue as? Long ?: -1L) as T
            Double::class -> getDouble(key, defaultValue as? Double ?: -1.0) as T
            // A stored code wins, then the caller's default, then this fallback constant.
            PurchaseState::class -> PurchaseState.lookupByCode(getString(key, null) ?: (defaultValue as? PurchaseState)?.code ?: PurchaseState.UNSPECIFIED_STATE.code) as T
            FajrAlarmSound::class -> FajrAlarmSound.lookupByCode(getString(key, null) ?: (defaultValue as? FajrAlarmSound)?.code ?: FajrAlarmSound.FAJR_SOUND_RING.code) as T
            FajrAlarmOffset::class -> FajrAlarmOffset.lookupByCode(getString(key, null) ?: (defaultValue as? FajrAlarmOffset)?.code ?: FajrAlarmOffset.OFFSET_15.code) as T
            RamadanWidgetData::class -> getString(key, null)?.takeIf { it.isNotEmpty() }?.let { RamadanWidgetData.fromJson(it) } as T
            UiMode::class -> UiMode.lookupByCode(getString(key, null) ?: (defaultValue as? UiMode)?.code ?: UiMode.NONE.code) as T
            // Without a stored value or default, this reads as midnight.
            LocalTime::class -> LocalTime.ofSecondOfDay(getInt(key, (defaultValue as? LocalTime)?.toSecondOfDay() ?: 0).toLong()) as T

            else -> {
                // Any other type throws rather than returning a value.
                throw UnsupportedOperationException("Not yet implemented")
            }
        }
    }

    fun setFirstLaunch(value: Boolean) {
        preferences["IS_FIRST_LAUNCH"] = value
    }

    fun getLaunchCounter(): Int {
        // Passing 0 means a first read starts counting from 0, not -1.
        return preferences["launchCounter", 0]
    }

    fun setLaunchCounter(value: Int) {
        preferences["launchCounter"] = value
    }

    // Stored in seconds, exposed in milliseconds.
    fun getLastReviewRequest(): Long {
        // Setting 1234567 ms stores 1234 s and reads back as 1234000 ms, so sub-second precision
        // is lost; an unset value reads as 0.
        return preferences["lastReviewRequest", 0L] * 1000L
    }

    fun setLastReviewRequest(value: Long) {
        preferences["lastReviewRequest"] = value / 1000L
    }

}
