/*
 * Runs BillingImpl with no Play Store service present. It creates the client under the process
 * lifecycle, launches a purchase flow, and checks that the connection flow, the purchase-state
 * flow and both stored purchase states all stay unconnected or UNSPECIFIED.
 */
package com.brarobex.global.iap

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import app.model.PurchaseState
import app.prefs.AppPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Play Billing client with no store service: every product answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class BillingImplTest {

    @Test
    fun purchaseFlowAnswersUnpaid() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Initialised first because the last two assertions read stored purchase states from it.
        AppPreferences.init(app)
        val billing = BillingImpl.getInstance(app)
        // The process lifecycle owner drives the client's creation. Idling the main looper runs
        // whatever it posted there.
        billing.onCreate(ProcessLifecycleOwner.get())
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Launched with no store to answer, so no state may move off UNSPECIFIED_STATE.
        billing.launchBillingFlow(activity, "com.brarobex.subscription_sku")

        // first() reads the flow's current value. The client never connects here.
        assertFalse(billing.isConnected().first())
        assertEquals(PurchaseState.UNSPECIFIED_STATE, billing.observePurchaseStates().first())
        assertEquals(PurchaseState.UNSPECIFIED_STATE, AppPreferences.subscriptionState)
        assertEquals(PurchaseState.UNSPECIFIED_STATE, AppPreferences.saharaPurchaseState)
    }
}
