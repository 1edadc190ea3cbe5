/*
 * Holds the add card, whose content layout is inflated off the main thread after the holder is
 * made. create builds the item view from a stub layout with the stub hidden, and the constructor
 * starts inflation into it. When inflation ends, the content is added, the stub removed and the
 * background found. A bind arriving earlier is parked in pendingItem and drawn then; a later bind
 * draws at once.
 */
package adapters.favorites

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brarobex.listener.setOnSingleClickListener as setOnSingleClick
import com.brarobex.R
import app.ext.loadImage
import app.ext.removeFromParent
import androidx.asynclayoutinflater.view.AsyncLayoutInflater as ViewInflater

@SuppressLint("UseCompatLoadingForDrawables")
class FavoriteAddViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), SwipeAware {

    private var backgroundView: ImageView? = null
    /**
     * Becomes true once inflation finishes; gates both drawing and clicks.
     */
    private var isInflated: Boolean = false
    private var pendingItem: FavoriteAdd? = null

    init {
        ViewInflater(itemView.context).inflate(
            R.layout.card_favorite_add,
            itemView as ViewGroup
        ) { inflatedView, _, _ ->
            itemView.addView(inflatedView)
            itemView.findViewById<android.view.View>(R.id.stub).removeFromParent()
            backgroundView = itemView.findViewById<ImageView>(R.id.card_favorite_add_background)?.apply {
                // Clips the image to the view's outline.
                clipToOutline = true
            }
            isInflated = true
            // Draws the item bound before inflation finished, if any.
            pendingItem?.let(::bindViews)
        }
    }

    fun bind(data: FavoriteAdd, listener: FavoriteListener, position: Int) {
        itemView.setOnSingleClick {
            // Clicks before inflation finishes are ignored.
            if (!isInflated) return@setOnSingleClick
            listener.onAddClicked()
        }

        if (isInflated) {
            bindViews(data)
        } else {
            // Each early bind overwrites the last, so only the newest item is drawn.
            pendingItem = data
        }
    }

    private fun bindViews(item: FavoriteAdd) {
        backgroundView?.let { view ->
            view.loadImage(item.background, view.width)
        }
    }

    companion object {
        fun create(parent: ViewGroup): FavoriteAddViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.card_favorite_city_stub,
                parent,
                false
            ).apply {
                this.findViewById<android.view.View>(R.id.stub).visibility = android.view.View.GONE
            }

            return FavoriteAddViewHolder(
                itemView = view
            )
        }
    }

    /**
     * Swipe and drag events need no handling on this card.
     */
    override fun onSwipeCompleted() {
        /* Ignore */
    }

    override fun onDragCleared() {
        /* Ignore */
    }
}
