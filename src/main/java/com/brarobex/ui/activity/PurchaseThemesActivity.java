/*
 * Shows a paid theme (Sahara for id 2, Serenity for id 3) as swipeable preview pages and lets the
 * user buy it through the shared Billing instance. onCreate first applies a purchase-screen style
 * that matches the validated current theme, then observes Billing LiveData for button text,
 * readiness and purchase state, and closes with RESULT_OK once the theme reads PURCHASED. Screen
 * height-to-width ratio picks both the preview image set and the pager's dimension ratio. Tapping
 * a preview image, swiping to the blank last page, or pressing back moves between the inline pager
 * and a full-screen pager; fullScreenMode tracks which one is showing.
 */
package com.brarobex.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.google.android.material.button.MaterialButton;
import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.global.enums.PurchaseState;
import com.brarobex.global.iap.Billing;
import com.brarobex.global.iap.BillingImpl;
import com.brarobex.model.themes.ThemeFabric;
import com.brarobex.tools.ServiceExtensionsKt;
import com.brarobex.utils.SystemBarsUtils;
import com.brarobex.utils.ThemeElementsUtil;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import java.lang.reflect.Method;

public class PurchaseThemesActivity extends BaseAppCompatActivity {

    /**
     * Intent extra key for the theme to preview: 2 selects Sahara, 3 Serenity, a missing extra
     * falls back to 2, and any other value makes onCreate throw.
     */
    public static final String THEME_ID = "theme_id";

    /**
     * Clicks on the buy button closer together than this many milliseconds are dropped;
     * mLastClickTime holds the elapsedRealtime of the last accepted click.
     */
    private static final long MIN_CLICK_INTERVAL = 500;
    private long mLastClickTime = 0;
    /**
     * Height/width threshold between the short and tall layouts: a 1080x1920 screen gives 1.777,
     * which is at or above it and counts as tall, while 1080x1800 gives 1.666 and counts as short.
     */
    private static final float NINE_TO_SIXTEEN_RATION = 1.7F;


    /**
     * Product ids handed to launchBillingFlow; the buy click handler compares skuToPurchase
     * against the Sahara id to choose which purchase state to read.
     */
    public static final String PURCHASE_SAHARA_NAME = "com.brarobex.sahara_theme_inapp";
    public static final String PURCHASE_SERENITY_NAME = "com.brarobex.serenity_theme_inapp";

    /**
     * Only 2 or 3 once onCreate returns, because every other value throws; initTitle and the image
     * selectors rely on this.
     */
    private int mThemeToPreview;

    /**
     * True while the full-screen pager is visible; read by onBackPressed and flipped only by
     * toggleFullscreenPreview.
     */
    private boolean fullScreenMode;

    private static final String TAG = "PurchaseThemesActivity";


    private Billing billing;

    private ProgressDialog progressDialog;

    private MaterialButton buyButton;
    private ConstraintLayout root;

    String skuToPurchase;

    /**
     * Inline image sets hold four pages, which line up with the four indicator dots that
     * setIndicator lights by position.
     */
    private final int[] mSerenityPreviewImage16 = {
            R.drawable.theme_preview_serenity_0_16,
            R.drawable.theme_preview_serenity_1_16,
            R.drawable.theme_preview_serenity_2_16,
            R.drawable.theme_preview_serenity_3_16
    };

    /**
     * Full-screen sets add a fifth blank page at index 4; swiping onto it closes the full-screen
     * view, so that index and the array length must stay in step.
     */
    private final int[] mSerenityFullPreviewImage16 = {
            R.drawable.theme_preview_serenity_0_16,
            R.drawable.theme_preview_serenity_1_16,
            R.drawable.theme_preview_serenity_2_16,
            R.drawable.theme_preview_serenity_3_16,
            R.drawable.empty_img
    };

    private final int[] mSerenityPreviewImage17 = {
            R.drawable.theme_preview_serenity_0_17,
            R.drawable.theme_preview_serenity_1_17,
            R.drawable.theme_preview_serenity_2_17,
            R.drawable.theme_preview_serenity_3_17
    };

