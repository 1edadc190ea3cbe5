/*
 * Item animator for the favorites list that drops change animations and lets a changed item be
 * rebound in the holder already on screen. When a change payload holds a StateTransition, it
 * records that transition as pre-layout info; otherwise default info.
 */
package adapters.favorites

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class FavoriteItemAnimator : DefaultItemAnimator() {

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo
    ): Boolean {
        // Finishes the change at once, so no cross-fade runs.
        dispatchChangeFinished(oldHolder, true)
        return true
    }

    override fun recordPreLayoutInformation(
        state: RecyclerView.State,
        viewHolder: RecyclerView.ViewHolder,
        changeFlags: Int,
        payloads: MutableList<Any>,
    ): ItemHolderInfo {
        // Only change records are checked; the first StateTransition payload wins.
        if (changeFlags == FLAG_CHANGED) {
            val transitionInfo = payloads.filterIsInstance<StateTransition>().firstOrNull()?.let(::TransitionInfo)

            if (transitionInfo != null) return transitionInfo
        }

        return super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads)
    }

    /**
     * Reusing the holder lets payload binds update the visible card rather than a new one.
     */
    override fun canReuseUpdatedViewHolder(holder: RecyclerView.ViewHolder): Boolean = true

    override fun canReuseUpdatedViewHolder(
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ): Boolean = true
}
