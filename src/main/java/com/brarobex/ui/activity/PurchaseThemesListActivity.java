package com.brarobex.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brarobex.MarshmallowPermission;
import com.brarobex.R;
import com.brarobex.data.datasources.DownloadAndDecompressService;
import com.brarobex.data.datasources.DownloadReceiver;
import com.brarobex.global.enums.PurchaseState;
import com.brarobex.global.iap.Billing;
import com.brarobex.global.iap.BillingImpl;
import com.brarobex.model.themes.ThemeFabric;
import com.brarobex.page.qibla.manager.Preferences;
import com.brarobex.ui.fragments.DownloadDialogFragment;
import com.brarobex.utils.ThemeElementsUtil;
import app.ext.ContextExtKtKt;

/**
 * Lists the purchasable themes. Theme numbers follow settingsManager.getCurrentTheme(): 1 default,
 * 2 Sahara, 3 Serenity. Picking a theme opens its purchase screen, applies it, or first downloads
 * its files.
 */
public class PurchaseThemesListActivity extends BaseActivity {

    @BindView(R.id.tvSaharaPrice) TextView mTvSaharaPrice;
    @BindView(R.id.tvSerenityPrice) TextView mTvSerenityPrice;
    @BindView(R.id.ivPurchasesBackground) ImageView mIvBackground;

    private Billing billing;

    private AlertDialog finishDownloadDialog;
    private AlertDialog errorDownloadDialog;
    private int whichTheme = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresentersComponent().inject(this);
        // The purchase states below are read from the qibla preferences, which nothing else opens first.
        Preferences.INSTANCE.init(this);
        // setTheme has to run before setContentView, or the inflated layout keeps the old theme's
        // styles.
        initTheme();
        setContentView(R.layout.activity_themes_list);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ButterKnife.bind(this, this);

        billing = (Billing) BillingImpl.Companion.getInstance(getApplication());

        // These observers are tied to this activity's lifecycle. Values arrive once it is started,
        // which is after initThemesPrice has run.
        billing.getSerenityPrice().observe(this, mTvSerenityPrice::setText);
        billing.getSaharaPrice().observe(this, mTvSaharaPrice::setText);

        // A PURCHASED state here hides the price view, including the label that initThemesPrice
        // put in it.
        billing.getSerenityPurchaseState().observe(this, purchaseState -> {
            if (purchaseState == PurchaseState.PURCHASED) {
                mTvSerenityPrice.setVisibility(View.GONE);
            } else {
                mTvSerenityPrice.setVisibility(View.VISIBLE);
            }
        });

        billing.getSaharaPurchaseState().observe(this, purchaseState -> {
            if (purchaseState == PurchaseState.PURCHASED) {
                mTvSaharaPrice.setVisibility(View.GONE);
            } else {
                mTvSaharaPrice.setVisibility(View.VISIBLE);
            }
        });

        initDialogs();
        initBackgroundPicture();
        initThemesPrice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses the purchase state stored in Preferences to show the "theme set" label in place of the
     * price.
     */
    private void initThemesPrice() {
        if (Preferences.INSTANCE.getSaharaPurchaseState() == PurchaseState.PURCHASED) {
            mTvSaharaPrice.setVisibility(View.VISIBLE);
            mTvSaharaPrice.setText(getText(R.string.purchases_theme_set));
        }
        if (Preferences.INSTANCE.getSerenityPurchaseState() == PurchaseState.PURCHASED) {
            mTvSerenityPrice.setVisibility(View.VISIBLE);
            mTvSerenityPrice.setText(getText(R.string.purchases_theme_set));
        }
    }

    private void initBackgroundPicture() {
        Glide.with(this)
                .load(ThemeFabric.provideTheme(this).getMenuBackground())
                .into(mIvBackground);
    }

    /**
     * Any value other than 1 to 3 returns early and keeps the theme the activity already has.
     */
    private void initTheme() {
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
        setTheme(themeId);
    }

    private void initDialogs() {
        String downloadSuccess = getString(R.string.download_theme_success);
        String downloadError = getString(R.string.download_theme_error);
        // The OK button marks program data for reload and applies whichTheme, so whichTheme must
        // hold the downloaded theme when this dialog is shown.
        finishDownloadDialog = provideResultAlertDialog(downloadSuccess, (dialog, which) -> {
            dialog.dismiss();
            settingsManager.setIsReloadProgramData(true);
            applyTheme(whichTheme);
        }, R.drawable.ic_database_up_to_date);
        finishDownloadDialog.setMessage(getString(R.string.app_restart_msg));
        errorDownloadDialog = provideResultAlertDialog(downloadError, (dialog, which) -> dialog.dismiss(), R.drawable.ic_error_download);
    }

