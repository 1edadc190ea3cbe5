/*
 * Keeps the current city and the favorite-city list as StateFlows, backed by the city DAO and
 * AppPreferences, and builds each city's prayer schedule. Writes are launched on a single
 * "Repository" thread. Failures there go to the exception handler. On creation the init block
 * migrates or seeds the database once, loads the current city, and loads the favorites three
 * seconds later. Every load ends in getCityWithDays. It reuses a stored 366-day raw table, or
 * calculates one (or reads it from SQLite) and stores it. It then rotates the table to a
 * twelve-month window from three months back and turns each entry into a PrayerDay with a midnight
 * time.
 */
package app.repository

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.util.Log
import calculation.CalculationMethod
import com.brarobex.R
import com.brarobex.data.repository.local.MainDatabase
import com.brarobex.model.datasources.local.database.HolidaysDatabase
import com.brarobex.model.datasources.local.entity.FavoriteCityEntity as FavoriteCity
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
import calculation.Adjustment.ANGLE_BASED
import calculation.CalculationMethod.*
import calculation.CustomPeriod.AdjustMode.ANGLE
import calculation.CustomPeriod.AdjustMode.TIME
import com.brarobex.math.PrayerTimeCalculator as PrayerCalculator
import app.ext.rotatedList
import app.location.LocationProvider
import app.time.MonthDay
import app.time.RawTime
import com.jakewharton.processphoenix.ProcessPhoenix
import brarobex.schedule.PrayerDay
import brarobex.schedule.RawPrayerDay
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.Month
import java.time.ZoneId
import java.time.ZonedDateTime

class RepositoryImpl private constructor(val context: Context) : PrayerRepository, CoroutineScope {

