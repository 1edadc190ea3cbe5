package app.prayer.schedule

import android.content.Context
import android.webkit.WebView
import app.locale.AppLocale

class WebViewReleaser(private val context: Context) {
    private var shouldRelease = true

    fun release() {
        // This runs only once per instance. Later calls do nothing.
        if (shouldRelease) {
            shouldRelease = false
            WebView(context).destroy()
            // Creating a WebView resets the locale, so the app's language is applied again.
            AppLocale.getInstance().apply { applyLanguage(context, getLanguage()) }
        }
    }
}
