/*
 * Shows a purchase screen for the favorites in-app product. It closes with RESULT_OK once billing
 * reports the product purchased, or with RESULT_CANCELED from the back icon. onCreate sets the
 * theme and layout, then observes billing LiveData for the button text, the purchase state and
 * readiness, which toggles a blocking progress dialog. onDestroy releases the dialog and the
 * activity held by billing.
 */
package com.brarobex.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.brarobex.R;
import com.brarobex.global.enums.PurchaseState;
import com.brarobex.global.iap.Billing;
import com.brarobex.global.iap.BillingImpl;
import com.brarobex.model.themes.ThemeFabric;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import dev.chrisbanes.insetter.Insetter;

public class PurchaseFavoritesActivity extends BaseAppCompatActivity {

    @BindView(R.id.ivPurchaseFavoritesBg) ImageView ivBackground;

    @BindView(R.id.llFavoritesImagesContainer) LinearLayout llImagesContainer;

    private ProgressDialog progressDialog;
    /**
     * Product id passed to launchBillingFlow when the buy button starts a purchase.
     */
    private String skuToPurchase = "com.brarobex.favorites_inapp";
    private Billing billing;

    /**
     * Buy clicks arriving less than this many milliseconds after the last accepted one are
     * ignored, so a double tap cannot launch two billing flows.
     */
    private static final long MIN_CLICK_INTERVAL = 500;
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated layout picks up its styles.
        initTheme();

        setContentView(R.layout.activity_purchase_favorites);

        final Button buyButton = (Button) findViewById(R.id.buy_favorites_button);
        // The window draws under the system bars, so the two Insetter calls push the toolbar down
        // and the buy button up by the bar sizes.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Insetter.builder().marginTop(WindowInsetsCompat.Type.systemBars(), false).applyToView(findViewById(R.id.toolbar_purchase));
        Insetter.builder().marginBottom(WindowInsetsCompat.Type.systemBars(), false).applyToView(buyButton);

        // The dialog shows at once and stays until isReadyToPurchase emits true; its transparent
        // window background leaves only the custom progress layout visible.
        progressDialog = ProgressDialog.show(this, "", null, true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress);

        billing = (Billing) BillingImpl.Companion.getInstance(getApplication());
        billing.setHMSActivity(this);

        getLifecycle().addObserver(billing);

        billing.getFavoritesBuyButtonText().observe(this, buyButton::setText);
        billing.getFavoritesPurchaseState().observe(this, state -> {
            if (state == PurchaseState.PURCHASED) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        // While billing is not ready the dialog blocks the screen and the button is disabled; each
        // true value dismisses the dialog and re-enables the button.
        billing.isReadyToPurchase().observe(this, it -> {
            if(it){
                progressDialog.dismiss();
                buyButton.setEnabled(true);
            } else {
                progressDialog.show();
                buyButton.setEnabled(false);
            }
        });

        // Binding must precede the two init calls below, which use ivBackground and
        // llImagesContainer.
        ButterKnife.bind(this, this);
        initBackgroundPicture();
        initImages();


        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < MIN_CLICK_INTERVAL){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Only PENDING (a toast) and UNSPECIFIED_STATE (starts the flow) act; any other
                // state, including null before billing reports one, makes the click a no-op.
                PurchaseState state = billing.getFavoritesPurchaseState().getValue();
                if (state == PurchaseState.PENDING) {
                    Toast.makeText(PurchaseFavoritesActivity.this, R.string.pending_purchase_info, Toast.LENGTH_LONG)
                            .show();
                } else if (state == PurchaseState.UNSPECIFIED_STATE){
                    // A failure to start the flow is shown as a toast and logged instead of
                    // crashing the activity.
                    try {
                        billing.launchBillingFlow(PurchaseFavoritesActivity.this, skuToPurchase);

                    } catch (Exception e) {
                        Toast.makeText(PurchaseFavoritesActivity.this, R.string.purchase_error, Toast.LENGTH_LONG).show();
                        Log.e("Seller", "Error while purchasing : " + e.getMessage());
                    }
                }
            }
        });
    }

    private void initBackgroundPicture(){
        Glide.with(this).load(ThemeFabric.provideTheme(this).getCounterBackground()).into(ivBackground);
    }

    /**
     * Maps the stored theme number to a purchase style; an unknown number returns early and leaves
     * the current theme unchanged.
     */
    private void initTheme() {
        int currentTheme = settingsManager.getCurrentTheme();
        int theme;
        // 1 = default, 2 = Sahara, 3 = Serenity
        switch (currentTheme) {
            case 1:
                theme = R.style.DefaultPurchaseTheme;
                break;
            case 2:
                theme = R.style.SaharaPurchaseTheme;
                break;
            case 3:
                theme = R.style.SerenityPurchaseTheme;
                break;
            default:
                return;
        }
        setTheme(theme);

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity; billing then drops
        // the activity set in onCreate.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        billing.clearHMSActivity();
        super.onDestroy();
    }

    @OnClick(R.id.ivBackFromPurchase) protected void onBackFromPurchase() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private int[] getFavoriteImages() {
        return new int[]{R.drawable.ic_favorites_purchase_1,R.drawable.ic_favorites_purchase_2, R.drawable.ic_favorites_purchase_3, R.drawable.ic_favorites_purchase_4, R.drawable.ic_favorites_purchase_5, R.drawable.ic_favorites_purchase_6};
    }

    /**
     * Sizes depend on the container width, so images are added on the first layout pass and the
     * listener removes itself to run once.
     */
    private void initImages() {
        llImagesContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llImagesContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: an 840 px wide container gives margin 70 and square images of 120 + 70
                // = 190 px; each image after the first is pulled left by 70 px to overlap its
                // neighbour, so six images span 6 × 190 − 5 × 70 = 790 px and fit.
                int margin = llImagesContainer.getWidth() / 12;
                int h = llImagesContainer.getWidth() / 7 + margin;

                int[] images = getFavoriteImages();

                for (int i = 0; i < images.length; i ++) {
                    ImageView imageView = new ImageView(PurchaseFavoritesActivity.this);
                    Glide.get(PurchaseFavoritesActivity.this).setMemoryCategory(MemoryCategory.LOW);
                    Glide.with(PurchaseFavoritesActivity.this).load(images[i]).thumbnail(0.5f).into(imageView);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(h, h);
                    if (i > 0){
                        params.setMargins(- margin, 0, 0, 0);
                    }
                    imageView.setLayoutParams(params);
                    llImagesContainer.addView(imageView);
                }
            }
        } );

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code of the HMS in-app purchase flow
        if (requestCode == 682431325){
            Toast.makeText(this, billing.processHMSPurchases(data), Toast.LENGTH_SHORT).show();
        }
    }
}