    /**
     * Any coroutine given this context runs on one dedicated thread, so repository jobs run one at
     * a time between suspension points; the init block's delay is such a point, and other launched
     * work can run during it.
     */
    private val scope = SupervisorJob() + newSingleThreadContext("Repository")
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        ErrorLogger.report(throwable)
    }
    /**
     * launch(scope) merges this context with scope, so scope's job and thread replace these, but
     * the exception handler stays and reports uncaught failures from launched jobs.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate + exceptionHandler
    private val database: MainDatabase = MainDatabase.getDatabase(context)

    /**
     * Null means the value has not been loaded yet; collectors should expect null before the init
     * block finishes.
     */
    private val currentCity = MutableStateFlow<City?>(null)
    /**
     * Stays null for at least three seconds after creation, so getCityWithDays with useCache finds
     * nothing here in that window and goes to the database.
     */
    private val favoriteCities = MutableStateFlow<List<City>?>(null)

    init {
        launch(scope) {
            // Prepopulation runs before currentCityId is read, because it writes the favorite ids
            // and inserts the current city row that fetchCity looks up next.
            if (!AppPreferences.databasePrepopulated) {
                prepopulateDatabase()
                AppPreferences.databasePrepopulated = true
            }
            val defaultId = AppPreferences.currentCityId
            currentCity.value = fetchCity(defaultId, false)

            delay(3000)
            // Favorites are loaded one id at a time in preference order, and the flow keeps that
            // order.
            favoriteCities.value = AppPreferences.cityIds.map { cityId ->
                fetchCity(cityId, false)
            }
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: RepositoryImpl? = null

        /**
         * Double-checked locking over the volatile field yields one instance per process; holding
         * the application context rather than the caller's keeps an Activity from being retained
         * by the static field.
         */
        fun getInstance(context: Context): RepositoryImpl {
            return instance ?: synchronized(this) {
                instance ?: RepositoryImpl(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * Saves the edited city and drops its stored days so they are rebuilt with the new settings.
     * Only the current city and the favorites list are refreshed, and only when they contain this
     * id.
     */
    override fun updateCity(city: City) {
        launch(scope) {
            Log.d("CITY_DEBUG", city.toString())
            database.cityDao().updateCity(city)
            database.cityDao().deleteCityDays(city.id)
            // Clearing this cache is done by every method that changes cities or days here.
            AppPreferences.ramadanWidgetData = null

            if (city.id == AppPreferences.currentCityId) {
                currentCity.value = fetchCity(city.id, useCache = false)
            }
            val favorites = AppPreferences.cityIds
            if (favorites.contains(city.id)) {
                // Only the edited city skips the cache; the other favorites are taken from the
                // in-memory list when present, so they are not recalculated.
                favoriteCities.value = favorites.map { id ->
                    fetchCity(id, useCache = id != city.id)
                }
            }
        }
    }

    /**
     * Deletes the city row, and for a favorite also moves the current city on and removes the id
     * from the preferences and the flow. When the current city name contains a comma, the method
     * stops after the delete and leaves the favorites untouched.
     */
    override fun removeCity(id: Int) {
        launch(scope) {
            database.cityDao().deleteCity(id)
            AppPreferences.ramadanWidgetData = null
            val currentCity: String = AppPreferences.currentCityName
            if (currentCity.contains(",")) {
                return@launch
            }
            val favoriteCities = AppPreferences.cityIds.toMutableList()
            val currentCityIndex = favoriteCities.indexOf(id)
            if (currentCityIndex == -1) {
                return@launch
            }
            // The next favorite wraps to the start. Example: favorites [5, 7, 9], removing 9 (last
            // index 2) gives 5; with a single favorite the next id is the removed id itself, so
            // the current city is not changed below.
            val nextInListId: Int = if (currentCityIndex == favoriteCities.lastIndex) favoriteCities.first() else favoriteCities[currentCityIndex + 1]
            if (nextInListId != id && id == AppPreferences.currentCityId) {
                setCurrentCity(fetchCity(nextInListId, false))
            }
            favoriteCities.remove(id)
            AppPreferences.cityIds = favoriteCities
            // The loaded list is filtered rather than reloaded, so no prayer days are recomputed;
            // if favorites were still null it stays null.
            this@RepositoryImpl.favoriteCities.value = this@RepositoryImpl.favoriteCities.value?.filter { it.id != id }
        }
    }

    override fun resetPrayerDays() {
        launch(scope) {
            database.cityDao().deleteAll()
            AppPreferences.ramadanWidgetData = null
        }
    }

    /**
     * Rows are read before they are deleted so the same rows can be reinserted in the new order.
     * Ids with no stored row are dropped by mapNotNull and are not reinserted.
     */
    override fun reorderCities(reordered: List<Int>) {
        launch(scope) {
            val cities = reordered.mapNotNull {
                database.cityDao().fetchCity(it)
            }
            database.cityDao().deleteCities(reordered)
            database.cityDao().insertCities(cities)
            AppPreferences.cityIds = reordered
            // The flow is rebuilt by looking up each id in the loaded list. Ids not loaded yet are
            // dropped, and a still-null list becomes an empty one.
            favoriteCities.value = reordered.mapNotNull { id -> favoriteCities.value?.firstOrNull { it.id == id } }
        }
    }

    override suspend fun searchCities(name: String): List<City> {
        return SQLiteHelper.findCitiesByName(name)
    }

    /**
     * The new id goes to the front of the favorites, and the whole list is then reloaded from the
     * cache where possible.
     */
    override fun addFavoriteCity(city: City) {
        launch(scope) {
            persistCity(city)
            val favorites = AppPreferences.cityIds.toMutableList()
            favorites.add(0, city.id)
            AppPreferences.cityIds = favorites
            favoriteCities.value = favorites.map { id ->
                fetchCity(id, false)
            }
        }
    }

    /**
     * useCache is true, so if the city is already a loaded favorite, that instance and its days
     * are reused for the current city.
     */
    override fun setCurrentCity(city: City) {
        launch(scope) {
            persistCity(city)
            AppPreferences.currentCityId = city.id
            AppPreferences.currentCityName = city.name
            AppPreferences.ramadanWidgetData = null
            currentCity.value = fetchCity(city.id, useCache = true)
        }
    }

    override suspend fun findNearestCity(location: Location): City? {
        return SQLiteHelper.findNearestCity(location)
    }

    /**
     * Returns the backing mutable flow itself, so a caller that writes to it changes the
     * repository's state.
     */
    override fun getFavoriteCities(): MutableStateFlow<List<City>?> {
        return favoriteCities
    }

    override fun getCurrentCity(): MutableStateFlow<City?> {
        return currentCity
    }

    /**
     * If the city is already stored, its prayer days are deleted first so the next load rebuilds
     * them for the new settings.
     */
    private suspend fun persistCity(city: City) {
        withContext(scope) {
            val existing = database.cityDao().fetchCity(city.id)
            if (existing != null) {
                database.cityDao().deleteCityDays(city.id)
            }
            // Insert or replace, so a city not stored yet is stored too.
            database.cityDao().insertCity(city)
        }
    }

    private suspend fun fetchCity(id: Int, useCache: Boolean): City {
        return withContext(scope) {
            val city = database.cityDao().fetchCity(id)
            if (city != null && !useCache) {
                database.cityDao().deleteCityDays(id)
            }
            // The stored days are deleted only when the city is found; the city comes back with its
            // prayer days (a missing id falls back as getCityWithDays says).
            return@withContext getCityWithDays(id, useCache)
        }
    }

    /**
     * Builds the Mecca entry from fixed coordinates and the calculation stored for its country.
     * The midnight method becomes JAFARI only when that calculation uses the JAFARI method.
     */
    suspend fun getMecca(): City {
        return withContext(scope) {
            val country = "SA"
            val coordinates = Coordinates(21.42664, 39.82563)
            val city = SQLiteHelper.getCalculationForCountry(country, coordinates)
            City(
                104515,
                context.getString(R.string.favorite_cities_default_mecca),
                coordinates,
                country,
                "Asia/Riyadh",
                PrayerOffset.zero,
                true,
                city,
                if (city.calculationMethod == CalculationMethod.JAFARI) MidnightMethod.JAFARI else MidnightMethod.STANDARD
            )
        }
    }

    /**
     * Same construction as getMecca, for the New York id and coordinates.
     */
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
                PrayerOffset.zero,
                true,
                city,
                if (city.calculationMethod == CalculationMethod.JAFARI) MidnightMethod.JAFARI else MidnightMethod.STANDARD
            )
        }
    }

    /**
     * Runs once per install, as gated in the init block. Old favorites from HolidaysDatabase are
     * converted to cities; when there are none, a fixed set of five default ids is stored instead.
     * The current city comes from the legacy preferences when their id matches currentCityId. All
     * of these cities are inserted, and the favorite ids are saved in list order.
     */
    private suspend fun prepopulateDatabase() {
        withContext(scope) {
            AppLogger.LoggerInstance.d("prepopulateDatabase start")
            val cityDao = HolidaysDatabase.getDatabase(context).getLocationDao()
            val oldFavorites = cityDao.getAll()
            val favorites = mutableListOf<City?>()

            if (oldFavorites.isNotEmpty()) {
                favorites.addAll(FavoriteCity.toNewCity(oldFavorites))
                // Each default id present in the old list but lost in conversion is added back,
                // pinned ones at the front. Because each pinned one is inserted at index 0, a
                // later check lands ahead of an earlier one: if New York and Mecca are both pinned
                // and missing, Mecca ends first.
                oldFavorites.find { it.id == 5128581 }?.let {
                    if (!favorites.any { city -> city?.id == 5128581 }) {
                        val newYork = getNewYork()
                        if (it.isPinned) {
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
                            if (it.isPinned) {
                                favorites.add(0, found)
                            } else {
                                favorites.add(found)
                            }
                        }
                    }
                }
                oldFavorites.find { it.id == 104515 }?.let {
                    if (!favorites.any { city -> city?.id == 104515 }) {
                        val mecca = getMecca()
                        if (it.isPinned) {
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
                            if (it.isPinned) {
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
                            if (it.isPinned) {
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
                        PrayerOffset.zero,
                        true,
                        newYorkCalculation,
                        if (newYorkCalculation.calculationMethod == CalculationMethod.JAFARI) MidnightMethod.JAFARI else MidnightMethod.STANDARD
                    )
                )
                favorites.add(SQLiteHelper.findCityById(2))
                favorites.add(
                    City(
                        104515,
                        context.getString(R.string.favorite_cities_default_mecca),
                        Coordinates(21.42664, 39.82563),
                        "SA",
                        "Asia/Riyadh",
                        PrayerOffset.zero,
                        true,
                        meccaCalculation,
                        if (meccaCalculation.calculationMethod == CalculationMethod.JAFARI) MidnightMethod.JAFARI else MidnightMethod.STANDARD
                    )
                )
                favorites.add(SQLiteHelper.findCityById(1093))
                favorites.add(SQLiteHelper.findCityById(0))
            }

            // Any null entry makes this throw before anything is written, so neither the cities
            // nor the ids are stored; the init block then never sets databasePrepopulated. A null
            // can come from a findCityById miss in the default branch.
            val ids = favorites.map { it!!.id }

            // Current city
            val old = AppPreferences.legacy
            val currentCity: City = try {
                // The legacy settings are rebuilt into a City only when the legacy id is the
                // current one; otherwise the current city is looked up by id, falling back to id
                // 0.
                if (AppPreferences.legacy.cityId == AppPreferences.currentCityId) {
                    val coordinate = Coordinates(old.cityLatitude.toDouble(), old.cityLongitude.toDouble())
                    val deltas = FavoriteCity.toPrayerOffset(old.cityDeltas.toMutableList())
                    Log.d("custom method", old.customCalculationMethod.toString())

                    // Legacy ids above 10000 are always treated as calculated, whatever the stored
                    // flag says.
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
                ErrorLogger.report(e)
                SQLiteHelper.findCityById(0)!!
            }

            val locations = favorites.toMutableList()
            // contains compares with equals, so the current city is added only when no equal
            // favorite is already listed. It is stored, but its id is not added to the favorite
            // ids.
            if (!locations.contains(currentCity)) {
                locations.add(currentCity)
            }
            database.cityDao().insertCities(locations.filterNotNull())
            AppPreferences.cityIds = ids
            AppLogger.LoggerInstance.d("prepopulateDatabase done")
        }
    }

	/**
	 * Returns the city with prayerDays filled for a twelve-month window. When useCache is set, a
	 * loaded favorite is returned as-is without recomputing. A city missing from the DAO is
	 * rebuilt for the Mecca and New York ids, looked up in SQLite for other ids, or else replaced
	 * by the nearest city to the last known location.
	 */
	suspend fun getCityWithDays(cityId: Int, useCache: Boolean = true): City {
		if (useCache) {
			favoriteCities.value?.find { city -> city.id == cityId }?.let { city ->
				AppLogger.d("getCityWithDays: restore from cache")
				return city
			}
		}
		var city: City? = database.awaitCityDao().loadCity(cityId)
		if (city == null) {
			when (cityId) {
				104515 -> city = getMecca()
				5128581 -> city = getNewYork()
				else -> {
					ErrorLogger.logException(RuntimeException("fallback, city with id $cityId not in the dao"))
					city = SQLiteHelper.findCityById(cityId)
					if (city != null) {
						database.cityDao().insertCity(city)
					} else {
						val location = LocationProvider.lastKnownLocation()
						// The id is unknown everywhere, so the current city is switched to the
						// nearest one and the process is restarted after a short delay; this call
						// still returns that city.
						city = SQLiteHelper.findNearestCity(location)!!
						AppPreferences.currentCityId = city.id
						AppPreferences.currentCityName = city.name
						AppPreferences.pendingFindNearest = true
						database.cityDao().insertCity(city)

						// restart the app so it picks up the nearest city
						delay(500)
						ProcessPhoenix.triggerRebirth(context)
					}
				}
			}
		}
		// The window starts on the first of the month three months back and spans twelve months.
		// Example: on 2024-05-17 it runs from 2024-02-01 to 2025-02-01.
		val calculationStart = LocalDate.now().minusMonths(3).withDayOfMonth(1)
		val calculationEnd = calculationStart.plusMonths(12)
		val rawDays: MutableList<RawPrayerDay>
		// A full stored table of 366 entries is reused as-is; anything else is rebuilt and
		// replaces the stored rows below.
		if (city.rawPrayerDays.size == 366) {
			rawDays = city.rawPrayerDays.toMutableList()
		} else {
			if (city.isCalculated) {
				AppLogger.d("getCityWithDays: calculating")
				val calculation = city.calculation ?: throw RuntimeException("wtf")
				val calcLocation = city.location
				val userCustomCalculator = PrayerCalculator()
				val calculator = PrayerCalculator().apply {
					setAsrJuristic(Shafii)
					setAsrJuristic(calculation.asrMethod.ordinal)
					setAdjustHighLats(calculation.adjustment.ordinal)
				}

				// The preset methods are passed by ordinal, which relies on these enum constants'
				// ordinals matching the calculator's method numbers.
				when (calculation.calculationMethod) {
					JAFARI, KARACHI, ISNA, MWL, MAKKAH, EGYPT, TEHRAN ->
						calculator.setCalcMethod(calculation.calculationMethod.ordinal)
					GULF ->
						calculator.setCustomParams(PrayerCalculator.GULF_PARAMS)
					MCW ->
						calculator.setCustomParams(PrayerCalculator.MCW_PARAMS)
					KUWAIT ->
						calculator.setCustomParams(PrayerCalculator.KUWAIT_PARAMS)
					QATAR ->
						calculator.setCustomParams(PrayerCalculator.QATAR_PARAMS)
					SINGAPORE ->
						calculator.setCustomParams(PrayerCalculator.SINGAPORE_PARAMS)
					FRANCE ->
						calculator.setCustomParams(PrayerCalculator.FRANCE_PARAMS)
					CUSTOM -> {
						val customMethod = calculation.customMethod
						val customAdjustment = customMethod.ishaType

						// The fourth value selects how the fifth is read: 0.0 for an angle, 1.0
						// for a time.
						calculator.setCustomParams(
								doubleArrayOf(customMethod.fajrValue.toDouble(), 1.0, 0.0,
										when (customAdjustment) {
											ANGLE -> 0.0
											TIME -> 1.0
										},
										customMethod.ishaValue.toDouble()))

						// This second calculator follows the custom method's default method and is
						// used only for dates inside the user's custom period.
						when (calculation.customMethod.defaultCalculationMethod) {
							JAFARI, KARACHI, ISNA, MWL, MAKKAH, EGYPT, TEHRAN ->
								userCustomCalculator.setCalcMethod(customMethod.defaultCalculationMethod.ordinal)
							GULF ->
								userCustomCalculator.setCustomParams(PrayerCalculator.GULF_PARAMS)
							MCW ->
								userCustomCalculator.setCustomParams(PrayerCalculator.MCW_PARAMS)
							KUWAIT ->
								userCustomCalculator.setCustomParams(PrayerCalculator.KUWAIT_PARAMS)
							QATAR ->
								userCustomCalculator.setCustomParams(PrayerCalculator.QATAR_PARAMS)
							SINGAPORE ->
								userCustomCalculator.setCustomParams(PrayerCalculator.SINGAPORE_PARAMS)
							FRANCE ->
								userCustomCalculator.setCustomParams(PrayerCalculator.FRANCE_PARAMS)
							else -> {
							}
						}
						// In the CUSTOM branch, any latitude above 50 forces angle-based
						// adjustment on both calculators. Example: latitude 52.5 uses ANGLE_BASED
						// whatever the stored setting is.
						val adjustment = if (calcLocation.latitude > 50) ANGLE_BASED.ordinal else calculation.adjustment.ordinal
						userCustomCalculator.setAdjustHighLats(adjustment)
						calculator.setAdjustHighLats(adjustment)
					}
				}

				// The period is read from the custom method in every case, but it is applied only
				// for CUSTOM. Both bounds are exclusive and fixed in 2020. Example: start 03-31
				// and end 10-31 cover April 1 through October 30. A start later than the end
				// covers no date.
				val userHasSyrianSeason = calculation.customMethod.isPeriodEnabled
				val summerMonth = calculation.customMethod.monthOfStart
				val summerDay = calculation.customMethod.dayOfStart
				val winterMonth = calculation.customMethod.monthOfEnd
				val winterDay = calculation.customMethod.dayOfEnd
				val summerDate = LocalDate.of(2020, summerMonth, summerDay)
				val winterDate = LocalDate.of(2020, winterMonth, winterDay)
				rawDays = ArrayList(366)
				// 2020 is a leap year, so every day of the table gets a date
				for (dayOfYear in 1..366) {
					val date = LocalDate.ofYearDay(2020, dayOfYear)
					val zoneId = ZoneId.of(city.zoneId)
					val standardOffset = zoneId.rules.getStandardOffset(date.atStartOfDay(zoneId).toInstant())
					// The standard offset in hours is used, never the daylight-saving one, so the
					// stored table holds no DST. Example: America/New_York gives -5.0 and
					// Asia/Kolkata 5.5. DST is added later, when times are placed on real dates.
					val zoneOffset = standardOffset.totalSeconds / 3600.0
					val timings = if (calculation.calculationMethod == CUSTOM
							&& userHasSyrianSeason
							&& date.isAfter(summerDate)
							&& date.isBefore(winterDate)
					)
						userCustomCalculator.getPrayerTimes(date.year, date.monthValue, date.dayOfMonth,
								calcLocation.latitude, calcLocation.longitude, zoneOffset)
					else
						calculator.getPrayerTimes(date.year, date.monthValue, date.dayOfMonth,
								calcLocation.latitude, calcLocation.longitude, zoneOffset)

					val rawDate: MonthDay = MonthDay(date.monthValue, date.dayOfMonth)
					// Fajr, sunrise, maghrib and isha go through parseOrNull and may be null; the
					// midnight step below is skipped when the times it needs are null. Index 4 of
					// the timings is not read.
					val rawFajr = RawTime.parseOrNull(timings[0])
					val rawSunrise = RawTime.parseOrNull(timings[1])
					val rawZuhr = RawTime.parse(timings[2])
					val rawAsr = RawTime.parse(timings[3])
					val rawMaghrib = RawTime.parseOrNull(timings[5])
					val rawIsha = RawTime.parseOrNull(timings[6])
					rawDays.add(RawPrayerDay(
							id = null,
							cityId = city.id,
							rawDate = rawDate,
							rawFajr = rawFajr,
							rawSunrise = rawSunrise,
							rawZuhr = rawZuhr,
							rawAsr = rawAsr,
							rawMaghrib = rawMaghrib,
							rawIsha = rawIsha))
				}
			} else {
				AppLogger.d("getCityWithDays: get from sql")
				rawDays = SQLiteHelper.getPrayerDays(city.id).toMutableList()
			}
			// The rebuilt table replaces the stored rows, so a later call finds all 366 entries
			// and skips the calculation.
			database.cityDao().deleteCityDays(city.id)
			database.cityDao().insertPrayerDays(rawDays)
		}
		// The rotation is meant to put the entry matching the window start first. The checks in
		// the mapping below throw IllegalArgumentException if an entry's month and day do not
		// match its date.
		val rawStartIndex = rawDays.indexOfFirst {
			it.rawDate.month == calculationStart.monthValue && it.rawDate.day == calculationStart.dayOfMonth
		}
		val adjustedRawDays: List<RawPrayerDay> = rawDays.rotatedList(-rawStartIndex)
		val filteredRawDays = adjustedRawDays.filter {
			// February 29 is kept only if it falls inside the window in the start year or the end
			// year. isLeapYear is tested first because setting day 29 on a non-leap February
			// throws. Example: start 2024-06-01 with end 2025-06-01 drops it, leaving 365 entries
			// for 365 days.
			if (it.rawDate.month == 2 && it.rawDate.day == 29) {
				if (calculationStart.isLeapYear && !calculationStart.withMonth(Month.FEBRUARY.value).withDayOfMonth(29).isBefore(calculationStart)) {
					AppLogger.log("getCityWithDays: 02.29 is in ${calculationStart.year} year")
					true
				} else if (calculationEnd.isLeapYear && !calculationEnd.withMonth(Month.FEBRUARY.value).withDayOfMonth(29).isAfter(calculationEnd)) {
					AppLogger.log("getCityWithDays: 02.29 is in ${calculationEnd.year} year")
					true
				} else {
					AppLogger.log("getCityWithDays: there is no 02.29 in period")
					false
				}
			} else
				true
		}
		// Entry i is dated start plus i days. The last entry's tomorrow wraps to the first entry,
		// which matches because the end is exactly twelve months after the start. Example:
		// 2025-01-31 is followed by 2025-02-01, whose month and day equal the start's.
		city.prayerDays = filteredRawDays.mapIndexed { index, rawToday ->
			val today = calculationStart.plusDays(index.toLong())
			val tomorrow = today.plusDays(1)
			val rawTomorrow = filteredRawDays[(index + 1) % filteredRawDays.size]
			if (today.monthValue != rawToday.rawDate.month || today.dayOfMonth != rawToday.rawDate.day) {
				throw IllegalArgumentException("$today != ${rawToday.rawDate}")
			}
			if (tomorrow.monthValue != rawTomorrow.rawDate.month || tomorrow.dayOfMonth != rawTomorrow.rawDate.day) {
				throw IllegalArgumentException("$tomorrow != ${rawTomorrow.rawDate}")
			}
			val zone = ZoneId.of(city.zoneId)
			// Maghrib gets the user's maghrib offset in minutes plus the daylight-saving amount in
			// force at that moment.
			val zonedMaghrib = rawToday.rawMaghrib?.let { rawMaghrib ->
				val zonedDateTime = ZonedDateTime.of(today, LocalTime.of(rawMaghrib.hour, rawMaghrib.minute), zone)
				val daylightSavings = zone.rules.getDaylightSavings(zonedDateTime.toInstant()).seconds
				LocalDateTime.of(today, rawMaghrib.addMillis((1000 * 60 * city.prayerOffset.maghrib).toLong(),
						daylightSavings * 1000))
			}
			val zonedMidnight = when (city.midnightMethod) {
				MidnightMethod.STANDARD -> {
					// STANDARD midnight ends at the next day's sunrise, with DST applied and no
					// user offset.
					rawTomorrow.rawSunrise?.let { rawSunrise ->

						val zonedDateTime = ZonedDateTime.of(tomorrow, LocalTime.of(rawSunrise.hour, rawSunrise.minute), zone)
						LocalDateTime.of(tomorrow, rawSunrise.addMillis(0,
								zone.rules.getDaylightSavings(zonedDateTime.toInstant()).seconds * 1000))
					}
				}
				MidnightMethod.JAFARI -> {
					rawTomorrow.rawFajr?.let { rawFajr ->
						val zonedDateTime = ZonedDateTime.of(tomorrow, LocalTime.of(rawFajr.hour, rawFajr.minute), zone)
						val daylightSavings = zone.rules.getDaylightSavings(zonedDateTime.toInstant()).seconds
						val adjustedRawFajr = rawFajr.addMillis((1000 * 60 * city.prayerOffset.fajr).toLong(),
								daylightSavings * 1000)
						// If the offset and DST push the adjusted fajr past noon, it is dated
						// today instead of tomorrow.
						val stayInToday = adjustedRawFajr.hour > 12
						LocalDateTime.of(if (stayInToday) tomorrow.minusDays(1) else tomorrow, adjustedRawFajr)
					}
				}
			}

			// Midnight is halfway from maghrib to the end point. Example: maghrib 19:00 and next
			// sunrise 06:00 are 11 hours apart, so midnight is 00:30; only the time of day is
			// kept.
			val midnightZonedTime = if (zonedMaghrib == null || zonedMidnight == null)
				null
			else {
				val halfDuration = Duration.between(zonedMaghrib, zonedMidnight)?.dividedBy(2)
				zonedMaghrib.plus(halfDuration)
						.toLocalTime()
			}

			PrayerDay.create(rawPrayerDay = rawToday,
					time = midnightZonedTime,
					year = today.year,
					offset = city.prayerOffset,
					zoneId = zone)
		}.toMutableList()
		return city
	}
}
