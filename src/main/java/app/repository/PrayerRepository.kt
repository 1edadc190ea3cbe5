package app.repository

import android.location.Location
import com.brarobex.city.City
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The chosen city with its prayer days, and the favourites. Writes run in order on the
 * repository's own thread; the flows carry the cities once loaded (null before).
 */
interface PrayerRepository {

    fun updateCity(city: City)

    fun removeCity(id: Int)

    fun resetPrayerDays()

    fun reorderCities(reordered: List<Int>)

    suspend fun searchCities(name: String): List<City>

    fun addFavoriteCity(city: City)

    fun setCurrentCity(city: City)

    suspend fun findNearestCity(location: Location): City?

    fun getFavoriteCities(): MutableStateFlow<List<City>?>

    fun getCurrentCity(): MutableStateFlow<City?>
}
