/*
 * Connects to Google Play Billing, loads the subscription's product details and the user's
 * existing purchases, and republishes them as flows and LiveData that screens observe. Lifecycle
 * callbacks drive it: onCreate builds the client and connects, the state listener runs the detail
 * and purchase queries after a successful setup and retries after disconnects, and onDestroy
 * closes the connection. Every purchase result, from a query or from a purchase update, passes
 * through processPurchases. That method verifies signatures, acknowledges purchases and writes
 * each product's state both to AppPreferences and to that product's observable holder. The
 * persisted values seed those holders at start, so both places must be updated together.
 */
package com.brarobex.global.iap

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.billing.BillingController
import app.billing.PurchaseInfo
import app.billing.ProductType
import billing.PurchaseSignature
import app.billing.toPurchaseState
import app.ext.getTag
import app.model.PurchaseState
import app.prefs.AppPreferences
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import logging.AppLogger
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * Implements both BillingController and Billing, so one instance serves the lifecycle-driven
 * controller and the purchase screens. The constructor is private; obtain the instance through
 * getInstance.
 */
internal class BillingImpl private constructor(private val app: Application) : BillingController, Billing {

    /**
     * Assigned in onCreate. Reading it earlier, from launchBillingFlow, onDestroy or the retry
     * runnable, throws UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    /**
     * A SupervisorJob keeps one failed query coroutine from cancelling the scope, and with it the
     * eager stateIn sharing of subscriptionFlow.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Becomes true only when querySkuDetailsSubs gets an OK response with a non-null list; nothing
     * in this class sets it back to false.
     */
    val readyState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Product details keyed by productId and replaced wholesale on each successful details query.
     * launchBillingFlow, subscriptionFlow and price() all read from it.
     */
    private val skuDetailsMap = MutableStateFlow(emptyMap<String, ProductDetails>())

    /**
     * Recomputed whenever the details map changes. It takes the first subscription offer and that
     * offer's first pricing phase, and falls back to PLACEHOLDER when the product, offer or phase
     * is missing.
     */
    val subscriptionFlow: StateFlow<SubscriptionProduct> = skuDetailsMap.map {
        val skuDetails = it["com.brarobex.subscription_sku"]
        val priceData = skuDetails?.subscriptionOfferDetails
            ?.firstOrNull()?.let { offerDetails -> offerDetails.pricingPhases.pricingPhaseList.firstOrNull() }

        if (priceData == null) SubscriptionProduct.PLACEHOLDER else {

            // Side effect on every emission: the ruble flag is set from the currency code or the
            // formatted text. For example, code "RUB" lowercases to "rub" and gives true, and so
            // does text containing "₽". Any other price resets the flag to false.
            AppPreferences.rubl = (priceData.priceCurrencyCode.lowercase(Locale.ENGLISH) == "rub"
                    || priceData.formattedPrice.contains("rub", true)
                    || priceData.formattedPrice.contains("₽", true))

            // The price data is logged each time a real price is built.
            SubscriptionProduct(priceData.formattedPrice, priceData.priceCurrencyCode, priceData.billingPeriod).apply {
                AppLogger.log(toString())
            }
        }

    }.onEach {

    }.stateIn(scope, SharingStarted.Eagerly, SubscriptionProduct.PLACEHOLDER)


    /**
     * Subscription state. Unlike the in-app holders, it is assigned synchronously from whatever
     * thread processPurchases runs on.
     */
    val purchaseState: MutableStateFlow<PurchaseState> = MutableStateFlow(PurchaseState.UNSPECIFIED_STATE)

    companion object : Any() {
        // Volatile together with the second null check inside synchronized, so concurrent first
        // callers construct only one instance.
        @Volatile
        private var instance: BillingImpl? = null

        fun getInstance(app: Application): BillingController = instance ?: synchronized(this) {
            instance ?: BillingImpl(app).apply { instance = this }
        }
    }

    /**
     * Each in-app holder starts from the state persisted in AppPreferences, so observers see the
     * last known state before any query completes.
     */
    private val beadsInapp = MutableLiveData<PurchaseInfo>(PurchaseInfo("com.brarobex.beads_inapp", AppPreferences.beadsPurchaseState))
    private val favoritesInapp = MutableLiveData<PurchaseInfo>(PurchaseInfo("com.brarobex.favorites_inapp", AppPreferences.favorites12PurchaseState))
    private val saharaTheme = MutableLiveData<PurchaseInfo>(PurchaseInfo("com.brarobex.sahara_theme_inapp", AppPreferences.saharaPurchaseState))
    private val serenityTheme = MutableLiveData<PurchaseInfo>(PurchaseInfo("com.brarobex.serenity_theme_inapp", AppPreferences.serenityPurchaseState))

