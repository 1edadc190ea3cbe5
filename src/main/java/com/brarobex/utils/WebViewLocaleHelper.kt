package com.brarobex.utils

import android.content.Context
import android.webkit.WebView
import com.yariksoffice.lingver.Lingver

/**
 * Creates and destroys a WebView once, then re-applies the app locale stored in Lingver.
 */
class WebViewLocaleHelper(private val context: Context) {

    /**
     * Per instance, so each new helper runs the workaround once more.
     */
    private var requireWorkaround = true

    fun implementWorkaround() {
        if (requireWorkaround) {
            requireWorkaround = false
        } else {
            return
        }
        // The app locale from Lingver is applied again right after the WebView is created.
        WebView(context).destroy()
        Lingver.getInstance().let { it.setLocale(context, it.getLocale()) }
    }
}
