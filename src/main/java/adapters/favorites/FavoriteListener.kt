/*
 * Callbacks from the adapter and holders to the screen: the adapter reports reordered lists and
 * growth, the add card reports clicks.
 */
package adapters.favorites

import androidx.recyclerview.widget.RecyclerView

interface FavoriteListener {

    fun onItemsSubmitted(items: List<FavoriteItem>)

    fun onItemEdited(position: Int)

    fun onItemFlipped(position: Int)

    fun onAddClicked()

    fun onItemRemoved(position: Int)

    fun onListChanged()

    fun onHolderAttached(viewHolder: RecyclerView.ViewHolder)

    fun isItemEditable(position: Int): Boolean
}