    /**
     * Both public LiveData below expose purchase states of single in-app products: latestPurchase
     * follows the sahara theme and purchaseItems follows the serenity theme.
     */
    val latestPurchase: LiveData<PurchaseState> = saharaTheme.map { it.purchaseState }

    val purchaseItems: LiveData<PurchaseState> = serenityTheme.map { it.purchaseState }


    /**
     * The controller-facing observers below hand out the same flows and LiveData held above, not
     * copies.
     */
    override fun isConnected(): Flow<Boolean> = readyState

    override fun observePurchaseStates(): Flow<PurchaseState> = purchaseState

    override fun observePurchaseEvents(): Flow<SubscriptionProduct> = subscriptionFlow

    override fun observePurchases(): LiveData<PurchaseState> = purchaseItems

    override fun observeLatestPurchase(): LiveData<PurchaseState> = latestPurchase

    /**
     * These two follow the beads and favorites holders in the same way.
     */
    private val isSubscriptionActive: LiveData<PurchaseState> = beadsInapp.map { it.purchaseState }

    private val isPurchased: LiveData<PurchaseState> = favoritesInapp.map { it.purchaseState }


    /**
     * A new client is built on each call, with purchasesUpdatedListener as the target for purchase
     * results. Setup then continues asynchronously in billingClientStateListener.
     */
    override fun onCreate(owner: LifecycleOwner) {
        AppLogger.log("ON_CREATE")
        billingClient = BillingClient.newBuilder(app).setListener(purchasesUpdatedListener).enablePendingPurchases().build()
        if (!billingClient.isReady) {
            Log.d(getTag(), "BillingClient: Start connection...")
            billingClient.startConnection(billingClientStateListener)
        }
    }

    /**
     * Works only for products already in skuDetailsMap; an unknown id is logged and the purchase
     * is not started.
     */
    override fun launchBillingFlow(activity: Activity, id: String) {
        val productDetails = skuDetailsMap.value[id] ?: run {
            Log.e("Billing", "Could not find Product with id $id to make purchase.")
            return
        }

        // Uses the first subscription offer's token. When the product has no subscription offers,
        // orEmpty is passed instead.
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                // to get an offer token, call ProductDetails.subscriptionOfferDetails()
                // for a list of offers that are available to the user
                .setOfferToken(productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken.orEmpty())
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        launchBillingFlow(activity, billingFlowParams)

    }

