package adapters.favorites

/**
 * Empty gap entry of the favourites list (FavoriteSpacerViewHolder).
 */
object FavoriteSpacer : FavoriteItem
