package clicks

import android.view.View

/**
 * Routes the view's clicks to the listener (a fragment handling several buttons in one onClick).
 */
fun View.attachClickListener(listener: View.OnClickListener) {
    setOnClickListener(listener)
}
