/*
 * Lets the user drag items of view type 1 in any direction; swiping is off. Each move goes to
 * moveItem on the FavoriteMoveListener, and commitPendingList runs once the gesture ends. Holders
 * that implement SwipeAware are told when a drag starts and when it is cleared. A custom scoring
 * in chooseDropTarget picks the drop target, and autoscroll moves at a fixed speed.
 */
package adapters.favorites

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ext.density
import logging.AppLogger
import kotlin.math.sign

class SwipeDragCallback (private val adapter: FavoriteMoveListener) : ItemTouchHelper.Callback() {

    /**
     * Share of the selected item's width and height added on each side of its drag rectangle in
     * chooseDropTarget.
     */
    private val threshold: Double = 0.5

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Holders that don't implement SwipeAware get only the default handling.
        val decorator = (viewHolder as? SwipeAware) ?: return

        when (actionState) {
            // onSwipeCompleted runs when a drag starts; idle and swipe states do nothing here.
            ItemTouchHelper.ACTION_STATE_DRAG -> decorator.onSwipeCompleted()
        }
    }

    /**
     * A long press never starts a drag, so a drag starts only when something calls the helper's
     * startDrag.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Runs once per gesture, after every onMove it caused, and before the holder is told it
        // was cleared.
        adapter.commitPendingList()
        (viewHolder as? SwipeAware)?.onDragCleared()
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {

        val itemType = viewHolder.itemViewType
        // Only view type 1 gets drag flags. Other holders get no flags, so they can be neither
        // dragged nor swiped.
        return if (itemType == 1) {
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            val swipeFlags = 0
            makeMovementFlags(dragFlags, swipeFlags)
        } else makeMovementFlags(0, 0)
    }

    override fun interpolateOutOfBoundsScroll(
        recyclerView: RecyclerView,
        viewSize: Int,
        viewSizeOutOfBounds: Int,
        totalSize: Int,
        msSinceStartScroll: Long
    ): Int {
        // Offsets by the padding on the side being overrun, never crossing zero: bottom padding
        // when positive, top padding otherwise. Example: 30 out of bounds with paddingBottom 20 gives 10.
        val outOfBoundsPastPadding = if (viewSizeOutOfBounds >= 0) (viewSizeOutOfBounds - recyclerView.paddingBottom).coerceAtLeast(0) else (viewSizeOutOfBounds + recyclerView.paddingTop).coerceAtMost(0)

        AppLogger.e("view size - $viewSize, out of bounds - $viewSizeOutOfBounds, out of bounds2 - $outOfBoundsPastPadding, total - $totalSize")
        // Gives a fixed step of 8 density-scaled pixels in the direction of the overrun, ignoring
        // elapsed time and view size. With density 2 that is 16 or -16 per call. It is 0 while the
        // overrun stays within the padding.
        return (8 * density).toInt() * sign(outOfBoundsPastPadding.toDouble()).toInt()
    }

    override fun onMove(
        recyclerView: RecyclerView,
        from: RecyclerView.ViewHolder,
        to: RecyclerView.ViewHolder
    ): Boolean {
        // The Boolean from moveItem tells ItemTouchHelper whether the move took place.
        return adapter.moveItem(from.bindingAdapterPosition, to.bindingAdapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Swiping is disabled by the movement flags, so there is nothing to handle.
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Only type-1 holders accept a drop, matching the drag flags.
        return target.itemViewType == 1
    }

    override fun chooseDropTarget(
        selected: RecyclerView.ViewHolder,
        targets: List<RecyclerView.ViewHolder>,
        curX: Int,
        curY: Int
    ): RecyclerView.ViewHolder? {
        // Grows the dragged view's rectangle at (curX, curY) by half its size on each side.
        // Example: width 200 at curX 300 gives horEdge 100, so left is 200 and right is 600.
        val vertEdge =
            (selected.itemView.height * threshold).toInt()
        val horEdge =
            (selected.itemView.width * threshold).toInt()
        val left = curX - horEdge
        val right = curX + selected.itemView.width + horEdge
        val top = curY - vertEdge
        val bottom = curY + selected.itemView.height + vertEdge
        var maxScore = -1
        var chosenTarget: RecyclerView.ViewHolder? = null
        // rightDiff holds the horizontal shift from the view's laid-out position, and leftDiff
        // holds the vertical shift.
        val rightDiff = curX - selected.itemView.left
        val leftDiff = curY - selected.itemView.top
        for (i in 0 until targets.size) {
            val target = targets[i]
            var distY: Int
            // Moving right: a target counts only if its right edge is past the selected view's
            // right edge but short of the grown rectangle. Its score is the gap to that outer
            // edge.
            if (rightDiff > 0) {
                distY = target.itemView.right - right
                if (distY < 0 && target.itemView.right > selected.itemView.right) {
                    val dist = Math.abs(distY)
                    if (dist > maxScore) {
                        maxScore = dist
                        chosenTarget = target
                    }
                }
            }
            // Moving left: the mirror test, on left edges.
            if (rightDiff < 0) {
                distY = target.itemView.left - left
                if (distY > 0 && target.itemView.left < selected.itemView.left) {
                    val dist = Math.abs(distY)

                    if (dist > maxScore) {
                        maxScore = dist
                        chosenTarget = target
                    }
                }
            }
            // Moving up: a target whose top is above the selected view's top but below the grown
            // rectangle's top.
            if (leftDiff < 0) {
                distY = target.itemView.top - top
                if (distY > 0 && target.itemView.top < selected.itemView.top) {
                    val dist = Math.abs(distY)

                    if (dist > maxScore) {
                        maxScore = dist
                        chosenTarget = target
                    }
                }
            }
            // All four directions share maxScore. Because the comparison is strict, the first
            // target found keeps a tie.
            if (leftDiff > 0) {
                distY = target.itemView.bottom - bottom
                if (distY < 0 && target.itemView.bottom > selected.itemView.bottom) {
                    val curScore = Math.abs(distY)

                    if (curScore > maxScore) {
                        maxScore = curScore
                        chosenTarget = target
                    }
                }
            }
        }

        // Null when no target qualifies, for example when the view sits at its laid-out position.
        // The drag then moves nothing.
        return chosenTarget
    }
}
