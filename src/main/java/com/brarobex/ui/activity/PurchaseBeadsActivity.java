/*
 * Screen for buying the beads in-app product through the shared Billing instance. onCreate applies
 * the stored theme, lays the content out edge to edge, shows a progress dialog and registers
 * itself with Billing. It observes three Billing values: button text, purchase state, which closes
 * the screen with RESULT_OK once purchased, and readiness, which toggles the dialog and button. A
 * buy click starts the billing flow only when no purchase is pending. onDestroy resets the current
 * bead setting to 0 and releases the dialog and the activity reference held by Billing.
 */
package com.brarobex.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brarobex.R;
import com.brarobex.global.enums.PurchaseState;
import com.brarobex.global.iap.Billing;
import com.brarobex.global.iap.BillingImpl;
import com.brarobex.model.themes.ThemeFabric;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import dev.chrisbanes.insetter.Insetter;

public class PurchaseBeadsActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ivBackFromPurchase)
    ImageView ivClose;

    @BindView(R.id.ivPurchaseBeadsBg)
    ImageView ivPurchaseBeadsBg;

    private Button buyButton;

    private Billing billing;

    /**
     * Product identifier handed to launchBillingFlow.
     */
    private String skuToPurchase = "com.brarobex.beads_inapp";
    private ProgressDialog progressDialog;
    /**
     * Starts at 0, so the first click passes unless fewer than 500 ms have passed since boot.
     */
    private long mLastClickTime = 0;
    /**
     * Milliseconds of elapsedRealtime between accepted buy clicks.
     */
    private static final long MIN_CLICK_INTERVAL = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme must run before setContentView for the theme to reach the inflated views.
        initTheme();
        setContentView(R.layout.activity_purchase_beads);

        buyButton = findViewById(R.id.buy_beads_button);


        // Content draws behind the system bars, and the Insetter margins below keep the toolbar
        // and button clear of them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        Insetter.builder().marginTop(WindowInsetsCompat.Type.systemBars(), false).applyToView(findViewById(R.id.toolbar_purchase));
        Insetter.builder().marginBottom(WindowInsetsCompat.Type.systemBars(), false).applyToView(buyButton);

        // The indeterminate dialog stays up until readiness reports true.
        progressDialog = ProgressDialog.show(this, "", null, true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress);

        // The shared instance is cast to the Billing interface the rest of this class uses.
        billing = (Billing) BillingImpl.Companion.getInstance(getApplication());
        billing.setHMSActivity(this);
        // As a lifecycle observer, Billing follows this activity's lifecycle events.
        getLifecycle().addObserver(billing);

        billing.getBeadsBuyButtonText().observe(this, s ->
                buyButton.setText(s)
        );

        // Only PURCHASED reacts here; other states leave the screen open.
        billing.getBeadsPurchaseState().observe(this, purchaseState -> {
            if (purchaseState == PurchaseState.PURCHASED) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // A false value later shows the dialog again and disables buying.
        billing.isReadyToPurchase().observe(this, ready -> {
            if (ready) {
                progressDialog.hide();
                buyButton.setEnabled(true);
            } else {
                progressDialog.show();
                buyButton.setEnabled(false);
            }
        });

        // Binds after setContentView, and before ivClose and ivPurchaseBeadsBg are used just
        // below.
        ButterKnife.bind(this, this);
        initBackgroundPicture();
        ivClose.setOnClickListener(this);
        buyButton.setOnClickListener(view -> {
            // ignore repeated clicks within MIN_CLICK_INTERVAL
            if (SystemClock.elapsedRealtime() - mLastClickTime < MIN_CLICK_INTERVAL) {
                return;
            }
            // The timestamp moves only on accepted clicks: with clicks at 1000, 1300 and 1600 ms,
            // 1300 is dropped (300 < 500) and 1600 passes (600 ms after 1000).
            mLastClickTime = SystemClock.elapsedRealtime();
            // If Billing has not yet set a state, this is null and neither branch runs, so the
            // click does nothing.
            PurchaseState purchaseState = billing.getBeadsPurchaseState().getValue();

            if (purchaseState == PurchaseState.PENDING) {
                Toast.makeText(this, R.string.pending_purchase_info, Toast.LENGTH_LONG).show();
            } else if (purchaseState == PurchaseState.UNSPECIFIED_STATE) {
                try {
                    // Any exception from launching is turned into a toast and logged, so it never
                    // reaches the click handler's caller.
                    billing.launchBillingFlow(this, skuToPurchase);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.purchase_error, Toast.LENGTH_LONG).show();
                    Log.e("BEADS", "Error while purchasing : ", e);
                }
            }
        });
    }

    private void initBackgroundPicture() {
        Glide.with(this).load(ThemeFabric.provideTheme(this).getCounterBackground()).into(ivPurchaseBeadsBg);
    }

    private void initTheme() {
        int themeTag = settingsManager.getCurrentTheme();
        // Tags 1 to 3 pick a purchase theme; any other value keeps the theme the activity already
        // has.
        switch (themeTag) {
            case 1:
                setTheme(R.style.DefaultPurchaseTheme);
                break;
            case 2:
                setTheme(R.style.SaharaPurchaseTheme);
                break;
            case 3:
                setTheme(R.style.SerenityPurchaseTheme);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Only the back icon is routed here; the buy button has its own listener.
        if (view.getId() == R.id.ivBackFromPurchase) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs whenever the activity is destroyed, including recreation on rotation, so the bead
        // setting is reset to 0 in every case.
        settingsManager.setCurrentBead(0);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Pairs with setHMSActivity in onCreate, so Billing stops referencing this activity.
        billing.clearHMSActivity();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the HMS purchase flow
        if (requestCode == 682431325) {
            // The text returned by processHMSPurchases is shown as is; other request codes go only
            // to the superclass.
            Toast.makeText(this, billing.processHMSPurchases(data), Toast.LENGTH_SHORT).show();
        }
    }
}