    private final int[] mSerenityFullPreviewImage17 = {
            R.drawable.theme_preview_serenity_0_17,
            R.drawable.theme_preview_serenity_1_17,
            R.drawable.theme_preview_serenity_2_17,
            R.drawable.theme_preview_serenity_3_17,
            R.drawable.empty_img
    };

    private final int[] mSaharaPreviewImage16 = {
            R.drawable.theme_preview_sahara_0_16,
            R.drawable.theme_preview_sahara_1_16,
            R.drawable.theme_preview_sahara_2_16,
            R.drawable.theme_preview_sahara_3_16
    };

    private final int[] mSaharaFullPreviewImage16 = {
            R.drawable.theme_preview_sahara_0_16,
            R.drawable.theme_preview_sahara_1_16,
            R.drawable.theme_preview_sahara_2_16,
            R.drawable.theme_preview_sahara_3_16,
            R.drawable.empty_img
    };

    private final int[] mSaharaPreviewImage17 = {
            R.drawable.theme_preview_sahara_0_17,
            R.drawable.theme_preview_sahara_1_17,
            R.drawable.theme_preview_sahara_2_17,
            R.drawable.theme_preview_sahara_3_17
    };

    private final int[] mSaharaFullPreviewImage17 = {
            R.drawable.theme_preview_sahara_0_17,
            R.drawable.theme_preview_sahara_1_17,
            R.drawable.theme_preview_sahara_2_17,
            R.drawable.theme_preview_sahara_3_17,
            R.drawable.empty_img
    };

    /**
     * Four page-indicator dots, injected by ButterKnife.bind in onCreate and null until it runs.
     */
    @BindView(R.id.default_frag_indicator)
    protected View indicatorDefault;

    @BindView(R.id.beads_frag_indicator)
    protected View indicatorBeads;

    @BindView(R.id.compass_frag_indicator)
    protected View indicatorCompass;

    @BindView(R.id.tahajjud_frag_indicator)
    protected View indicatorTahajjud;

    @BindView(R.id.themeName)
    protected TextView tvThemeName;

    @BindView(R.id.ivPurchaseThemeBg)
    protected ImageView ivBackground;

    @BindView(R.id.previewThemePager)
    protected ViewPager vpPreview;

