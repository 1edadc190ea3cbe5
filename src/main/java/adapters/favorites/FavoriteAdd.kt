/*
 * Add-card list item: an id and a background image source.
 */
package adapters.favorites

data class FavoriteAdd(
    val id: Int,
    val background: Any,
) : FavoriteItem
