/*
 * moveItem is called once per drag step; commitPendingList then applies those moves.
 */
package adapters.favorites

interface FavoriteMoveListener {

    fun moveItem(
        fromPosition: Int,
        toPosition: Int,
    ): Boolean

    fun commitPendingList()
}
