/*
 * Holds a blank full-width view used as a spacer item; the adapter never binds data to it, and its
 * swipe and drag hooks do nothing.
 */
package adapters.favorites

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ext.density

@SuppressLint("UseCompatLoadingForDrawables")
class FavoriteSpacerViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), SwipeAware {

    companion object {
        fun create(parent: ViewGroup): FavoriteSpacerViewHolder {
            val view = View(parent.context).apply {
                // Height is 8 times density, truncated to whole pixels, e.g. density 2.75 gives
                // 22.
                layoutParams = FrameLayout.LayoutParams(
                    /* width = */ ViewGroup.LayoutParams.MATCH_PARENT,
                    /* height = */ (8 * density).toInt(),
                )
            }

            return FavoriteSpacerViewHolder(
                itemView = view
            )
        }
    }

    override fun onSwipeCompleted() {
        /* Ignore */
    }

    override fun onDragCleared() {
        /* Ignore */
    }
}
