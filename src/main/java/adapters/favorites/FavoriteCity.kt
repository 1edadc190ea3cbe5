/*
 * City card item holding display strings, a card state and a background; data-class equality over
 * all fields drives the adapter's content diff.
 */
package adapters.favorites

data class FavoriteCity(
    val id: Int,
    val itemState: ItemState,
    val cityName: String,
    val namazName: String,
    val time: String,
    val timeAmPm: String,
    val timeLeft: String,
    val background: Any,
    val fajr: String,
    val sunrise: String,
    val zuhr: String,
    val asr: String,
    val maghrib: String,
    val isha: String,
    val isCalculation: Boolean,
) : FavoriteItem
