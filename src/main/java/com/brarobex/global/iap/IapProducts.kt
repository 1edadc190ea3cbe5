/*
 * Keeps one shared list of five purchasable product identifier strings in a companion object,
 * readable without creating an instance.
 */
package com.brarobex.global.iap

abstract class IapProducts {

    companion object {
        val skus = listOf(
            "com.brarobex.beads_inapp",
            "com.brarobex.favorites_inapp",
            "com.brarobex.serenity_theme_inapp",
            "com.brarobex.sahara_theme_inapp",
            "com.brarobex.subscription_sku"
        )
    }
}
