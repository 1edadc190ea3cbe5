/*
 * Maps a Play Billing purchase state onto the app's PurchaseState enum; any state other than
 * purchased or pending becomes UNSPECIFIED_STATE.
 */
@file:JvmName("BillingImplKt")

package com.brarobex.global.iap

import com.android.billingclient.api.Purchase
import com.brarobex.global.enums.PurchaseState

internal fun Purchase.getState(): PurchaseState {
    when (purchaseState) {
        Purchase.PurchaseState.PURCHASED -> return PurchaseState.PURCHASED
        Purchase.PurchaseState.PENDING -> return PurchaseState.PENDING
        else -> return PurchaseState.UNSPECIFIED_STATE
    }
}
