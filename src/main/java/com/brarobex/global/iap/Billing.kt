/*
 * Declares a lifecycle-aware billing contract that exposes, as LiveData, a readiness flag and, for
 * each of four products, its price, purchase state and buy-button text. A purchase starts from
 * launchBillingFlow with an activity and a sku.
 */
package com.brarobex.global.iap

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import com.brarobex.global.enums.PurchaseState

interface Billing : LifecycleObserver {

    val isReadyToPurchase: LiveData<Boolean>

    val serenityPrice: LiveData<String>

    val saharaPrice: LiveData<String>

    val favoritesPrice: LiveData<String>

    val beadsPrice: LiveData<String>

    val serenityPurchaseState: LiveData<PurchaseState>

    val saharaPurchaseState: LiveData<PurchaseState>

    val favoritesPurchaseState: LiveData<PurchaseState>

    val beadsPurchaseState: LiveData<PurchaseState>

    val serenityBuyButtonText: LiveData<String>

    val saharaBuyButtonText: LiveData<String>

    val favoritesBuyButtonText: LiveData<String>

    val beadsBuyButtonText: LiveData<String>

    fun launchBillingFlow(activity: Activity, sku: String)

    fun setHMSActivity(activity: Activity)

    fun clearHMSActivity()

    /**
     * Takes purchase result data delivered as an Intent and returns an Int; the HMS activity is
     * supplied and released through the two calls above.
     */
    fun processHMSPurchases(data: Intent): Int
}