    private AlertDialog provideResultAlertDialog(CharSequence message, DialogInterface.OnClickListener listener, @DrawableRes int icon) {
        return new AlertDialog.Builder(this)
                .setTitle(message)
                .setIcon(icon)
                .setPositiveButton(getString(R.string.action_ok), listener)
                .setCancelable(true)
                .create();
    }

    private boolean checkPermissions() {
        return new MarshmallowPermission().checkPermissionForWriteExternalStorage(this);
    }

    /**
     * Without a network connection the error dialog shows at once and no work is queued.
     */
    private void downloadAndDecompress(int theme) {
        if (ContextExtKtKt.isNetworkAvailable(this)) {
            DownloadDialogFragment downloadDialogFragment = DownloadDialogFragment.getInstance(DownloadDialogFragment.DownloadTarget.THEME);
            downloadDialogFragment.setInterruptDownloadingListener(() -> { });
            downloadDialogFragment.setCancelable(false);
            // Stored so the success dialog's OK button applies this theme.
            whichTheme = theme;
            Intent downloadAndDecompressServiceIntent = new Intent(this, DownloadAndDecompressService.class);
            // The link resource takes a zero-based index, so theme 2 gives 1 and theme 3 gives 2.
            String downloadUrl = getString(R.string.download_theme_link, theme - 1);
            downloadAndDecompressServiceIntent.putExtra(getString(R.string.download_url), downloadUrl);
            // The receiver gets the progress fragment and both result dialogs. Its Handler is
            // bound to the main thread, because the click handlers run there.
            downloadAndDecompressServiceIntent.putExtra(getString(R.string.download_receiver),
                                                        new DownloadReceiver(this,
                                                        new Handler(),
                                                        downloadDialogFragment, finishDownloadDialog, errorDownloadDialog, getSupportFragmentManager()));
            DownloadAndDecompressService.enqueueWork(this, downloadAndDecompressServiceIntent);
        } else {
            errorDownloadDialog.show();
        }
    }

    /**
     * Saves the theme, then relaunches the app's launch activity with the task cleared, so every
     * screen is recreated under the new theme.
     */
    private void applyTheme(int theme) {
        Toast.makeText(getApplicationContext(), R.string.app_restart_msg, Toast.LENGTH_SHORT).show();
        settingsManager.setCurrentTheme(theme);
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        // The package manager's launch intent already carries FLAG_ACTIVITY_NEW_TASK, which
        // CLEAR_TASK needs to take effect.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(mStartActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MarshmallowPermission marshmallowPermission = new MarshmallowPermission();
        // Only request code 2 is handled. If the permission was granted, the selection is retried
        // with the whichTheme that onThemeSelected stored before asking.
        switch (requestCode) {
            case 2:
                if (marshmallowPermission.checkPermissionForWriteExternalStorage(this)) {
                    onThemeSelected(whichTheme);
                } else {
                    Toast.makeText(this, getString(R.string.download_needs_write_permission), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.ivPurchaseListBack)
    protected void backFromPurchaseClick() {
        finish();
    }

    @OnClick(R.id.tvSaharaPurchase)
    protected void saharaPurchaseClick() {
        onThemeSelected(2);
    }

    @OnClick(R.id.tvSerenityPurchase)
    protected void serenityPurchaseClick() {
        onThemeSelected(3);
    }

    /**
     * An unpurchased theme goes to the purchase screen. A purchased one needs write permission,
     * then is applied if all its files exist under getFilesDir(), or downloaded first if not.
     */
    public void onThemeSelected(int theme) {
        // Kept before any branch so a permission result or a finished download can resume with
        // this theme.
        whichTheme = theme;
        boolean isSet = Preferences.INSTANCE.themePurchaseState(theme) == PurchaseState.PURCHASED;
        if (isSet) {
            if (checkPermissions()) {
                if (ThemeElementsUtil.isAllThemeElementsExists(theme, getFilesDir().getAbsolutePath())) {
                    applyTheme(theme);
                } else {
                    downloadAndDecompress(theme);
                }
            } else {
                new MarshmallowPermission().requestPermissionForExternalStorage(this);
            }
        } else {
            Intent intent = new Intent(this, PurchaseThemesActivity.class);
            // The purchase screen reads the theme number from the "theme_id" extra.
            intent.putExtra("theme_id", theme);
            startActivity(intent);
        }
    }
}
