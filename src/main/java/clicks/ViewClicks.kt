package clicks

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.brarobex.listener.OnSingleClickListener

/** Plain click. */
fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}

/** Click that ignores repeats within intervalMs. */
fun View.onDebouncedClick(intervalMs: Long = 200L, action: () -> Unit) {
    setOnClickListener(OnSingleClickListener(View.OnClickListener { action() }, intervalMs))
}

/** Long click; the action's result tells whether it was consumed. */
fun View.onLongClick(action: (View) -> Boolean) {
    setOnLongClickListener { action(it) }
}

/** Touch listener; the action's result tells whether the event was consumed. */
@SuppressLint("ClickableViewAccessibility")
fun View.onTouch(action: (View, MotionEvent) -> Boolean) {
    setOnTouchListener { v, event -> action(v, event) }
}

/** Click handled by the given action (a debounced listener, as the other clicks). */
fun View.setClickAction(intervalMs: Long = 200L, action: View.OnClickListener) {
    setOnClickListener(OnSingleClickListener(action, intervalMs))
}
