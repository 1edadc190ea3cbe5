package utils

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import feedback.PressTouchListener

/** Dims a pressed view. */
object PressEffectTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = PressTouchListener.instance.onTouch(v, event)
}

object ViewClicks {
    /** A click listener that ignores clicks coming within debounceMs of the last one it took. */
    fun setOnClick(view: View, debounceMs: Long = 300, action: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= debounceMs) {
                last = now
                action(it)
            }
        }
    }
}

object RecyclerViewScroller {
    fun scrollToPosition(recyclerView: RecyclerView, position: Int) = recyclerView.scrollToPosition(position)
}

/** Tells whether the list is at its top, and whether it has scrolled past its start (title shown). */
class ScrollVisibilityListener(
    private val onIsAtTopUpdate: (Boolean) -> Unit,
    private val onIsAtTheBottomUpdate: (Boolean) -> Unit,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val atTop = !recyclerView.canScrollVertically(-1)
        onIsAtTopUpdate(atTop)
        onIsAtTheBottomUpdate(!atTop)
    }
}
