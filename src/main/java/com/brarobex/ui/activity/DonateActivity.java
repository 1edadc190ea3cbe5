/*
 * Screen that shows a donation form in a WebView. onCreate inflates the layout, binds the two
 * views, colours the status bar and then configures the WebView. Configuration ends by loading an
 * iframe sized to the display. The WebViewClient callbacks show the loading container when a page
 * starts and hide it when the page finishes, so showLoading and hideLoading always run as a pair
 * around each page load.
 */
package com.brarobex.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarobex.R;
import com.brarobex.view.widgets.loading.LoadingWidget;

public class DonateActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate; not usable before that call.
     */
    @BindView(R.id.donateWebView) WebView mWvDonate;
    @BindView(R.id.llDonateLoadingContainer) LinearLayout mLlDonateLoadingContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        // The activity acts as both binding target and view source, so the lookups run against the
        // layout set just above; setContentView must come first.
        ButterKnife.bind(this, this);

        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        initWebView();
    }

    private void initWebView() {
        // 200 is a percentage, so the page starts at twice its normal scale.
        mWvDonate.setInitialScale(200);
        mWvDonate.setWebChromeClient(new WebChromeClient());
        mWvDonate.getSettings().setPluginState(WebSettings.PluginState.ON);
        // A second setPluginState call replaces the first, so ON_DEMAND is the setting in effect.
        mWvDonate.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWvDonate.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                super.onPageFinished(view, url);
            }
        });
        // The settings below are applied before loadDataToWebView is called, so the first page
        // load already uses them.
        mWvDonate.getSettings().setJavaScriptEnabled(true);
        mWvDonate.getSettings().setLoadWithOverviewMode(true);
        mWvDonate.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWvDonate.getSettings().setAllowContentAccess(true);
        mWvDonate.getSettings().setDomStorageEnabled(true);
        mWvDonate.getSettings().setUseWideViewPort(true);
        mWvDonate.getSettings().setSupportZoom(true);
        mWvDonate.getSettings().setBuiltInZoomControls(true);
        mWvDonate.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

        loadDataToWebView();
    }

    /**
     * The iframe takes the display's full pixel size; for a 1080x1920 display the markup gets
     * width="1080" height="1920".
     */
    private void loadDataToWebView() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int height = displayMetrics.heightPixels;
        final String donateHtmlForm =
            "<iframe frameborder=\"0\" allowtransparency=\"true\" scrolling=\"no\" src=\"https://money.yandex.ru/embed/donate.xml?account=YOUR_ACCOUNT_ID&quickpay=donate&payment-type-choice=on&mobile-payment-type-choice=on&default-sum=150&targets=%D0%9D%D0%B0+%D1%80%D0%B0%D0%B7%D0%B2%D0%B8%D1%82%D0%B5+%D0%BF%D1%80%D0%BE%D0%B5%D0%BA%D1%82%D0%B0&target-visibility=on&project-name=%D0%92%D1%80%D0%B5%D0%BC%D1%8F+%D0%9D%D0%B0%D0%BC%D0%B0%D0%B7%D0%B0+-+Time+for+Pray&project-site=prayer-app.example&button-text=01&comment=on&hint=%D0%92%D0%B0%D1%88+%D0%BA%D0%BE%D0%BC%D0%BC%D0%B5%D0%BD%D1%82%D0%B0%D1%80%D0%B8%D0%B9&successURL=\" width=\"" +
                    displayMetrics.widthPixels + "\" height=\"" + height + "\"></iframe>";
        // The HTML is passed as inline data, not a URL, so the page has no base URL of its own and
        // only the iframe's src is fetched.
        mWvDonate.loadData(donateHtmlForm, "text/html", "utf-8");
    }

    /**
     * Called from onPageStarted; makes the container visible and calls resumeDraw on the
     * loadingWidget child.
     */
    public void showLoading() {
        mLlDonateLoadingContainer.setVisibility(View.VISIBLE);
        ((LoadingWidget) mLlDonateLoadingContainer.findViewById(R.id.loadingWidget)).resumeDraw();
    }

    /**
     * Called from onPageFinished; it hides the container and calls pauseDraw on the same child,
     * undoing showLoading.
     */
    public void hideLoading() {
        mLlDonateLoadingContainer.setVisibility(View.GONE);
        ((LoadingWidget) mLlDonateLoadingContainer.findViewById(R.id.loadingWidget)).pauseDraw();
    }
}
