package app.repository

import app.calculation.Adjustment.ANGLE_BASED
import app.calculation.CalculationMethod.*
import app.calculation.CustomPeriod.AdjustmentType.ANGLE
import app.calculation.CustomPeriod.AdjustmentType.TIME
import app.calculator.PrayerCalculator
import app.database.SQLiteHelper
import app.errors.logException
import app.ext.rotatedList
import app.location.LocationProvider
import logging.AppLogger
import app.prefs.AppPreferences
import app.time.MonthDay
import app.time.RawTime
import com.jakewharton.processphoenix.ProcessPhoenix
import com.brarobex.city.City
import com.brarobex.city.MidnightMethod
import kotlinx.coroutines.delay
import brarobex.schedule.PrayerDay
import brarobex.schedule.RawPrayerDay
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.Month
import java.time.ZoneId
import java.time.ZonedDateTime

internal class RepositoryImpl {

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
					logException(RuntimeException("fallback, city with id $cityId not in the dao"))
					city = SQLiteHelper.findCityById(cityId)
					if (city != null) {
						database.cityDao().insertCity(city)
					} else {
						val location = LocationProvider.lastKnownLocation()
						city = SQLiteHelper.findNearestCity(location)!!
						// The nearest city is saved before the restart so the new process starts
						// on it.
						AppPreferences.currentCityId = city.id
						AppPreferences.currentCityName = city.name
						AppPreferences.pendingFindNearest = true
						database.cityDao().insertCity(city)

						// restart the app so it picks up the nearest city
						delay(500)
						ProcessPhoenix.b(context)
					}
				}
			}
		}
		// The window starts on the first of the month three months back and spans twelve months,
		// e.g. on 2024-05-17 it runs from 2024-02-01 to 2025-02-01.
		val calculationStart = LocalDate.now().minusMonths(3).withDayOfMonth(1)
		val calculationEnd = calculationStart.plusMonths(12)
		val rawDays: MutableList<RawPrayerDay>
		// A table of 366 rows (one per month-day, Feb 29 included) is reused; any other size is
		// rebuilt, and the stored rows are replaced below.
		if (city.rawPrayerDays.size == 366) {
			rawDays = city.rawPrayerDays
		} else {
			if (city.isCalculated) {
				AppLogger.d("getCityWithDays: calculating")
				val calculation = city.calculation ?: throw RuntimeException("wtf")
				val calcLocation = city.location
				val userCustomCalculator = PrayerCalculator()
				val calculator = PrayerCalculator().apply {
					setJuristicMethod(prayerJuristicShafii)
					setAsrMethod(calculation.asrMethod.ordinal)
					setAdjustment(calculation.adjustment.ordinal)
				}

				when (calculation.calculationMethod) {
					JAFARI, KARACHI, ISNA, MWL, MAKKAH, EGYPT, TEHRAN ->
						calculator.setCalculationMethod(calculation.calculationMethod.ordinal)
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
						val customAdjustment = customMethod.adjustmentType

						calculator.setCustomParams(
								doubleArrayOf(customMethod.angle, 1.0, 0.0,
										when (customAdjustment) {
											ANGLE -> 0.0
											TIME -> 1.0
										},
										customMethod.adjustmentValue))

						when (calculation.customMethod.baseMethod) {
							JAFARI, KARACHI, ISNA, MWL, MAKKAH, EGYPT, TEHRAN ->
								userCustomCalculator.setCalculationMethod(customMethod.baseMethod.ordinal)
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
						// Above latitude 50 both calculators use ANGLE_BASED, whatever adjustment
						// was chosen.
						val adjustment = if (calcLocation.latitude > 50) ANGLE_BASED.ordinal else calculation.adjustment.ordinal
						userCustomCalculator.setAdjustment(adjustment)
						calculator.setAdjustment(adjustment)
					}
				}

				val userHasSyrianSeason = calculation.customMethod.hasSyrianSeason
				val summerMonth = calculation.customMethod.summerMonth
				val summerDay = calculation.customMethod.summerDay
				val winterMonth = calculation.customMethod.winterMonth
				val winterDay = calculation.customMethod.winterDay
				// Season bounds are pinned to 2020 so they compare with the 2020 table dates. An
				// invalid month or day throws here.
				val summerDate = LocalDate.of(2020, summerMonth, summerDay)
				val winterDate = LocalDate.of(2020, winterMonth, winterDay)
				rawDays = ArrayList(366)
				// 2020 is a leap year, so every day of the table gets a date
				for (dayOfYear in 1..366) {
					val date = LocalDate.ofYearDay(2020, dayOfYear)
					val zoneId = ZoneId.of(city.zoneId)
					// Only the standard offset goes to the calculator; daylight saving is added
					// per prayer later. For +05:30 zoneOffset is 5.5.
					val standardOffset = zoneId.rules.getStandardOffset(date.atStartOfDay(zoneId).toInstant())
					val zoneOffset = standardOffset.totalSeconds / 3600.0
					// Both bounds are exclusive, so the summer and winter days themselves use the
					// main calculator. If the winter date is not after the summer date, no day
					// uses the other one.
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
					// Fajr, sunrise, maghrib and isha may be missing for a day; zuhr and asr must
					// parse. Index 4 is not read.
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
				rawDays = SQLiteHelper.getPrayerDays(city.id)
			}
			database.cityDao().deleteCityDays(city.id)
			database.cityDao().insertPrayerDays(rawDays)
		}
		// The check below requires the entry for calculationStart's month and day to come first
		// after rotation.
		val rawStartIndex = rawDays.indexOfFirst {
			it.rawDate.month == calculationStart.monthValue && it.rawDate.dayOfMonth == calculationStart.dayOfMonth
		}
		val adjustedRawDays: MutableList<RawPrayerDay> = rawDays.rotatedList(-rawStartIndex)
		// Feb 29 is kept only if it falls inside the window, so the row count equals the days from
		// start to end. For a start of 2023-11-01, 2024-02-29 is not after the 2024-11-01 end, so
		// it stays.
		val filteredRawDays = adjustedRawDays.filter {
			if (it.rawDate.month == 2 && it.rawDate.dayOfMonth == 29) {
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
		city.prayerDays = filteredRawDays.mapIndexed { index, rawToday ->
			val today = calculationStart.plusDays(index.toLong())
			val tomorrow = today.plusDays(1)
			// The last day's tomorrow wraps to the first entry. This matches because the end date
			// has the same month and day as the start.
			val rawTomorrow = filteredRawDays[(index + 1) % filteredRawDays.size]
			// Any gap or misordering between the table and the calendar fails the whole load.
			if (today.monthValue != rawToday.rawDate.month || today.dayOfMonth != rawToday.rawDate.dayOfMonth) {
				throw IllegalArgumentException("$today != ${rawToday.rawDate}")
			}
			if (tomorrow.monthValue != rawTomorrow.rawDate.month || tomorrow.dayOfMonth != rawTomorrow.rawDate.dayOfMonth) {
				throw IllegalArgumentException("$tomorrow != ${rawTomorrow.rawDate}")
			}
			val zone = ZoneId.of(city.zoneId)
			val zonedMaghrib = rawToday.rawMaghrib?.let { rawMaghrib ->
				val zonedDateTime = ZonedDateTime.of(today, LocalTime.of(rawMaghrib.hour, rawMaghrib.minute), zone)
				val daylightSavings = zone.rules.getDaylightSavings(zonedDateTime.toInstant()).seconds
				LocalDateTime.of(today, rawMaghrib.addMillis((1000 * 60 * city.prayerOffset.maghrib).toLong(),
						daylightSavings * 1000))
			}
			// STANDARD measures to next sunrise without the prayer offset. JAFARI measures to next
			// fajr with the fajr offset applied.
			val zonedMidnight = when (city.midnightMethod) {
				MidnightMethod.STANDARD -> {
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
						// An adjusted fajr with hour above 12 is dated today instead of tomorrow.
						val stayInToday = adjustedRawFajr.hour > 12
						LocalDateTime.of(if (stayInToday) tomorrow.minusDays(1) else tomorrow, adjustedRawFajr)
					}
				}
			}

			// Midnight is halfway from maghrib to the chosen end, e.g. 19:00 to 05:00 gives 00:00.
			// It is null if either end is missing.
			val midnightZonedTime = if (zonedMaghrib == null || zonedMidnight == null)
				null
			else {
				val halfDuration = Duration.between(zonedMaghrib, zonedMidnight)?.dividedBy(2)
				zonedMaghrib.plus(halfDuration)
						.toLocalTime()
			}

			PrayerDay.create(rawDate = rawToday,
					midnightZonedTime = midnightZonedTime,
					year = today.year,
					offset = city.prayerOffset,
					zoneId = zone)
		}.toMutableList()
		return city
	}
}
