/*
 * Registers a scroll callback and returns its listener so the listener can later be passed to
 * removeOnScrollListener. Also adds a vertical divider drawn with a drawable resource.
 */
package app.ext

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addScrollListener(
    action: (recyclerView: RecyclerView, dx: Int, dy: Int) -> Unit
): RecyclerView.OnScrollListener {

    val listener = object : RecyclerView.OnScrollListener() {
        // Also fires with dx and dy of 0 after a layout pass changes the visible range.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            action(recyclerView, dx, dy)
        }
    }
    addOnScrollListener(listener)

    return listener
}

fun RecyclerView.addDivider(@DrawableRes id: Int) {
    val itemDecorator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    // A null drawable leaves the list without a divider.
    val drawable = ContextCompat.getDrawable(context, id) ?: return
    itemDecorator.setDrawable(drawable)
    addItemDecoration(itemDecorator)
}
