package com.brarobex.page.qibla.manager

import android.content.SharedPreferences
import com.brarobex.global.enums.FajrAlarmOffset
import com.brarobex.global.enums.FajrAlarmSound
import com.brarobex.global.enums.PurchaseState
import com.brarobex.global.enums.UiMode
import com.brarobex.ramadanwidget.RamadanWidgetData
import com.brarobex.utils.extensions.getDouble
import java.time.LocalTime

/**
 * Typed accessors over the shared SharedPreferences, one string key per property.
 */
class Preferences {

    companion object {

        /**
         * Shared by every instance; any read or write before this is assigned throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var preferences: SharedPreferences

    }

    /**
     * Purchase state for beads, stored under "beadsPurchaseState" and read back as a
     * PurchaseState.
     */
    var beadsPurchaseState: PurchaseState
        get() {

            // The stored value wins over this default; the flag only matters while nothing is
            // saved under the key.
            val default = if (isBeadsBought) PurchaseState.PURCHASED else PurchaseState.UNSPECIFIED_STATE

            // The subject is a fixed class, so the PurchaseState branch below is the one taken.
            return when (PurchaseState::class) {

                String::class -> preferences.getString("beadsPurchaseState", default as? String ?: "")

                Int::class -> preferences.getInt("beadsPurchaseState", default as? Int ?: -1)

                Boolean::class -> preferences.getBoolean("beadsPurchaseState", default as? Boolean ?: false)

                Float::class -> preferences.getFloat("beadsPurchaseState", default as? Float ?: -1f)

                Long::class -> preferences.getLong("beadsPurchaseState", default as? Long ?: -1L)

                Double::class -> preferences.getDouble("beadsPurchaseState", default as? Double ?: -1.0)

                // Reads a string code; a missing key falls back to the code of the default
                // computed above.
                PurchaseState::class -> PurchaseState.lookupByCode(preferences.getString("beadsPurchaseState", null) ?: (default as? PurchaseState)?.code ?: PurchaseState.UNSPECIFIED_STATE.code)

                FajrAlarmSound::class -> FajrAlarmSound.lookupByCode(preferences.getString("beadsPurchaseState", null) ?: (default as? FajrAlarmSound)?.code ?: FajrAlarmSound.FAJR_SOUND_RING.code)

                FajrAlarmOffset::class -> FajrAlarmOffset.lookupByCode(preferences.getString("beadsPurchaseState", null) ?: (default as? FajrAlarmOffset)?.code ?: FajrAlarmOffset.OFFSET_15.code)

                RamadanWidgetData::class -> {

                    val rawRamadanWidgetData = preferences.getString("beadsPurchaseState", null)

                    rawRamadanWidgetData?.let {

                        if (it.isNotEmpty()) {

                            val fromJson = RamadanWidgetData.fromJson(it)

                            fromJson
                        }
                        else throw NullPointerException("null cannot be cast to non-null type com.brarobex.global.enums.PurchaseState")
                    }

                }

                UiMode::class -> UiMode.lookupByCode(preferences.getString("beadsPurchaseState", null) ?: (default as? UiMode)?.code ?: UiMode.NONE.code)

                LocalTime::class -> LocalTime.ofSecondOfDay(preferences.getInt("beadsPurchaseState", (default as? LocalTime)?.toSecondOfDay() ?: 0).toLong())

                else -> throw UnsupportedOperationException("Not yet implemented")

            } as PurchaseState
        }
        set(value) = preferences.set("beadsPurchaseState", value)

    /**
     * Same pattern as beadsPurchaseState, under the key "favorites12PurchaseState".
     */
    var favorites12PurchaseState: PurchaseState
        get() {

            // PURCHASED when isFavorites12Bought is true, otherwise UNSPECIFIED_STATE, and used
            // only when the key is absent.
            val default = if (isFavorites12Bought) PurchaseState.PURCHASED else PurchaseState.UNSPECIFIED_STATE

            return when (PurchaseState::class) {

                String::class -> preferences.getString("favorites12PurchaseState", default as? String ?: "")

                Int::class -> preferences.getInt("favorites12PurchaseState", default as? Int ?: -1)

                Boolean::class -> preferences.getBoolean("favorites12PurchaseState", default as? Boolean ?: false)

                Float::class -> preferences.getFloat("favorites12PurchaseState", default as? Float ?: -1f)

                Long::class -> preferences.getLong("favorites12PurchaseState", default as? Long ?: -1L)

                Double::class -> preferences.getDouble("favorites12PurchaseState", default as? Double ?: -1.0)

                // Branch actually reached: a saved code is resolved with lookupByCode, otherwise
                // the default's code is used.
                PurchaseState::class -> PurchaseState.lookupByCode(preferences.getString("favorites12PurchaseState", null) ?: (default as? PurchaseState)?.code ?: PurchaseState.UNSPECIFIED_STATE.code)

                FajrAlarmSound::class -> FajrAlarmSound.lookupByCode(preferences.getString("favorites12PurchaseState", null) ?: (default as? FajrAlarmSound)?.code ?: FajrAlarmSound.FAJR_SOUND_RING.code)

                FajrAlarmOffset::class -> FajrAlarmOffset.lookupByCode(preferences.getString("favorites12PurchaseState", null) ?: (default as? FajrAlarmOffset)?.code ?: FajrAlarmOffset.OFFSET_15.code)

                RamadanWidgetData::class -> {

                    val rawRamadanWidgetData = preferences.getString("favorites12PurchaseState", null)

                    rawRamadanWidgetData?.let {

                        if (it.isNotEmpty()) {

                            val fromJson = RamadanWidgetData.fromJson(it)

                            fromJson
                        }
                        else throw NullPointerException("null cannot be cast to non-null type com.brarobex.global.enums.PurchaseState")
                    }

                }

                UiMode::class -> UiMode.lookupByCode(preferences.getString("favorites12PurchaseState", null) ?: (default as? UiMode)?.code ?: UiMode.NONE.code)

                LocalTime::class -> LocalTime.ofSecondOfDay(preferences.getInt("favorites12PurchaseState", (default as? LocalTime)?.toSecondOfDay() ?: 0).toLong())

                else -> throw UnsupportedOperationException("Not yet implemented")

            } as PurchaseState
        }
        set(value) = preferences.set("favorites12PurchaseState", value)

}
