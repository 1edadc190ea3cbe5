/*
 * Abstract storage for cities and their per-city prayer days; subclasses supply the fetch, insert,
 * update and delete operations, while loading a city and deleting several are composed from them
 * here.
 */
package app.prayer.db

import com.brarobex.city.City
import brarobex.schedule.RawPrayerDay

abstract class CityRepository {
  // cities
  abstract suspend fun fetchCity(id: Int): City?

  open suspend fun loadCity(id: Int): City? {
    // A missing city yields null without querying its prayer days.
    return fetchCity(id)?.apply {
      rawPrayerDays = fetchPrayerDays(id)
    }
  }

  abstract suspend fun insertCity(city: City)

  abstract suspend fun insertCities(city: List<City>)

  abstract suspend fun updateCity(city: City)

  abstract suspend fun deleteCity(id: Int)

  suspend fun deleteCities(ids: List<Int>) {
    ids.forEach { deleteCity(it) }
  }

  abstract suspend fun deleteAll()

  abstract suspend fun fetchPrayerDays(cityId: Int): List<RawPrayerDay>

  abstract suspend fun insertPrayerDays(rawPrayerDays: List<RawPrayerDay>)

  abstract suspend fun deleteCityDays(cityId: Int)
}
