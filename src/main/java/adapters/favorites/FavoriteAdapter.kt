/*
 * Feeds a RecyclerView with city cards, an add card and spacers from an AsyncListDiffer, and
 * supports drag reordering. Normal updates go through submitList and an async diff, while drags go
 * through moveItem, which notifies each move at once and builds a reordered copy outside the
 * differ. commitPendingList then writes that copy into the differ's private fields, so the next
 * diff starts from the reordered list. The diff callback gives city cards a change payload, so
 * their holders can update in place.
 */
package adapters.favorites

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ext.setPrivateField
import java.util.Collections

class FavoriteAdapter(
    private val listener: FavoriteListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FavoriteMoveListener {

    private val diffCallback: FavoriteDiffCallback = FavoriteDiffCallback()
    /**
     * Every position lookup reads differ.currentList, which changes only through submitList or
     * commitPendingList.
     */
    private val differ = AsyncListDiffer(this, diffCallback)
    /**
     * Reordered copy built across moveItem calls; null when no moves await commit.
     */
    private var pendingList: MutableList<FavoriteItem>? = null

    init {
        // Holds back restoring scroll state until the list has items, since the differ fills it
        // asynchronously.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY

        // Only growth is reported, e.g. 3 items to 4; shrinking, reordering and same-size updates
        // are not.
        differ.addListListener { previousList, currentList ->
            if (currentList.size > previousList.size) {
                listener.onListChanged()
            }
        }
    }

    fun submitList(
        list: List<FavoriteItem>,
        callback: () -> Unit = {}
    ) {
        // Copying gives the differ a new instance on each call, since it skips a list identical to
        // its current one.
        differ.submitList(list.toList()) { callback.invoke() }
    }

    override fun commitPendingList() {
        // Both fields are set so the differ's backing list and read-only view agree; no diff runs,
        // because moveItem already notified each move.
        pendingList?.let {
            differ.setPrivateField("mList", it)
            differ.setPrivateField("mReadOnlyList", Collections.unmodifiableList(it))
            listener.onItemsSubmitted(it)
        }
        // Cleared even when nothing was pending, so the next drag starts from the differ's list.
        pendingList = null
    }

    override fun moveItem(
        fromPosition: Int,
        toPosition: Int,
    ): Boolean {
        // The differ is not updated during a drag, so later steps must continue from the pending
        // copy; the differ's list is read-only, hence the copy.
        val currentList = pendingList ?: getCurrentList().toMutableList()

        // Moving 1 to 4 swaps (1,2), (2,3), (3,4); moving 4 to 1 swaps (4,3), (3,2), (2,1); equal
        // positions change nothing.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                notifyItemMoved(i, i + 1)
                Collections.swap(currentList, i, i + 1)
            }
        } else if (toPosition + 1 <= fromPosition) {
            for (i in fromPosition downTo toPosition + 1) {
                notifyItemMoved(i, i - 1)
                Collections.swap(currentList, i, i - 1)
            }
        }

        pendingList = currentList
        return true
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The !! expects every position asked for to hold a city or add item.
     */
    override fun getItemId(position: Int): Long {
        return (
            (getCurrentList()[position] as? FavoriteCity)?.id
                ?: (getCurrentList()[position] as? FavoriteAdd)!!.id
            ).toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Codes 1, 2 and 3 must match those in onCreateViewHolder and both onBindViewHolder
        // methods.
        return when (getItem(position)) {
            is FavoriteCity -> 1
            is FavoriteAdd -> 2
            is FavoriteSpacer -> 3
            else -> TODO()
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val data = getItem(position)

        // Switches on the holder's type, so the casts rely on getItemViewType and the item
        // agreeing.
        when (holder.itemViewType) {
            1 -> {
                val item = data as FavoriteCity
                val viewHolder = holder as FavoriteCityViewHolder

                viewHolder.bind(item, listener)
            }

            2 -> {
                val item = data as FavoriteAdd
                val viewHolder = holder as FavoriteAddViewHolder

                viewHolder.bind(item, listener, position)
            }

            3 -> {
                /* Ignore */
            }

            else -> TODO()
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full rebind, which super routes to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        val data = getItem(position)

        when (holder.itemViewType) {
            1 -> {
                val item = data as FavoriteCity
                val viewHolder = holder as FavoriteCityViewHolder

                viewHolder.bindWithPayloads(item, listener, payloads)
            }

            else -> TODO()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> FavoriteCityViewHolder.create(parent)
            2 -> FavoriteAddViewHolder.create(parent)
            3 -> FavoriteSpacerViewHolder.create(parent)

            else -> TODO()
        }
    }

    /**
     * Returns the differ's read-only list despite the MutableList type.
     */
    private fun getCurrentList(): MutableList<FavoriteItem> = differ.currentList

    private fun getItem(position: Int): FavoriteItem = differ.currentList[position]

    companion object

    private class FavoriteDiffCallback : DiffUtil.ItemCallback<FavoriteItem>() {

        override fun areContentsTheSame(old: FavoriteItem, new: FavoriteItem): Boolean {
            return when {
                old is FavoriteCity && new is FavoriteCity -> old == new
                old is FavoriteAdd && new is FavoriteAdd -> old == new

                else -> false
            }
        }

        /**
         * City items match by id and any two add items match; spacers never match, so each diff
         * removes and reinserts them.
         */
        override fun areItemsTheSame(old: FavoriteItem, new: FavoriteItem): Boolean {
            return when {
                old is FavoriteCity && new is FavoriteCity -> old.id == new.id
                old is FavoriteAdd && new is FavoriteAdd -> true

                else -> false
            }
        }

        /**
         * Runs only for matched items with changed contents: a city whose state changed, e.g.
         * NORMAL to EDITING, gets the old state NORMAL; any other city change gets 1234; non-city
         * items get null and a full rebind.
         */
        override fun getChangePayload(old: FavoriteItem, new: FavoriteItem): Any? {
            return when {
                (old is FavoriteCity && new is FavoriteCity) -> {
                    when {
                        old.itemState != new.itemState -> old.itemState
                        else -> 1234
                    }
                }

                else -> null
            }
        }
    }
}
