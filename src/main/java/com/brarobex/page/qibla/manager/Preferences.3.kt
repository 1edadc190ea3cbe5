package com.brarobex.page.qibla.manager

import android.content.SharedPreferences
import com.brarobex.global.enums.FajrAlarmOffset
import com.brarobex.global.enums.FajrAlarmSound
import com.brarobex.global.enums.PurchaseState
import com.brarobex.global.enums.UiMode
import com.brarobex.ramadanwidget.RamadanWidgetData
import com.brarobex.utils.extensions.getDouble
import `j$`.time.LocalTime
import kotlin.reflect.KClass

object Preferences {

    private lateinit var preferences: SharedPreferences

    var lastLongitude: Double
        get() {
            val key = "lastLongitude"
            val defaultValue: Double? = 0.0
            // Read the stored value according to the requested type
            val type: KClass<*> = Double::class
            val result: Double = when (type) {
                String::class -> preferences.getString(key, defaultValue as? String ?: "") as Double
                Int::class -> preferences.getInt(key, defaultValue as? Int ?: -1) as Double
                Boolean::class -> preferences.getBoolean(key, defaultValue as? Boolean ?: false) as Double
                Float::class -> preferences.getFloat(key, defaultValue as? Float ?: -1f) as Double
                Long::class -> preferences.getLong(key, defaultValue as? Long ?: -1L) as Double
                Double::class -> preferences.getDouble(key, defaultValue ?: -1.0)
                PurchaseState::class -> PurchaseState.lookupByCode(
                    preferences.getString(key, null)
                        ?: (defaultValue as? PurchaseState)?.code
                        ?: PurchaseState.UNSPECIFIED_STATE.code
                ) as Double
                FajrAlarmSound::class -> FajrAlarmSound.lookupByCode(
                    preferences.getString(key, null)
                        ?: (defaultValue as? FajrAlarmSound)?.code
                        ?: FajrAlarmSound.FAJR_SOUND_RING.code
                ) as Double
                FajrAlarmOffset::class -> FajrAlarmOffset.lookupByCode(
                    preferences.getString(key, null)
                        ?: (defaultValue as? FajrAlarmOffset)?.code
                        ?: FajrAlarmOffset.OFFSET_15.code
                ) as Double
                RamadanWidgetData::class -> {
                    val json = preferences.getString(key, null)
                    (if (json.isNullOrEmpty()) null else RamadanWidgetData.fromJson(json)) as Double
                }
                UiMode::class -> UiMode.lookupByCode(
                    preferences.getString(key, null)
                        ?: (defaultValue as? UiMode)?.code
                        ?: UiMode.NONE.code
                ) as Double
                LocalTime::class -> {
                    LocalTime.ofSecondOfDay(
                        preferences.getInt(key, (defaultValue as? LocalTime)?.toSecondOfDay() ?: 0).toLong()
                    ) as Double
                }
                else -> throw UnsupportedOperationException("Not yet implemented")
            }
            return result
        }
        set(value) {
            preferences.set("lastLongitude", value)
        }

    var lastLatitude: Double
        get() {
            val key = "lastLatitude"
            val defaultValue: Double? = 0.0
            // Read the stored value according to the requested type
            val type: KClass<*> = Double::class
            val result: Double = when (type) {
                String::class -> preferences.getString(key, defaultValue as? String ?: "") as Double
                Int::class -> preferences.getInt(key, defaultValue as? Int ?: -1) as Double
                Boolean::class -> preferences.getBoolean(key, defaultValue as? Boolean ?: false) as Double
                Float::class -> preferences.getFloat(key, defaultValue as? Float ?: -1f) as Double
                Long::class -> preferences.getLong(key, defaultValue as? Long ?: -1L) as Double
                Double::class -> preferences.getDouble(key, defaultValue ?: -1.0)
                PurchaseState::class -> PurchaseState.lookupByCode(
                    preferences.getString(key, null)
                        ?: (defaultValue as? PurchaseState)?.code
                        ?: PurchaseState.UNSPECIFIED_STATE.code
                ) as Double
                FajrAlarmSound::class -> FajrAlarmSound.lookupByCode(
                    preferences.getString(key, null)
                        ?: (defaultValue as? FajrAlarmSound)?.code
                        ?: FajrAlarmSound.FAJR_SOUND_RING.code
                ) as Double
                FajrAlarmOffset::class -> FajrAlarmOffset.lookupByCode(
                    preferences.getString(key, null)
                        ?: (defaultValue as? FajrAlarmOffset)?.code
                        ?: FajrAlarmOffset.OFFSET_15.code
                ) as Double
                RamadanWidgetData::class -> {
                    val json = preferences.getString(key, null)
                    (if (json.isNullOrEmpty()) null else RamadanWidgetData.fromJson(json)) as Double
                }
                UiMode::class -> UiMode.lookupByCode(
                    preferences.getString(key, null)
                        ?: (defaultValue as? UiMode)?.code
                        ?: UiMode.NONE.code
                ) as Double
                LocalTime::class -> {
                    LocalTime.ofSecondOfDay(
                        preferences.getInt(key, (defaultValue as? LocalTime)?.toSecondOfDay() ?: 0).toLong()
                    ) as Double
                }
                else -> throw UnsupportedOperationException("Not yet implemented")
            }
            return result
        }
        set(value) {
            preferences.set("lastLatitude", value)
        }
}