    /**
     * Returns the response code of the launch attempt only; the purchase outcome arrives later in
     * purchasesUpdatedListener.
     */
    private fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        // Not being ready is only logged, and the launch call is still made.
        if (!billingClient.isReady)
            Log.e(getTag(), "launchBillingFlow: BillingClient is not ready")
        val billingResult =
            billingClient.launchBillingFlow(activity, params)
        val response = billingResult.responseCode
        Log.i(getTag(), "launchBillingFlow: BillingResponse $response ${billingResult.debugMessage}")
        return response
    }


    /**
     * The type value says which product family the list covers: INAPP, SUBS, or null for a
     * purchase update. It limits which states may be reset. isUpdate stops a partial update list
     * from clearing products it does not mention.
     */
    private fun processPurchases(purchases: List<Purchase>?, type: ProductType?, isUpdate: Boolean = false) {

        // On an empty or null list, only the families covered by the type are reset. INAPP resets
        // the four in-app products, SUBS resets only the subscription, and null resets all five.
        if (purchases.isNullOrEmpty()) {
            Log.i(getTag(), "processPurchases: list is empty")
            if (type != ProductType.INAPP) {
                AppPreferences.subscriptionState = PurchaseState.UNSPECIFIED_STATE
                purchaseState.value = PurchaseState.UNSPECIFIED_STATE
            }
            if (type != ProductType.SUBS) {
                AppPreferences.beadsPurchaseState = PurchaseState.UNSPECIFIED_STATE
                AppPreferences.favorites12PurchaseState = PurchaseState.UNSPECIFIED_STATE
                AppPreferences.saharaPurchaseState = PurchaseState.UNSPECIFIED_STATE
                AppPreferences.serenityPurchaseState = PurchaseState.UNSPECIFIED_STATE
                beadsInapp.postValue(PurchaseInfo("com.brarobex.beads_inapp", PurchaseState.UNSPECIFIED_STATE))
                favoritesInapp.postValue(PurchaseInfo("com.brarobex.favorites_inapp", PurchaseState.UNSPECIFIED_STATE))
                saharaTheme.postValue(PurchaseInfo("com.brarobex.sahara_theme_inapp", PurchaseState.UNSPECIFIED_STATE))
                serenityTheme.postValue(PurchaseInfo("com.brarobex.serenity_theme_inapp", PurchaseState.UNSPECIFIED_STATE))

            }
            return
        }

        purchases.forEach {
            Log.i(getTag(), "processPurchases: $it")
        }

        // Each known sku is matched against every purchase that lists it, so a purchase carrying
        // several products updates each of them.
        IapProducts.skus.forEach { sku ->
            var isSkuPurchased = false
            purchases.forEach purchase@{ purchase ->
                if (purchase.products.any { it == sku }) {
                    // PurchaseSignature.verifyPurchase is given the purchase JSON, its signature
                    // and a base64 key string; a purchase that fails the check is skipped
                    // entirely.
                    val purchaseState = purchase.toPurchaseState()
                    // Verify the purchase against the app's Google Play public key
                    val isValid = PurchaseSignature.verifyPurchase(
                        purchase.originalJson,
                        purchase.signature,
                        "YOUR_BASE64_ENCODED_PUBLIC_KEY"
                    )
                    // The rejected purchase leaves isSkuPurchased unset. On a query that is not an
                    // update, the sku is then reset below, unless another valid purchase for it is
                    // found.
                    if (!isValid) {
                        Log.e(getTag(), "bad security: $sku")
                        return@purchase
                    }
                    val purchaseInfo = PurchaseInfo(sku, purchaseState)
                    // Acknowledgement is requested only for the PURCHASED state. A pending
                    // purchase is recorded but not acknowledged until a later call sees it as
                    // purchased.
                    if (purchaseState == PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged) {
                            acknowledgePurchase(purchase.purchaseToken)
                        }
                    }

                    // The preference and the holder are written together, so the persisted state
                    // and observers stay in step. The in-app holders use postValue because this
                    // can run on an IO thread.
                    when (sku) {
                        "com.brarobex.subscription_sku" -> {
                            AppPreferences.subscriptionState = purchaseInfo.purchaseState
                            this@BillingImpl.purchaseState.value = purchaseInfo.purchaseState
                        }

                        "com.brarobex.favorites_inapp" -> {
                            AppPreferences.favorites12PurchaseState = purchaseInfo.purchaseState
                            favoritesInapp.postValue(purchaseInfo)
                        }

                        "com.brarobex.beads_inapp" -> {
                            AppPreferences.beadsPurchaseState = purchaseInfo.purchaseState
                            beadsInapp.postValue(purchaseInfo)
                        }

                        "com.brarobex.sahara_theme_inapp" -> {
                            AppPreferences.saharaPurchaseState = purchaseInfo.purchaseState
                            saharaTheme.postValue(purchaseInfo)
                        }

                        "com.brarobex.serenity_theme_inapp" -> {
                            AppPreferences.serenityPurchaseState = purchaseInfo.purchaseState
                            serenityTheme.postValue(purchaseInfo)
                        }
                    }

                    // Set only after the signature check passes, so it means "a valid purchase was
                    // seen", not only "a purchase was listed".
                    isSkuPurchased = true

                    Log.d(getTag(), purchaseInfo.toString())
                }
            }
            // A known sku that is absent from a full query result falls back to UNSPECIFIED_STATE.
            // For example, after queryPurchasesInapp returns only the beads purchase, the other
            // three in-app products are reset, while the type check leaves the subscription
            // untouched.
            if (!isSkuPurchased && !isUpdate) {
                val purchaseInfo = PurchaseInfo(sku, PurchaseState.UNSPECIFIED_STATE)

                when (sku) {
                    "com.brarobex.subscription_sku" -> {
                        if (type != ProductType.INAPP) {
                            AppPreferences.subscriptionState = purchaseInfo.purchaseState
                            purchaseState.value = purchaseInfo.purchaseState
                        }
                    }

                    "com.brarobex.favorites_inapp" -> {
                        if (type != ProductType.SUBS) {
                            AppPreferences.favorites12PurchaseState = purchaseInfo.purchaseState
                            favoritesInapp.postValue(purchaseInfo)
                        }
                    }

                    "com.brarobex.beads_inapp" -> {
                        if (type != ProductType.SUBS) {
                            AppPreferences.beadsPurchaseState = purchaseInfo.purchaseState
                            beadsInapp.postValue(purchaseInfo)
                        }
                    }

                    "com.brarobex.sahara_theme_inapp" -> {
                        if (type != ProductType.SUBS) {
                            AppPreferences.saharaPurchaseState = purchaseInfo.purchaseState
                            saharaTheme.postValue(purchaseInfo)
                        }
                    }

                    "com.brarobex.serenity_theme_inapp" -> {
                        if (type != ProductType.SUBS) {
                            AppPreferences.serenityPurchaseState = purchaseInfo.purchaseState
                            serenityTheme.postValue(purchaseInfo)
                        }
                    }
                }

            }
        }
    }

    /**
     * Receives results of purchase flows started by launchBillingFlow. Only OK reaches
     * processPurchases, with type null and isUpdate true; the other handled codes are just logged.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->

            Log.d(
                getTag(),
                "onPurchasesUpdated: ${billingResult.responseCode} ${billingResult.debugMessage}"
            )


            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    if (purchases == null) {
                        Log.d(getTag(), "onPurchasesUpdated: null purchase list")
                        // A null list with OK still reaches the empty-list branch, where a null
                        // type resets every product.
                        processPurchases(null, null, true)
                    } else {
                        processPurchases(purchases, null, true)
                    }
                }

                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    Log.i(
                        getTag(),
                        "onPurchasesUpdated: User canceled the purchase"
                    )
                }

                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    Log.i(getTag(), "onPurchasesUpdated: The user already owns this item")
                }

                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                    Log.e(
                        getTag(),
                        "onPurchasesUpdated: Developer error means that Google Play " +
                                "does not recognize the configuration. If you are just getting started, " +
                                "make sure you have configured the application correctly in the " +
                                "Google Play Console. The SKU product ID must match and the APK you " +
                                "are using must be signed with release keys."
                    )
                }
            }
        }

    /**
     * Runs after querySkuDetailsSubs inside the setup coroutine. A failed response leaves all
     * in-app states unchanged.
     */
    private suspend fun queryPurchasesInapp() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        // This is the suspending extension from the billing library, so the coroutine waits for
        // the result instead of using a callback.
        val purchaseResult = billingClient.queryPurchasesAsync(params)
        val response = purchaseResult.billingResult.responseCode
        val purchases = purchaseResult.purchasesList
        if (response == BillingClient.BillingResponseCode.OK) {
            processPurchases(purchases, ProductType.INAPP)
        } else {
            Log.d(
                getTag(),
                "queryPurchases failed, code: $response"
            )
        }
    }


    /**
     * Same pattern as queryPurchasesInapp, but for subscriptions. With type SUBS, processPurchases
     * leaves the in-app products alone.
     */
    private suspend fun queryPurchasesSubs() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val purchaseResult = billingClient.queryPurchasesAsync(params)
        val response = purchaseResult.billingResult.responseCode
        val message = purchaseResult.billingResult.debugMessage
        val purchases = purchaseResult.purchasesList
        if (response == BillingClient.BillingResponseCode.OK) {
            Log.d(
                getTag(),
                "queryPurchasesSubs, code: $response, message: $message"
            )
            processPurchases(purchases, ProductType.SUBS)
        } else {
            Log.d(
                getTag(),
                "queryPurchasesSubs failed, code: $response, message: $message"
            )
        }
    }

    /**
     * Requests details for the subscription product only; the result becomes the whole new
     * skuDetailsMap.
     */
    private suspend fun querySkuDetailsSubs() {

        val newSkuList = listOf<QueryProductDetailsParams.Product>(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("com.brarobex.subscription_sku")
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )

        val queryProductDetailsParams = QueryProductDetailsParams
            .newBuilder()
            .setProductList(newSkuList)
            .build()

        // Switches to IO explicitly, although the calling scope already runs on Dispatchers.IO.
        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(queryProductDetailsParams)
        }

        val responseCode = skuDetailsResult.billingResult.responseCode
        val debugMessage = skuDetailsResult.billingResult.debugMessage
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Log.i(skuDetailsResult.getTag(), "onSkuDetailsResponse: $responseCode $debugMessage")
                val skuDetailsList = skuDetailsResult.productDetailsList
                // readyState is raised only here, so it stays false when the details list comes
                // back null.
                if (skuDetailsList != null) {
                    skuDetailsMap.value = skuDetailsList.associateBy {
                        it.productId
                    }
                    readyState.value = true
                }

            }

            // Service and configuration failures are logged as errors. Response codes not listed
            // in any branch pass through the when with no action.
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.ERROR,
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ->
                Log.e(
                    skuDetailsResult.getTag(),
                    "onSkuDetailsResponse: $responseCode $debugMessage"
                )


            // These codes are logged with Log.wtf because they are not expected from a details
            // query.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
            BillingClient.BillingResponseCode.USER_CANCELED,
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED ->
                Log.wtf(
                    skuDetailsResult.getTag(),
                    "onSkuDetailsResponse: $responseCode $debugMessage"
                )

            // When billing is unavailable, the ruble flag is forced on with no price data.
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                AppPreferences.rubl = true
            }
        }
    }


    /**
     * Acknowledgement is fire-and-forget: the callback only logs the result, and nothing retries
     * or changes stored state.
     */
    private fun acknowledgePurchase(purchaseToken: String) {
        Log.d(getTag(), "acknowledgePurchase")

        val params = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchaseToken).build()

        // The callback arrives asynchronously, after processPurchases has already written the
        // purchase state.
        billingClient.acknowledgePurchase(params) { billingResult ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            Log.i(getTag(), "acknowledgePurchase: response code - $responseCode, message - $debugMessage")
        }
    }

    /**
     * Shared across all disconnects and never reset here, so at most ten reconnection attempts run
     * over the instance's lifetime.
     */
    private val retryCount = AtomicInteger(0)
    private val retryRunnable = Runnable {
        // getAndIncrement returns the count before the increment: calls 1 through 10 see 0 to 9
        // and may reconnect, and the 11th call onward does nothing.
        val retryNumber = retryCount.getAndIncrement()
        //Not retrying more than 10 times
        if (retryNumber < 10) {
            if (!billingClient.isReady) {
                Log.d(getTag(), "BillingClient: Start connection...")
                billingClient.startConnection(billingClientStateListener)
            }
        }
    }

    /**
     * Drives the connection lifecycle. A successful setup runs the queries, and a disconnect
     * schedules a retry.
     */
    private val billingClientStateListener: BillingClientStateListener = object : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
            Log.d(getTag(), "onBillingServiceDisconnected")
            // Reconnection is delayed by one second on the main looper, and the connection is
            // started again only if the client is still not ready.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(retryRunnable, 1000)
        }

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            Log.d(
                getTag(),
                "onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}"
            )
            // Only OK is handled; any other setup result is logged above and triggers no queries
            // or retry.
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // The three suspend calls run in order inside one coroutine. Details load
                    // first, so readyState and prices can appear before the purchase states are
                    // refreshed.
                    scope.launch {
                        querySkuDetailsSubs()
                        queryPurchasesSubs()
                        queryPurchasesInapp()
                    }
                }
            }
        }
    }

    /**
     * The connection is ended only when ready. The client and the singleton stay in place, so a
     * later onCreate builds a fresh client.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        AppLogger.log("ON_DESTROY")
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    // The old purchase screens read each in-app product through Billing: its price (also the
    // buy button's text) and its purchase state. There is no HMS here.
    private fun price(id: String): LiveData<String> =
        skuDetailsMap.map { it[id]?.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty() }.asLiveData()

    /**
     * Converts between the two PurchaseState enums by name; valueOf throws
     * IllegalArgumentException if a name is missing from the target enum.
     */
    private fun state(product: LiveData<PurchaseInfo>): LiveData<com.brarobex.global.enums.PurchaseState> =
        product.map { com.brarobex.global.enums.PurchaseState.valueOf(it.purchaseState.name) }

    /**
     * Turns the ready flow into LiveData. Like every asLiveData here, it collects only while the
     * LiveData has active observers.
     */
    override val isReadyToPurchase: LiveData<Boolean> = readyState.asLiveData()
    /**
     * The price is taken from one-time purchase offer details. It is empty until details for that
     * id are in skuDetailsMap.
     */
    override val serenityPrice = price("com.brarobex.serenity_theme_inapp")
    override val saharaPrice = price("com.brarobex.sahara_theme_inapp")
    override val favoritesPrice = price("com.brarobex.favorites_inapp")
    override val beadsPrice = price("com.brarobex.beads_inapp")
    override val serenityPurchaseState = state(serenityTheme)
    override val saharaPurchaseState = state(saharaTheme)
    override val favoritesPurchaseState = state(favoritesInapp)
    override val beadsPurchaseState = state(beadsInapp)
    /**
     * Each button text is the same LiveData instance as the matching price.
     */
    override val serenityBuyButtonText = serenityPrice
    override val saharaBuyButtonText = saharaPrice
    override val favoritesBuyButtonText = favoritesPrice
    override val beadsBuyButtonText = beadsPrice
    /**
     * These members satisfy the Billing interface without doing anything; processHMSPurchases
     * returns 0 every time.
     */
    override fun setHMSActivity(activity: Activity) {}
    override fun clearHMSActivity() {}
    override fun processHMSPurchases(data: Intent): Int = 0
}
