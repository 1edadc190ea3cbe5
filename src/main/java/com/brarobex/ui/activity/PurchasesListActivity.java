/*
 * The purchases menu opens the beads, favorite-cities and themes screens. Before super.onCreate it
 * checks the stored theme. If a non-default theme's files are missing it resets to theme 1, and it
 * applies the matching style only when that differs from the current one. mClickLocked allows one
 * navigation per visit and onResume clears it. A badge reflects the "themes updated" setting, and
 * opening the themes list clears that setting.
 */
package com.brarobex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.utils.ThemeElementsUtil;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import java.lang.reflect.Method;

public class PurchasesListActivity extends BaseActivity {
    @BindView(R.id.ivPurchasesBackground) ImageView mIvBackground;
    @BindView(R.id.tvThemeUpdates) TextView mIvThemeUpdates;
    private boolean mClickLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A local SettingsManager is built because these steps run before super.onCreate and the
        // injection below.
        SettingsManager settingsManager = new SettingsManager(this);
        validateCurrentTheme(settingsManager);
        initTheme(settingsManager);
        // The theme is set before super.onCreate and before inflation, so the style takes effect.
        super.onCreate(savedInstanceState);
        getPresentersComponent().inject(this);
        setContentView(R.layout.activity_purchases_list);
        View decorView = getWindow().getDecorView();
        setupSystemBars(decorView);
        ButterKnife.bind(this, this);
        initThemeNewView();
    }

    private void setupSystemBars(View decorView) {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        View mainContent = decorView.findViewById(R.id.llMenuContainer);
        AndroidUtils.addSystemTopMargin(mainContent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mClickLocked = false;
        initThemeNewView();
    }

    /**
     * Example: a stored 3 whose theme files are absent from the files directory is rewritten to 1,
     * so initTheme then picks MainThemeDefault.
     */
    private void validateCurrentTheme(@NonNull SettingsManager settingsManager) {
        int currentTheme = settingsManager.getCurrentTheme();
        if (currentTheme != 1) {
            if (!ThemeElementsUtil.isAllThemeElementsExists(settingsManager.getCurrentTheme(), getFilesDir().getAbsolutePath())) {
                settingsManager.setCurrentTheme(1);
            }
        }
    }

    private void initTheme(@NonNull SettingsManager settingsManager) {
        int currentTheme = settingsManager.getCurrentTheme();
        int themeId;
        switch (currentTheme) {
            case 1:
                themeId = R.style.MainThemeDefault;
                break;
            case 2:
                themeId = R.style.MainThemeSahara;
                break;
            case 3:
                themeId = R.style.MainThemeSerenity;
                break;
            default:
                return;
        }
        // setTheme is skipped when the current style is already the target. Because a failed
        // lookup returns Integer.MAX_VALUE, the check then falls through to setTheme.
        if (getThemeId() != themeId) {
            setTheme(themeId);
        }
    }

    /**
     * Looks up Context's public getThemeResId by reflection. Any failure, such as the method not
     * being found, is printed, and Integer.MAX_VALUE is returned.
     */
    private int getThemeId() {
        try {
            Class<?> wrapper = Context.class;
            Method method = wrapper.getMethod("getThemeResId");
            method.setAccessible(true);
            return (Integer) method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Also called from onResume, so the badge disappears after onThemesClick clears the setting
     * and the user returns.
     */
    public void initThemeNewView() {
        mIvThemeUpdates.setVisibility(settingsManager.isThemesUpdatesChanged() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tvAdditionalTasbihPurchase)
    protected void additionalTasbihPurchaseClick() {
        // The first tap locks all entries until the next onResume, so fast repeated taps cannot
        // start two screens.
        if (mClickLocked) return;
        mClickLocked = true;
        Intent intent = new Intent(this, PurchaseBeadsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ivPurchaseListBack)
    protected void backFromPurchaseClick() {
        if (mClickLocked) return;
        mClickLocked = true;
        onBackPressed();
    }

    @OnClick(R.id.tvAdditionalFavoriteCitiesPurchase)
    protected void onFavoriteCitiesClick() {
        if (mClickLocked) return;
        mClickLocked = true;
        Intent intent = new Intent(this, PurchaseFavoritesActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tvAdditionalThemesPurchase)
    protected void onThemesClick() {
        if (mClickLocked) return;
        mClickLocked = true;
        // The flag is cleared before leaving, so the badge is hidden when the user comes back.
        settingsManager.setThemesUpdatesChanged(false);
        Intent intent = new Intent(this, PurchaseThemesListActivity.class);
        startActivity(intent);
    }

    /**
     * The activity finishes directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases Glide's in-memory image cache when the screen is destroyed.
        Glide.get(this).clearMemory();
    }
}
