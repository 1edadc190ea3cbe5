/*
 * Hooks the application's shared billing client into the settings fragment: the client follows the
 * fragment lifecycle, and four price and purchase-state LiveData streams each get an observer
 * holding this action.
 */
package com.brarobex.page.menusettings

import com.brarobex.NamazApplication

internal class BillingSetupAction(private val fragment: MenuSettingsFragment) : () -> Unit {

    override fun invoke() {
        (fragment.requireActivity().application as NamazApplication).billingClient.let {
            fragment.lifecycle.addObserver(it)
            // Observing with viewLifecycleOwner ends these subscriptions when the fragment's view
            // is destroyed, so each new view needs a fresh invoke.
            it.saharaPrice.observe(fragment.viewLifecycleOwner, SaharaPriceObserver(this))
            it.serenityPrice.observe(fragment.viewLifecycleOwner, SerenityPriceObserver(this))
            it.saharaPurchaseState.observe(fragment.viewLifecycleOwner, SaharaPurchaseStateObserver(this))
            it.serenityPurchaseState.observe(fragment.viewLifecycleOwner, SerenityPurchaseStateObserver(this))
        }
    }
}
