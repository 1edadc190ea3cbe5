package click

import android.os.SystemClock
import android.view.View

/**
 * Passes clicks on to listener, but drops any click that comes within intervalMillis of the last
 * one passed on, so that a double tap does not open a screen or start a sound twice.
 */
class ClickDebouncer(
    private val listener: View.OnClickListener,
    private val intervalMillis: Long,
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < intervalMillis) return
        lastClickTime = now
        listener.onClick(v)
    }
}
