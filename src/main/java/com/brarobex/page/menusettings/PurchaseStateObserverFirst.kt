/*
 * Asks the view model to refresh purchases on every purchase-state change; the emitted state
 * itself is ignored.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.Observer
import com.brarobex.global.enums.PurchaseState

internal class PurchaseStateObserverFirst<T>(
  private val setup: MenuSettingsBillingSetup
): Observer<PurchaseState> {

  override fun onChanged(t: PurchaseState) {
    setup.fragment.viewmodel.updatePurchases()
  }
}
