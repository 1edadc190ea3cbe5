package app.ramadan

import app.repository.PrayerRepository
import brarobex.schedule.PrayerDay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField

/**
 * The current city's prayer days of one Hijri year, for the Ramadan widget and timetable. The
 * Hijri date of a day is its Gregorian date moved by offset days (the API and user Hijri offsets).
 */
class RamadanUseCase(private val repository: PrayerRepository) {

    /**
     * Waits for the current city; null when none of its loaded days (a year from three months back)
     * falls in Hijri year [year].
     */
    suspend fun getPrayerDays(year: Int, offset: Long): List<PrayerDay>? {
        val city = repository.getCurrentCity().filterNotNull().first()
        return city.prayerDays
            .filter { HijrahDate.from(it.date.plusDays(offset)).get(ChronoField.YEAR) == year }
            .ifEmpty { null }
    }
}
