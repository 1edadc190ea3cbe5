package clicks

import android.view.View

/**
 * Routes the view's clicks to the listener (a fragment handling several buttons in one onClick).
 */
fun View.attachClickListener(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

/**
 * Runs the action on a click, ignoring further clicks for the next 500 ms (a double tap runs it
 * once).
 */
fun View.debounceClick(action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        if (now - lastClick >= 500L) {
            lastClick = now
            action()
        }
    }
}
