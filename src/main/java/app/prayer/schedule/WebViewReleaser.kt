package app.prayer.schedule

import android.content.Context
import android.webkit.WebView
import zb.b_2

class WebViewReleaser(private val context: Context) {
    private var shouldRelease = true

    fun release() {
        // This runs only once per instance. Later calls do nothing.
        if (shouldRelease) {
            shouldRelease = false
            WebView(context).destroy()
            b_2.f.b().apply { m(context, h()) }
        }
    }
}
