/*
 * Wraps the Play in-app billing service, always called with API version 3. The constructor binds
 * to the service, and the listener is told when the service proxy is ready. getInAppPurchases
 * turns SKU detail JSON into InAppProduct objects, and purchaseProduct launches the buy flow from
 * the listener activity. readMyPurchases pages through owned items and hands each one to
 * readPurchase, which stores ownership flags in SettingsManager and also consumes the purchase
 * while consume() has set isConsume. Every billing call dereferences inAppBillingService, which is
 * null before the connection arrives and after a disconnect.
 */
package com.brarobex.purchase;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.brarobex.data.SettingsManager;
import com.brarobex.ui.activity.PurchaseBeadsActivity;
import com.brarobex.ui.activity.PurchaseFavoritesActivity;
import com.brarobex.ui.activity.PurchaseThemesActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class Seller {
    /**
     * Values of purchaseState read in readPurchase; only PURCHASE_STATUS_PURCHASED makes an
     * ownership flag true.
     */
    public static final int PURCHASE_STATUS_PURCHASED = 0;
    public static final int PURCHASE_STATUS_CANCELLED = 1;
    public static final int PURCHASE_STATUS_REFUNDED = 2;
    /**
     * Only BILLING_RESPONSE_RESULT_OK is compared in this class; the rest name the other
     * RESPONSE_CODE values.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0; //	Success
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1; //	User pressed back or canceled a dialog
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2; //	Network connection is down
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3; //	Billing API version is not supported for the type requested
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4; //	Requested product is not available for purchase
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5; //	Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for in-app billing in Google Play, or does not have the necessary permissions in its manifest
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6; //	Fatal error during the API action
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7; //	Failure to purchase since item is already owned
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8; //	Failure to consume since item is not owned

    /**
     * purchaseProduct passes the same value 1234 as a literal, so a change here must be made there
     * too.
     */
    public static final int REQUEST_CODE_BUY = 1234;

    /**
     * Calls made while this is null fail with NullPointerException; readMyPurchases() and
     * readPurchase swallow it, getInAppPurchases and purchaseProduct propagate it.
     */
    private IInAppBillingService inAppBillingService;

    private Context mContext;
    /**
     * purchaseProduct casts this to purchase activity classes, so for buy flows it must be the
     * activity matching the SKU.
     */
    private OnBillingServiceConnectedListener onBillingServiceConnectedListener;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("Seller", "billing service connected");
            // The listener is notified only after this assignment, so its callback can issue
            // billing calls straight away.
            inAppBillingService = IInAppBillingService.Stub.asInterface(service);
            onBillingServiceConnectedListener.onBillingServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("Seller", "billing service disconnected");
            inAppBillingService = null;
        }
    };

    public Seller(Context context,  OnBillingServiceConnectedListener listener) {
        this.mContext = context;
        this.onBillingServiceConnectedListener = listener;

        //Start connecting to Billing Services
        Intent i = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Naming the package turns the implicit service intent into one bindService accepts on
        // current Android.
        i.setPackage("com.android.vending");
        // Binding is asynchronous: the constructor returns before the service exists, so callers
        // wait for onBillingServiceConnected.
        context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void closeBeadsSeller() {
        // serviceConnection is never cleared, so this always unbinds; a second call makes
        // unbindService throw IllegalArgumentException.
        if(serviceConnection != null) {
            mContext.unbindService(serviceConnection);
        }
    }

    /**
     * Maps each returned JSON detail string to an InAppProduct for SKUs of type itemsType such as
     * "inapp" or "subs". A JSON key missing from any entry throws and aborts the whole call.
     */
    public List<InAppProduct> getInAppPurchases(String itemsType, String... skus) throws Exception {
        Log.d("Seller", "package : " + mContext.getPackageName());
        // Copied into an ArrayList because Bundle.putStringArrayList accepts only ArrayList.
        ArrayList<String> skuList = new ArrayList<>(Arrays.asList(skus));
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
        Bundle skuDetails = inAppBillingService.getSkuDetails(3, mContext.getPackageName(), itemsType, querySkus);
        // Without DETAILS_LIST this is null and the method returns an empty list.
        ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
        List<InAppProduct> inAppProductList = new ArrayList<>();
        if(responseList != null) {
            for(String response: responseList) {
                JSONObject jsonObject = new JSONObject(response);
                InAppProduct product = new InAppProduct();
                product.productId = jsonObject.getString("productId");
                product.storeName = jsonObject.getString("title");
                product.storeDescription = jsonObject.getString("description");
                product.price = jsonObject.getString("price");
                // Example: type "subs" gives true; "inapp" or any other value gives false.
                product.isSubscription = jsonObject.getString("type").equals("subs");
                // Micros are the price times one million, e.g. 1.99 becomes 1990000; values above
                // Integer.MAX_VALUE throw NumberFormatException and abort the call.
                product.priceAmountMicros = Integer.parseInt(jsonObject.getString("price_amount_micros"));
                product.currencyIsoCode = jsonObject.getString("price_currency_code");

                inAppProductList.add(product);
            }
        }

        return inAppProductList;
    }

    /**
     * Any failure, including a null service, is only logged, so callers cannot tell whether the
     * flags were refreshed.
     */
    public void readMyPurchases() {
        try {
            readMyPurchases("inapp");
        } catch (Exception e) {
            Log.e("Seller", "Error while getting my purchases");
        }
    }

    private void readMyPurchases(String type) throws Exception {
        // A null token requests the first page; each later request passes the token the previous
        // page returned.
        String continuationToken = null;
        boolean readNext = true;
        // Example: a first page returning a token and a second returning none make two
        // getPurchases calls, then the loop ends.
        while (readNext) {
            Bundle ownedItems = inAppBillingService.getPurchases(3, mContext.getPackageName(), type, continuationToken);
            // -1 stands in for a missing RESPONSE_CODE and falls into the invalid-response branch.
            int response  = ownedItems.getInt("RESPONSE_CODE", -1);
            if (response == BILLING_RESPONSE_RESULT_OK) {
                List<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                // An empty or missing list, including a later page coming back empty, clears all
                // four ownership flags and then throws.
                if(purchaseDataList != null && purchaseDataList.size() != 0 ) {
                    for(String inAppData: purchaseDataList) {
                        readPurchase(inAppData);
                    }

                    // Paging stops only when the service returns no continuation token.
                    continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                    if(continuationToken == null) {
                        readNext = false;
                    }
                    else {
                        readNext = true;
                    }
                }
                else {
                    Log.e("Seller", "Response list is null");
                    SettingsManager settingsManager = new SettingsManager(mContext);
                    settingsManager.setBeadsBought(false);
                    settingsManager.setFavoritesPurchased(false);
                    settingsManager.setSerenityBought(false);
                    settingsManager.setSaharaBought(false);
                    throw new Exception("Response list is null while getting my purchases");
                }
            }
            else {
                // Unlike the empty-list branch, a non-OK code leaves the stored flags unchanged.
                Log.e("Seller", "Invalid response code when readMyPurchases");
                throw new Exception("Invalid response code");
            }
            // Continue loop until all Inapp Purchases are restored
        }
    }

    /**
     * Results of the launched flow reach the listener activity's onActivityResult under request
     * code 1234.
     */
    public void purchaseProduct(InAppProduct product) throws Exception {
        String sku = product.getSku();
        String type = product.getType();

        // The last argument is the developer payload, the same fixed string for every purchase.
        Bundle buyIntentBundle = inAppBillingService.getBuyIntent(3, mContext.getPackageName(), sku, type, "12345");
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        if(pendingIntent != null) {
            // SKUs other than the four listed reach default and launch nothing, without logging.
            switch (sku) {
                // Each cast throws ClassCastException if the listener is not that activity type.
                case "com.brarobex.beads_inapp":
                    ((PurchaseBeadsActivity) onBillingServiceConnectedListener).startIntentSenderForResult(pendingIntent.getIntentSender(), 1234, new Intent(), 0, 0, 0, null);
                    break;
                case "com.brarobex.favorites_inapp":
                    ((PurchaseFavoritesActivity) onBillingServiceConnectedListener).startIntentSenderForResult(pendingIntent.getIntentSender(), 1234, new Intent(), 0, 0, 0, null);
                    break;
                case "com.brarobex.sahara_theme_inapp":
                // Both theme SKUs launch from the themes activity.
                case "com.brarobex.serenity_theme_inapp":
                    ((PurchaseThemesActivity) onBillingServiceConnectedListener).startIntentSenderForResult(pendingIntent.getIntentSender(), 1234, new Intent(), 0, 0, 0, null);
                    break;
                default:
                    break;
            }
        }
        else {
            Log.e("Seller", "Error while purchase product. Pending intent is null");
        }
    }

    /**
     * Each error here is caught and logged, so one bad entry does not stop the readMyPurchases
     * loop. Example: "com.brarobex.favorites_inapp" with purchaseState 2 sets the favorites flag
     * to false.
     */
    public void readPurchase(String mPurchaseInfo) {
        try {
            JSONObject purchaseData = new JSONObject(mPurchaseInfo);
            // orderId and developerPayload tolerate absence via optString; a missing field read
            // with getString, getLong or getInt throws before any flag is written.
            String orderId = purchaseData.optString("orderId");
            String packageName = purchaseData.getString("packageName");
            String productId = purchaseData.getString("productId");
            long purchaseTime = purchaseData.getLong("purchaseTime");
            int purchaseState = purchaseData.getInt("purchaseState");

            SettingsManager settingsManager = new SettingsManager(mContext);

            // A product ID matching none of these four checks changes no flag.
            if(productId.equals("com.brarobex.beads_inapp")) {
                settingsManager.setBeadsBought(purchaseState == PURCHASE_STATUS_PURCHASED);
            }
            if(productId.equals("com.brarobex.favorites_inapp")) {
                settingsManager.setFavoritesPurchased(purchaseState == PURCHASE_STATUS_PURCHASED);
            }
            if(productId.equals("com.brarobex.sahara_theme_inapp")) {
                settingsManager.setSaharaBought(purchaseState == PURCHASE_STATUS_PURCHASED);
            }
            if(productId.equals("com.brarobex.serenity_theme_inapp")) {
                settingsManager.setSerenityBought(purchaseState == PURCHASE_STATUS_PURCHASED);
            }

            String developerPayload = purchaseData.optString("developerPayload");
            String purchaseToken = purchaseData.getString("purchaseToken");
            // Consumption happens after the flag is written; consume() afterwards resets only the
            // beads flag.
            if(isConsume) {
                inAppBillingService.consumePurchase(3, mContext.getPackageName(), purchaseToken);
            }

        }
        catch (Exception e) {
            Log.d("Seller", "Read purchase exception. Message : " + e.getMessage());
        }
    }

    /**
     * True only while consume() runs; it makes readPurchase consume every owned purchase it
     * parses.
     */
    private boolean isConsume;

    /**
     * Consumes every owned in-app purchase, not only beads, then clears the beads flag; the other
     * flags keep what readPurchase wrote.
     */
    public void consume() {
        SettingsManager settingsManager = new SettingsManager(mContext);
        isConsume = true;
        // The wrapper catches all exceptions, so control always reaches the isConsume reset below.
        readMyPurchases();
        settingsManager.setBeadsBought(false);
        isConsume = false;
    }

    /**
     * Invoked from onServiceConnected once inAppBillingService holds the service proxy.
     */
    public interface OnBillingServiceConnectedListener {
        void onBillingServiceConnected();
    }

    /**
     * The replacement is notified on a later connection and becomes the activity that
     * purchaseProduct casts.
     */
    public void setOnBillingServiceConnectedListener(OnBillingServiceConnectedListener onBillingServiceConnectedListener) {
        this.onBillingServiceConnectedListener = onBillingServiceConnectedListener;
    }
}
