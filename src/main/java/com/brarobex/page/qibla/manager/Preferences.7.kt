package com.brarobex.page.qibla.manager

import android.content.SharedPreferences
import com.brarobex.global.enums.FajrAlarmOffset
import com.brarobex.global.enums.FajrAlarmSound
import com.brarobex.global.enums.PurchaseState
import com.brarobex.global.enums.UiMode
import com.brarobex.ramadanwidget.RamadanWidgetData
import com.brarobex.utils.extensions.getDouble
import java.time.LocalTime
import kotlin.reflect.KClass

class Preferences {
	
	companion object {
		/**
		 * Shared by every instance through the companion; it must be assigned before any property
		 * here is read or written, or the lateinit access throws
		 * UninitializedPropertyAccessException.
		 */
		private lateinit var preferences : SharedPreferences
		/**
		 * These strings are the stored keys, so renaming either one makes previously saved
		 * purchase flags read as not bought.
		 */
		private const val PURCHASE_FAVORITES_12 = "favoritesPurchase"
		private const val BEADS_BOUGHT = "isBoughtBeads"
	}
	
	/**
	 * Reads false when the key has never been written, so the beads count as not bought until the
	 * setter stores true.
	 */
	var isBeadsBought : Boolean
		get() {
			val defaultValue : Boolean? = false
			// Значение читается по типу свойства
			val kClass : KClass<*> = Boolean::class
			// kClass is fixed to Boolean::class just above, so only the Boolean branch runs; the
			// other branches are never reached for this property.
			return when (kClass) {
				String::class -> preferences.getString(BEADS_BOUGHT, defaultValue as? String ?: "") as Boolean
				Int::class -> preferences.getInt(BEADS_BOUGHT, defaultValue as? Int ?: -1) as Boolean
				// defaultValue is declared false, so a missing key yields false.
				Boolean::class -> preferences.getBoolean(BEADS_BOUGHT, defaultValue ?: false)
				Float::class -> preferences.getFloat(BEADS_BOUGHT, defaultValue as? Float ?: -1f) as Boolean
				Long::class -> preferences.getLong(BEADS_BOUGHT, defaultValue as? Long ?: -1L) as Boolean
				Double::class -> preferences.getDouble(BEADS_BOUGHT, defaultValue as? Double ?: -1.0) as Boolean
				PurchaseState::class -> PurchaseState.lookupByCode(
					preferences.getString(BEADS_BOUGHT, null)
						?: (defaultValue as? PurchaseState)?.code
						?: PurchaseState.UNSPECIFIED_STATE.code
				) as Boolean
				FajrAlarmSound::class -> FajrAlarmSound.lookupByCode(
					preferences.getString(BEADS_BOUGHT, null)
						?: (defaultValue as? FajrAlarmSound)?.code
						?: FajrAlarmSound.FAJR_SOUND_RING.code
				) as Boolean
				FajrAlarmOffset::class -> FajrAlarmOffset.lookupByCode(
					preferences.getString(BEADS_BOUGHT, null)
						?: (defaultValue as? FajrAlarmOffset)?.code
						?: FajrAlarmOffset.OFFSET_15.code
				) as Boolean
				RamadanWidgetData::class -> preferences.getString(BEADS_BOUGHT, null)
					?.takeIf { it.isNotEmpty() }
					?.let { RamadanWidgetData.fromJson(it) } as Boolean
				UiMode::class -> UiMode.lookupByCode(
					preferences.getString(BEADS_BOUGHT, null)
						?: (defaultValue as? UiMode)?.code
						?: UiMode.NONE.code
				) as Boolean
				LocalTime::class -> LocalTime.ofSecondOfDay(
					preferences.getInt(BEADS_BOUGHT, (defaultValue as? LocalTime)?.toSecondOfDay() ?: 0).toLong()
				) as Boolean
				else -> throw UnsupportedOperationException("Not yet implemented")
			}
		}
		set(value) {
			preferences.set(BEADS_BOUGHT, value)
		}
	
	/**
	 * Same read path as isBeadsBought, under its own key: false until true is stored.
	 */
	var isFavorites12Bought : Boolean
		get() {
			val defaultValue : Boolean? = false
			// Значение читается по типу свойства
			val kClass : KClass<*> = Boolean::class
			return when (kClass) {
				String::class -> preferences.getString(PURCHASE_FAVORITES_12, defaultValue as? String ?: "") as Boolean
				Int::class -> preferences.getInt(PURCHASE_FAVORITES_12, defaultValue as? Int ?: -1) as Boolean
				Boolean::class -> preferences.getBoolean(PURCHASE_FAVORITES_12, defaultValue ?: false)
				Float::class -> preferences.getFloat(PURCHASE_FAVORITES_12, defaultValue as? Float ?: -1f) as Boolean
				Long::class -> preferences.getLong(PURCHASE_FAVORITES_12, defaultValue as? Long ?: -1L) as Boolean
				Double::class -> preferences.getDouble(PURCHASE_FAVORITES_12, defaultValue as? Double ?: -1.0) as Boolean
				PurchaseState::class -> PurchaseState.lookupByCode(
					preferences.getString(PURCHASE_FAVORITES_12, null)
						?: (defaultValue as? PurchaseState)?.code
						?: PurchaseState.UNSPECIFIED_STATE.code
				) as Boolean
				FajrAlarmSound::class -> FajrAlarmSound.lookupByCode(
					preferences.getString(PURCHASE_FAVORITES_12, null)
						?: (defaultValue as? FajrAlarmSound)?.code
						?: FajrAlarmSound.FAJR_SOUND_RING.code
				) as Boolean
				FajrAlarmOffset::class -> FajrAlarmOffset.lookupByCode(
					preferences.getString(PURCHASE_FAVORITES_12, null)
						?: (defaultValue as? FajrAlarmOffset)?.code
						?: FajrAlarmOffset.OFFSET_15.code
				) as Boolean
				RamadanWidgetData::class -> preferences.getString(PURCHASE_FAVORITES_12, null)
					?.takeIf { it.isNotEmpty() }
					?.let { RamadanWidgetData.fromJson(it) } as Boolean
				UiMode::class -> UiMode.lookupByCode(
					preferences.getString(PURCHASE_FAVORITES_12, null)
						?: (defaultValue as? UiMode)?.code
						?: UiMode.NONE.code
				) as Boolean
				LocalTime::class -> LocalTime.ofSecondOfDay(
					preferences.getInt(PURCHASE_FAVORITES_12, (defaultValue as? LocalTime)?.toSecondOfDay() ?: 0).toLong()
				) as Boolean
				else -> throw UnsupportedOperationException("Not yet implemented")
			}
		}
		set(value) {
			preferences.set(PURCHASE_FAVORITES_12, value)
		}
	
	/**
	 * @param theme номер текущей темы
	 */
	fun themePurchaseState(theme : Int) : PurchaseState {
		// Theme 1 always counts as purchased; 2 and 3 use their own stored state, and any other
		// number, including 0 or negative, gives UNSPECIFIED_STATE.
		return when (theme) {
			1 -> PurchaseState.PURCHASED
			2 -> getSaharaPurchaseState()
			3 -> getSerenityPurchaseState()
			else -> PurchaseState.UNSPECIFIED_STATE
		}
	}
}
