package o6

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import feedback.PressTouchListener
import kotlinx.coroutines.flow.Flow
import util.FlowLifecycleCollector

/** Dims a pressed view; the touch still reaches its click listener. */
object SwallowTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = PressTouchListener.instance.onTouch(v, event)
}

/** A click listener that ignores clicks within delayMs of the last one it took. */
fun View.setClickListener(delayMs: Long = 300L, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= delayMs) {
            last = now
            action(it)
        }
    }
}

fun <T> Flow<T>.collectWithLifecycle(lifecycle: Lifecycle, action: suspend (T) -> Unit) =
    FlowLifecycleCollector.collect(this, lifecycle, action)
