/*
 * Stores each emitted Serenity theme price in the view model under that theme's in-app product id.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.Observer

internal class SerenityThemePriceObserver<T>(
  private val setup: MenuSettingsBillingSetup
): Observer<String> {

  override fun onChanged(price: String) {
    setup.fragment.viewmodel
      .setInAppPrice(
        "com.brarobex.serenity_theme_inapp",
        price,
      )
  }
}
