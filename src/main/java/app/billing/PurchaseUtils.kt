package app.billing

import app.model.PurchaseState
import com.android.billingclient.api.Purchase

/**
 * Any value of purchaseState other than PURCHASED or PENDING maps to UNSPECIFIED_STATE.
 */
internal fun Purchase.toPurchaseState(): PurchaseState = when(purchaseState) {
    Purchase.PurchaseState.PURCHASED -> PurchaseState.PURCHASED
    Purchase.PurchaseState.PENDING -> PurchaseState.PENDING
    else -> PurchaseState.UNSPECIFIED_STATE
}
