/*
 * Each call yields a new LiveData, true only when the stored Sahara purchase state is PURCHASED.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MutableLiveData
import com.brarobex.global.enums.PurchaseState
import com.brarobex.page.qibla.manager.Preferences

internal object SaharaThemePurchasedLiveData : () -> MutableLiveData<Boolean> {
    override fun invoke() =
        MutableLiveData(Preferences.saharaPurchaseState == PurchaseState.PURCHASED)
}
