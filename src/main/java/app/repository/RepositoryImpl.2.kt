package app.repository

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.util.Log
import calculation.CalculationMethod
import com.brarobex.R
import com.brarobex.data.repository.local.MainDatabase
import com.brarobex.model.datasources.local.database.HolidaysDatabase
import dao.FavoriteCity
import errors.ErrorLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import logging.AppLogger
import com.brarobex.city.City
import com.brarobex.city.Coordinates
import com.brarobex.city.MidnightMethod
import com.brarobex.city.PrayerOffset
import app.prefs.AppPreferences
import app.database.SQLiteHelper
import kotlin.coroutines.CoroutineContext

class RepositoryImpl private constructor(val context: Context) : PrayerRepository, CoroutineScope {

    /**
     * Every launch(scope) and withContext(scope) runs on this one "Repository" thread, so database
     * and preference writes happen one at a time in launch order. The SupervisorJob keeps one
     * failed child from cancelling the others.
     */
    private val scope = SupervisorJob() + newSingleThreadContext("Repository")
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        ErrorLogger.report(throwable)
    }
    /**
     * launch(scope) replaces this Job and dispatcher with the ones in scope. The exception handler
     * is kept, so an uncaught failure in any repository coroutine goes to ErrorLogger.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate + exceptionHandler
    private val database: MainDatabase = MainDatabase.getInstance(context)

    private val currentCity = MutableStateFlow<City?>(null)
    private val favoriteCities = MutableStateFlow<List<City>?>(null)

    init {
        launch(scope) {
            // The flag is set only after prepopulateDatabase returns, so a crash partway through
            // runs it again on the next start.
            if (!AppPreferences.databasePrepopulated) {
                prepopulateDatabase()
                AppPreferences.databasePrepopulated = true
            }
            val defaultId = AppPreferences.currentCityId
            // The current city is published first. fetchCity throws when the id is not stored, and
            // the exception handler reports it.
            currentCity.value = fetchCity(defaultId, false)

            delay(3000)
            favoriteCities.value = AppPreferences.cityIds.map { cityId ->
                fetchCity(cityId, false)
            }
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: RepositoryImpl? = null

        fun getInstance(context: Context): RepositoryImpl {
            // Double-checked locking on the @Volatile field. Only the application context is kept,
            // so no Activity is held, and the first caller's context is the one used.
            return instance ?: synchronized(this) {
                instance ?: RepositoryImpl(context.applicationContext).also { instance = it }
            }
        }
    }

    override fun updateCity(city: City) {
        launch(scope) {
            Log.d("CITY_DEBUG", city.toString())
            database.cityDao().updateCity(city)
            database.cityDao().deleteCityDays(city.id)
            AppPreferences.ramadanWidgetData = null

            if (city.id == AppPreferences.currentCityId) {
                // Passing useCache = false drops the stored days of the edited city.
                currentCity.value = fetchCity(city.id, useCache = false)
            }
            val favorites = AppPreferences.cityIds
            if (favorites.contains(city.id)) {
                // Only the edited city loses its stored days; every other favorite keeps them.
                favoriteCities.value = favorites.map { id ->
                    fetchCity(id, useCache = id != city.id)
                }
            }
        }
    }

    override fun removeCity(id: Int) {
        launch(scope) {
            database.cityDao().deleteCity(id)
            AppPreferences.ramadanWidgetData = null
            val currentCity: String = AppPreferences.currentCityName
            // When the stored current city name contains a comma, the city row is still deleted,
            // but the favorites list and the current city stay unchanged.
            if (currentCity.contains(",")) {
                return@launch
            }
            val favoriteCities = AppPreferences.cityIds.toMutableList()
            val currentCityIndex = favoriteCities.indexOf(id)
            if (currentCityIndex == -1) {
                return@launch
            }
            // The next id wraps around. For [5, 7, 9], removing 7 gives 9 and removing 9 gives 5.
            // For [7], the next id is 7 itself, so the current city is left alone.
            val nextInListId: Int = if (currentCityIndex == favoriteCities.lastIndex) favoriteCities.first() else favoriteCities[currentCityIndex + 1]
            if (nextInListId != id) {
                // setCurrentCity queues its own coroutine on the same single thread, so it runs
                // after this block has saved the shortened list.
                setCurrentCity(fetchCity(nextInListId, false))
            }
            favoriteCities.remove(id)
            AppPreferences.cityIds = favoriteCities
        }
    }

    override fun resetPrayerDays() {
        launch(scope) {
            database.cityDao().deleteAll()
            AppPreferences.ramadanWidgetData = null
        }
    }

    override fun reorderCities(reordered: List<Int>) {
        launch(scope) {
            database.cityDao().deleteCities()
            database.cityDao().insertCities(reordered.mapNotNull {
                database.cityDao().getCityById(it)
            })
            AppPreferences.cityIds = reordered
        }
    }

    override suspend fun searchCities(name: String): List<City> {
        return SQLiteHelper.findCitiesByName(name)
    }

    override fun addFavoriteCity(city: City) {
        launch(scope) {
            persistCity(city)
            val favorites = AppPreferences.cityIds.toMutableList()
            // The new favorite goes to the front of the list.
            favorites.add(0, city.id)
            AppPreferences.cityIds = favorites
            favoriteCities.value = favorites.map { id ->
                fetchCity(id, false)
            }
        }
    }

    override fun setCurrentCity(city: City) {
        launch(scope) {
            persistCity(city)
            AppPreferences.currentCityId = city.id
            AppPreferences.currentCityName = city.name
            AppPreferences.ramadanWidgetData = null
            // useCache = true keeps the days. persistCity has already cleared them if the city was
            // stored before.
            currentCity.value = fetchCity(city.id, useCache = true)
        }
    }

    override suspend fun findNearestCity(location: Location): City {
        return SQLiteHelper.findNearestCity(location)
    }

    override fun getFavoriteCities(): MutableStateFlow<List<City>?> {
        return favoriteCities
    }

    override fun getCurrentCity(): MutableStateFlow<City?> {
        return currentCity
    }

    private suspend fun persistCity(city: City) {
        withContext(scope) {
            val existing = database.cityDao().getCityById(city.id)
            if (existing != null) {
                // Stored days are cleared only for a city that already exists, so they are not
                // kept after its settings change.
                database.cityDao().deleteCityDays(city.id)
            }
            database.cityDao().updateCity(city)
        }
    }

    private suspend fun fetchCity(id: Int, useCache: Boolean): City {
        return withContext(scope) {
            val city = database.cityDao().getCityById(id)
            if (city != null && !useCache) {
                database.cityDao().deleteCityDays(id)
            }
            // The stored days are deleted only when the city is found. A missing id throws
            // IllegalStateException here.
            return@withContext checkNotNull(city)
        }
    }

    suspend fun getMecca(): City {
        return withContext(scope) {
            val country = "SA"
            val coordinates = Coordinates(21.42664, 39.82563)
            val city = SQLiteHelper.getCalculationForCountry(country, coordinates)
            // The midnight method follows the calculation: JAFARI gives JAFARI, and any other
            // method gives STANDARD.
            City(
                104515,
                context.getString(R.string.favorite_cities_default_mecca),
                coordinates,
                country,
                "Asia/Riyadh",
                PrayerOffset.default(),
                true,
                city,
                if (city.calculationMethod == CalculationMethod.JAFARI) MidnightMethod.JAFARI else MidnightMethod.STANDARD
            )
        }
    }

    suspend fun getNewYork(): City {
        return withContext(scope) {
            val country = "US"
            val coordinates = Coordinates(40.71427, -74.00597)
            val city = SQLiteHelper.getCalculationForCountry(country, coordinates)
            City(
                5128581,
                context.getString(R.string.favorite_cities_default_new_york),
                coordinates,
                country,
                "America/New_York",
                PrayerOffset.default(),
                true,
                city,
                if (city.calculationMethod == CalculationMethod.JAFARI) MidnightMethod.JAFARI else MidnightMethod.STANDARD
            )
        }
    }

    /**
     * Old favorites are moved over from HolidaysDatabase's location table. When that table is
     * empty, a fixed default list is built instead.
     */
    private suspend fun prepopulateDatabase() {
        withContext(scope) {
            AppLogger.LoggerInstance.d("prepopulateDatabase start")
            val cityDao = HolidaysDatabase.getInstance(context).getLocationDao()
            val oldFavorites = cityDao.getAll()
            val favorites = mutableListOf<City?>()

            if (oldFavorites.isNotEmpty()) {
                favorites.addAll(FavoriteCity.toNewCity(oldFavorites))
                oldFavorites.find { it.id == 1093 }?.let {
                    if (!favorites.any { city -> city?.id == 1093 }) {
                        val newYork = getNewYork()
                        // A pinned old entry is put at the front and any other entry is added at
                        // the end. Each id is added only if it is not already in favorites.
                        if (it.pinned) {
                            favorites.add(0, newYork)
                        } else {
                            favorites.add(newYork)
                        }
                    }
                }
                oldFavorites.find { it.id == 2 }?.let {
                    if (!favorites.any { city -> city?.id == 2 }) {
                        val found = SQLiteHelper.findCityById(2)
                        if (found != null) {
                            if (it.pinned) {
                                favorites.add(0, found)
                            } else {
                                favorites.add(found)
                            }
                        }
                    }
                }
                oldFavorites.find { it.id == 1093 }?.let {
                    if (!favorites.any { city -> city?.id == 1093 }) {
                        val mecca = getMecca()
                        if (it.pinned) {
                            favorites.add(0, mecca)
                        } else {
                            favorites.add(mecca)
                        }
                    }
                }
                oldFavorites.find { it.id == 1093 }?.let {
                    if (!favorites.any { city -> city?.id == 1093 }) {
                        val found = SQLiteHelper.findCityById(1093)
                        if (found != null) {
                            if (it.pinned) {
                                favorites.add(0, found)
                            } else {
                                favorites.add(found)
                            }
                        }
                    }
                }
                oldFavorites.find { it.id == 0 }?.let {
                    if (!favorites.any { city -> city?.id == 0 }) {
                        val found = SQLiteHelper.findCityById(0)
                        if (found != null) {
                            if (it.pinned) {
                                favorites.add(0, found)
                            } else {
                                favorites.add(found)
                            }
                        }
                    }
                }
            } else {
                val meccaCalculation = SQLiteHelper.getCalculationForCountry("SA", Coordinates(21.42664, 39.82563))
                val newYorkCoordinates = Coordinates(40.71427, -74.00597)
                val newYorkCalculation = SQLiteHelper.getCalculationForCountry("US", newYorkCoordinates)
                favorites.add(
                    City(
                        5128581,
                        context.getString(R.string.favorite_cities_default_new_york),
                        newYorkCoordinates,
                        "US",
                        "America/New_York",
                        PrayerOffset.default(),
                        true,
                        newYorkCalculation,
                        if (newYorkCalculation.calculationMethod == CalculationMethod.JAFARI) MidnightMethod.JAFARI else MidnightMethod.STANDARD
                    )
                )
                // findCityById may return null. A null entry makes the !! below throw, which
                // aborts prepopulation before the flag is set.
                favorites.add(SQLiteHelper.findCityById(2))
                favorites.add(
                    City(
                        104515,
                        context.getString(R.string.favorite_cities_default_mecca),
                        Coordinates(21.42664, 39.82563),
                        "SA",
                        "Asia/Riyadh",
                        PrayerOffset.default(),
                        true,
                        meccaCalculation,
                        if (meccaCalculation.calculationMethod == CalculationMethod.JAFARI) MidnightMethod.JAFARI else MidnightMethod.STANDARD
                    )
                )
                favorites.add(SQLiteHelper.findCityById(1093))
                favorites.add(SQLiteHelper.findCityById(0))
            }

            // The ids are taken before the current city is appended, so the current city becomes a
            // favorite only if it is already one.
            val ids = favorites.map { it!!.id }

            // Current city
            val old = AppPreferences.legacy
            val currentCity: City = try {
                // The city is rebuilt from the legacy preferences only when the legacy id matches
                // the current id. Otherwise it is looked up, falling back to id 0.
                if (AppPreferences.legacy.cityId == AppPreferences.currentCityId) {
                    val coordinate = Coordinates(old.cityLatitude.toDouble(), old.cityLongitude.toDouble())
                    val deltas = FavoriteCity.toPrayerOffset(old.cityDeltas.toMutableList())
                    Log.d("custom method", old.customCalculationMethod.toString())

                    // A legacy id above 10000 always counts as calculated time, whatever the
                    // stored flag says.
                    val isCalculatedTime = if (old.cityId > 10000) {
                        true
                    } else {
                        old.isCalculatedTimeEnabled
                    }

                    val calculation = FavoriteCity.toCalculation(isCalculatedTime, old.customCalculationMethod, old.calculationMethod, old.juristicMethod, old.adjustingMethod)
                    City(
                        old.cityId,
                        old.cityName,
                        coordinate,
                        old.cityCountryCode,
                        old.cityTimezone,
                        deltas,
                        isCalculatedTime,
                        calculation,
                        MidnightMethod.STANDARD
                    )
                } else {
                    SQLiteHelper.findCityById(AppPreferences.currentCityId) ?: SQLiteHelper.findCityById(0)!!
                }

            } catch (e: Exception) {
                // Any failure while rebuilding falls back to city 0. If that city is also missing,
                // !! throws.
                ErrorLogger.report(e)
                SQLiteHelper.findCityById(0)!!
            }

            val locations = favorites.toMutableList()
            // contains relies on City equality, so the current city is stored only once when it is
            // already among the favorites.
            if (!locations.contains(currentCity)) {
                locations.add(currentCity)
            }
            database.cityDao().insertCities(locations)
            AppPreferences.cityIds = ids
            AppLogger.LoggerInstance.d("prepopulateDatabase done")
        }
    }
}
