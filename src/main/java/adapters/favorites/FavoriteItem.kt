package adapters.favorites

/**
 * An entry of the favourites list: a city card (FavoriteCity) or the add-city card (FavoriteAdd).
 */
interface FavoriteItem
