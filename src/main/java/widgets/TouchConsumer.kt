package widgets

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Keeps a touch that starts on the view for the view: the parents may not intercept it, and the
 * view still handles it (its click listener runs).
 */
object TouchConsumer : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL)
        return false
    }
}
