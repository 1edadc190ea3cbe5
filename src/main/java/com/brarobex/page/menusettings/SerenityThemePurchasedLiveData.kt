/*
 * Each call yields a new LiveData, true only when the stored Serenity purchase state is PURCHASED.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MutableLiveData
import com.brarobex.global.enums.PurchaseState
import com.brarobex.page.qibla.manager.Preferences

internal object SerenityThemePurchasedLiveData : () -> MutableLiveData<Boolean> {
    override fun invoke() =
        MutableLiveData(Preferences.serenityPurchaseState == PurchaseState.PURCHASED)
}
