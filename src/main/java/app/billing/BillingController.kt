package app.billing

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.h_2
import app.model.PurchaseState
import com.brarobex.global.iap.SubscriptionProduct
import kotlinx.coroutines.flow.j0_2

/**
 * Purchase state is exposed both as j0_2 streams and as LiveData.
 */
interface BillingController : h_2 {

    fun isConnected(): j0_2<Boolean>

    fun observePurchaseStates(): j0_2<PurchaseState>

    fun observePurchaseEvents(): j0_2<SubscriptionProduct>

    fun observePurchases(): LiveData<PurchaseState>

    fun launchBillingFlow(activity: Activity, sku: String)

    fun observeLatestPurchase(): LiveData<PurchaseState>
}
