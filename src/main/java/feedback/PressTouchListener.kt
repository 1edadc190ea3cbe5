package feedback

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Dims a view while it is pressed; the touch still goes on to its click listener. */
class PressTouchListener private constructor() : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        return false
    }

    companion object {
        @JvmStatic
        val instance = PressTouchListener()
    }
}
