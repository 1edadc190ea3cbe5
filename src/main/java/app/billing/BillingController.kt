/*
 * Contract for a billing component that observes the lifecycle. It reports connection status,
 * purchase events by subscription product, and purchase state. It also starts the purchase flow
 * for a SKU from an activity.
 */
package app.billing

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.DefaultLifecycleObserver
import app.model.PurchaseState
import com.brarobex.global.iap.SubscriptionProduct
import kotlinx.coroutines.flow.Flow

/**
 * Purchase state is exposed both as flows and as LiveData.
 */
interface BillingController : DefaultLifecycleObserver {

    fun isConnected(): Flow<Boolean>

    fun observePurchaseStates(): Flow<PurchaseState>

    fun observePurchaseEvents(): Flow<SubscriptionProduct>

    fun observePurchases(): LiveData<PurchaseState>

    fun launchBillingFlow(activity: Activity, sku: String)

    fun observeLatestPurchase(): LiveData<PurchaseState>
}