    @BindView(R.id.fullScreenPager)
    protected ViewPager vpFullScreenPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme selection runs before super.onCreate and setContentView so the chosen style is in
        // place before any view is inflated.
        int currentThemeId = validateCurrentTheme(new SettingsManager(this));
        initTheme(currentThemeId);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_themes);

        root = findViewById(R.id.root_buy_theme);
        buyButton = findViewById(R.id.buy_theme_button);

        mThemeToPreview = getIntent().getIntExtra(THEME_ID, 2);

        // Billing is registered as a lifecycle observer and given this activity for HMS flows;
        // onDestroy clears that reference.
        billing = (Billing) BillingImpl.Companion.getInstance(getApplication());
        billing.setHMSActivity(this);
        getLifecycle().addObserver(billing);

        // Each branch binds the button text and purchase state of one product; a PURCHASED value
        // reports RESULT_OK and closes the screen, including when that is already the state at
        // startup.
        if (mThemeToPreview == 2) {
            skuToPurchase = PURCHASE_SAHARA_NAME;
            billing.getSaharaBuyButtonText()
                    .observe(this, buyButton::setText);
            billing.getSaharaPurchaseState()
                    .observe(this, (purchaseState) -> {
                        if (purchaseState == PurchaseState.PURCHASED) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else if (mThemeToPreview == 3) {
            skuToPurchase = PURCHASE_SERENITY_NAME;
            billing.getSerenityBuyButtonText()
                    .observe(this, buyButton::setText);
            billing.getSerenityPurchaseState()
                    .observe(this, (purchaseState) -> {
                        if (purchaseState == PurchaseState.PURCHASED) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        }else{
            throw new IllegalArgumentException("Unknown theme");
        }

        buyButton.setOnClickListener(view -> {
            // Debounce example: an accepted click at 10,000 ms sets mLastClickTime, a tap at
            // 10,300 is 300 ms later and is ignored, and a tap at 10,600 goes through.
            if (SystemClock.elapsedRealtime() - mLastClickTime < MIN_CLICK_INTERVAL) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            PurchaseState currentPurchaseState;
            if (skuToPurchase.equals(PURCHASE_SAHARA_NAME)) {
                currentPurchaseState = billing.getSaharaPurchaseState().getValue();
            }else{
                currentPurchaseState = billing.getSerenityPurchaseState().getValue();
            }
            Log.d(TAG, "onCreate: purchase state: "+currentPurchaseState);
            // A pending purchase only shows a notice; every other state, including null before
            // Billing has reported, starts the billing flow.
            if (currentPurchaseState == PurchaseState.PENDING) {
                Toast.makeText(this, R.string.pending_purchase_info, Toast.LENGTH_LONG)
                     .show();
            } else {
                buy();
            }
        });


        // Needs root and buyButton from the findViewById calls above, because it adjusts their
        // margin and padding.
        setupSystemBars(getWindow().getDecorView());

        // The dialog appears at once and stays until isReadyToPurchase emits true; the buy button
        // is disabled each time readiness turns false.
        progressDialog = ProgressDialog.show(this, "", null, true);
        progressDialog.getWindow()
                      .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress);

        billing.isReadyToPurchase()
               .observe(this, (isReadyToPurchase) -> {
                   if (isReadyToPurchase) {
                       progressDialog.hide();
                       buyButton.setEnabled(true);
                   } else {
                       progressDialog.show();
                       buyButton.setEnabled(false);
                   }
               });

        // Binding must come before setIndicator and the init calls below, since they all use the
        // injected views.
        ButterKnife.bind(this, this);
        setIndicator(0);
        fullScreenMode = false;
        initTitle();
        initBackgroundPicture();
        initPreview();
        initFullScreenPreview();
    }

    /**
     * Any exception from starting the flow is caught and reported with a toast and log entry, so
     * the activity stays open.
     */
    private void buy() {
        try {
            billing.launchBillingFlow(this, skuToPurchase);
        } catch (Exception e) {
            Toast.makeText(this, R.string.buy_theme_error, Toast.LENGTH_LONG)
                 .show();
            Log.e("Seller", "Error while purchasing : " + e.getMessage());
        }
    }

    private void setupSystemBars(View decorView) {
        // Lets content be laid out behind the navigation bar; the AndroidUtils calls then offset
        // the buy button's bottom margin and the root's top padding.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        AndroidUtils.addSystemBottomMargin(buyButton);
        AndroidUtils.addSystemTopPadding(root);

    }

    /**
     * Uses the full physical display size, so in landscape the ratio falls below 1 and selects the
     * short 2:3 layout.
     */
    private void initPreview() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay()
                          .getRealSize(size);
        float aspectRatio = (float) (size.y) / (size.x);

        // Any theme other than 2 gets the Serenity images, which holds because onCreate has
        // already rejected other ids.
        int[] resId = mThemeToPreview == 2 ? getSaharaImages(aspectRatio)
                : getSerenityImages(aspectRatio);
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(this, resId);
        // shorter screens get a 2:3 preview, taller ones 9:16
        String ratio;
        // The ratio is applied to a clone of root's constraints, so only the preview pager's
        // dimension ratio changes.
        ConstraintSet set = new ConstraintSet();
        set.clone(root);
        if (aspectRatio < NINE_TO_SIXTEEN_RATION) {
            ratio = "2:3";
        } else {
            ratio = "9:16";
        }
        set.setDimensionRatio(R.id.previewThemePager, ratio);
        set.applyTo(root);
        Log.d(TAG, "initPreview: ratio:" + ratio + " aspectRatio: "+aspectRatio);
        vpPreview.setAdapter(adapter);
        // Keeps the indicator dots in step with the page the user settles on.
        vpPreview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {setIndicator(position);}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Same image-set choice as initPreview, but with the five-page arrays; this pager stays hidden
     * until toggleFullscreenPreview shows it.
     */
    private void initFullScreenPreview() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay()
                          .getRealSize(size);
        float aspectRatio = (float) (size.y) / (size.x);

        int[] resId = mThemeToPreview == 2 ? getSaharaImagesFull(aspectRatio)
                                           : getSerenityImagesFull(aspectRatio);
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(this, resId);

        vpFullScreenPreview.setAdapter(adapter);
        vpFullScreenPreview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // the last page is an empty image that closes the full screen preview
                if (position == 4) {
                    // Closing also restores the system bars; the next opening starts again from
                    // page 0.
                    toggleFullscreenPreview();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    protected void onDestroy() {
        // Restores the system bars in case the activity ends while the full-screen preview has
        // them hidden.
        SystemBarsUtils.showSystemUI(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Pairs with setHMSActivity in onCreate so Billing keeps no reference to a destroyed
        // activity.
        billing.clearHMSActivity();

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code of the HMS purchase flow
        if (requestCode == 682431325) {
            // The toast shows whatever text processHMSPurchases returns for the result data.
            Toast.makeText(this, billing.processHMSPurchases(data), Toast.LENGTH_SHORT)
                 .show();
        }
    }

    @Override
    public void onBackPressed() {
        // In full-screen mode back closes the preview instead of leaving the screen.
        if (fullScreenMode) {
            toggleFullscreenPreview();
        } else {
            super.onBackPressed();
        }
    }

    private void initTitle() {
        // No else branch is needed because mThemeToPreview is always 2 or 3 here.
        if (mThemeToPreview == 2) {
            tvThemeName.setText(getText(R.string.theme_sahara));
        } else if (mThemeToPreview == 3) {
            tvThemeName.setText(getText(R.string.theme_serenity));
        }
    }

    private void initBackgroundPicture() {
        // The background follows the theme provided by ThemeFabric, not the theme being previewed.
        Glide.with(this)
             .load(ThemeFabric.provideTheme(this).getCounterBackground())
             .into(ivBackground);
    }

    /**
     * @return current valid theme id
     */
    private int validateCurrentTheme(SettingsManager settingsManager) {
        int currentTheme = settingsManager.getCurrentTheme();
        // Theme 1 is returned without checking files; any other theme must have all its elements
        // under the app's files directory.
        if (currentTheme == 1) {
            return currentTheme;
        }

        if (!ThemeElementsUtil.isAllThemeElementsExists(settingsManager.getCurrentTheme(), getFilesDir().getAbsolutePath())) {
            // Falling back also writes theme 1 to settings, so later screens see the reset too.
            settingsManager.setCurrentTheme(1);
            return 1;
        } else {
            return currentTheme;
        }
    }

    private void initTheme(int currentThemeId) {
        int themeResId;
        switch (currentThemeId) {
            // Unknown ids reach the default label and share the case 1 style.
            default:
            case 1:
                themeResId = R.style.DefaultPurchaseTheme;
                break;
            case 2:
                themeResId = R.style.SaharaPurchaseTheme;
                break;
            case 3:
                themeResId = R.style.SerenityPurchaseTheme;
                break;
        }

        // setTheme runs only when the current theme resource differs; if getThemeId fails, its
        // Integer.MAX_VALUE result never matches a style id, so setTheme always runs.
        if (getThemeId() != themeResId) {
            setTheme(themeResId);
        }
    }

    private int getThemeId() {
        try {
            // Reads the theme resource id by reflection; any failure is logged and turned into
            // Integer.MAX_VALUE.
            Method method = Context.class.getMethod("getThemeResId");
            method.setAccessible(true);

            return (int) method.invoke(this);
        } catch (Exception e) {
            ServiceExtensionsKt.log(e, "getThemeId reflect error");
            return Integer.MAX_VALUE;
        }
    }

    @OnClick(R.id.ivBackFromPurchase)
    protected void onBackFromPurchase() {
        // The back arrow reports a cancel, in contrast to the RESULT_OK sent after a purchase.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void toggleFullscreenPreview() {
        if (fullScreenMode) {
            SystemBarsUtils.showSystemUI(this);
            fullScreenMode = false;
            vpFullScreenPreview.setVisibility(View.GONE);
        } else {
            SystemBarsUtils.hideAllSystemUI(this);
            fullScreenMode = true;
            // Each opening starts from the first image, whichever page was left last time.
            vpFullScreenPreview.setCurrentItem(0);
            vpFullScreenPreview.setVisibility(View.VISIBLE);
        }
    }

    public void setIndicator(int position) {
        // Every dot is reset first so only the one for the current position stays enabled;
        // positions outside 0 to 3 leave all of them disabled.
        indicatorDefault.setBackground(getResources().getDrawable(R.drawable.indicator_disabled));
        indicatorBeads.setBackground(getResources().getDrawable(R.drawable.indicator_disabled));
        indicatorCompass.setBackground(getResources().getDrawable(R.drawable.indicator_disabled));
        indicatorTahajjud.setBackground(getResources().getDrawable(R.drawable.indicator_disabled));
        switch (position) {
            case 0:
                indicatorDefault.setBackground(getResources().getDrawable(R.drawable.indicator_enabled));
                break;
            case 1:
                indicatorBeads.setBackground(getResources().getDrawable(R.drawable.indicator_enabled));
                break;
            // Position 2 lights the tahajjud dot and position 3 the compass dot, so the order
            // differs from the field order above.
            case 2:
                indicatorTahajjud.setBackground(getResources().getDrawable(R.drawable.indicator_enabled));
                break;
            case 3:
                indicatorCompass.setBackground(getResources().getDrawable(R.drawable.indicator_enabled));
                break;
        }
    }

    /**
     * Inner class so that tapping an image can call toggleFullscreenPreview; one instance backs
     * each pager, with its page count taken from the array.
     */
    private class PreviewPagerAdapter extends PagerAdapter {

        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private int[] mResources;

        public PreviewPagerAdapter(Context context, int[] resources) {
            mContext = context;
            mResources = resources;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.item_pager_preview_theme, container, false);
            ImageView imageView = itemView.findViewById(R.id.imageView);
            // Each page lowers Glide's memory category and loads a half-size thumbnail first.
            Glide.get(itemView.getContext())
                 .setMemoryCategory(MemoryCategory.LOW);
            Glide.with(itemView)
                 .load(mResources[position])
                 .thumbnail(.5f)
                 .into(imageView);
            container.addView(itemView);
            // Tapping an image on either pager flips full-screen mode: it opens from the inline
            // pager and closes from the full-screen one.
            imageView.setOnClickListener((view) -> {
                toggleFullscreenPreview();
            });
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The cast requires the root of item_pager_preview_theme to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * All four selectors use the same threshold as initPreview, so the chosen images and the
     * pager's dimension ratio always belong to the same layout.
     */
    private int[] getSaharaImages(float aspectRatio) {
        if (aspectRatio < NINE_TO_SIXTEEN_RATION) {
            return mSaharaPreviewImage16;
        } else {
            return mSaharaPreviewImage17;
        }
    }

    private int[] getSerenityImages(float aspectRatio) {
        if (aspectRatio < NINE_TO_SIXTEEN_RATION) {
            return mSerenityPreviewImage16;
        } else {
            return mSerenityPreviewImage17;
        }
    }

    private int[] getSaharaImagesFull(float aspectRatio) {
        if (aspectRatio < NINE_TO_SIXTEEN_RATION) {
            return mSaharaFullPreviewImage16;
        } else {
            return mSaharaFullPreviewImage17;
        }
    }

    private int[] getSerenityImagesFull(float aspectRatio) {
        if (aspectRatio < NINE_TO_SIXTEEN_RATION) {
            return mSerenityFullPreviewImage16;
        } else {
            return mSerenityFullPreviewImage17;
        }
    }
}
