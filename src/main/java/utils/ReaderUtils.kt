package utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import feedback.PressTouchListener
import kotlinx.coroutines.flow.Flow
import util.FlowLifecycleCollector

/** Dims a pressed view, as the tab bar's PressTouchListener does. */
object TouchFeedbackListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = PressTouchListener.instance.onTouch(v, event)
}

fun View.clicks(action: () -> Unit) {
    setOnClickListener { action() }
}

/** Collects the flow while the lifecycle is at least STARTED. */
fun <T> Flow<T>.collect(lifecycle: Lifecycle, action: suspend (T) -> Unit) {
    FlowLifecycleCollector.collect(this, lifecycle, action)
}

/** Puts the item at the top of the list. */
fun RecyclerView.scrollToItem(position: Int) {
    (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
}

/** The surah picker's popup window; focusable, so a tap outside closes it. */
class SurahPickerPopup(contentView: View, width: Int, height: Int) : PopupWindow(contentView, width, height, true)

/**
 * Tells whether the list is scrolled to its top and whether its first item (the surah header)
 * has left the screen.
 */
class ScrollPositionListener(
    private val onAtTop: (Boolean) -> Unit,
    private val onHeaderScrolledOut: (Boolean) -> Unit,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onAtTop(!recyclerView.canScrollVertically(-1))
        val first = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        onHeaderScrolledOut(first > 0)
    }
}
