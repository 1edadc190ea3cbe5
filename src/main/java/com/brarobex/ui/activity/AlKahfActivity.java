/*
 * Shows a page from the al_kahf_url string in a WebView with JavaScript and DOM storage on. When
 * opened with the notification flag, it cancels notification 59030 first. The page history is
 * saved with the instance state and restored on re-creation, and Back moves through that history
 * before the activity closes.
 */
package com.brarobex.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brarobex.R;

/**
 * Shows Surah Al-Kahf online in a WebView; opened from the settings panel ("Quran online") and
 * from the Friday Al-Kahf notification, which it then clears.
 */
public class AlKahfActivity extends AlKahfActivityBase {
    /**
     * An intent extra; true means the activity was opened from the notification.
     */
    public static final String AL_KAHF_FROM_NOTIFICATION = "AL_KAHF_FROM_NOTIFICATION";
    private static final int AL_KAHF_NOTIFICATION_ID = 59030;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_al_kahf);
        // The cancel runs only when the extra is true; a missing extra counts as false.
        if (getIntent().getBooleanExtra(AL_KAHF_FROM_NOTIFICATION, false)) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(AL_KAHF_NOTIFICATION_ID);
        }
        WebView webView = findViewById(R.id.alKahfWebView);
        // With a default client set, links open inside this WebView rather than handing off to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The URL is loaded only on a fresh start; a re-created activity restores its pages
        // instead of reloading.
        if (savedInstanceState == null) {
            webView.loadUrl(getString(R.string.al_kahf_url));
        } else {
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ((WebView) findViewById(R.id.alKahfWebView)).saveState(outState);
    }

    @Override
    public void onBackPressed() {
        WebView webView = findViewById(R.id.alKahfWebView);
        // Walks back through the page history first; only at its first page does Back close the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
