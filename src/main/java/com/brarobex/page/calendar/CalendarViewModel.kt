/*
 * Turns the repository's current-city flow into LiveData for a calendar screen: a footer string
 * resource picked by city kind, and twelve lists of prayer days, one per month. Each chain drops
 * null cities and consecutive equal cities, then maps on the IO dispatcher.
 */
package com.brarobex.page.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import city.CityKind
import com.brarobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.repository.PrayerRepository
import brarobex.schedule.PrayerDay
import viewmodel.base.BaseViewModel

class CalendarViewModel(repository: PrayerRepository) : BaseViewModel() {

    /**
     * The default city kind gets the timetable footer, and every other kind gets the Ramadan
     * footer.
     */
    val titleRes: LiveData<Int> = repository.getCurrentCity().filterNotNull()
        .distinctUntilChanged()
        .map { if (CityKind.of(it) == CityKind.default) R.string.calendar_timetable_footer_default else R.string.calendar_ramadan_footer }
        .flowOn(Dispatchers.IO)
        .asLiveData()

    /**
     * Each monthly LiveData collects this flow separately and keeps days whose 1-based monthValue
     * minus one equals its index, so March (3) lands in index 2.
     */
    private val allTimetables: Flow<List<PrayerDay>> = repository.getCurrentCity().filterNotNull()
        .distinctUntilChanged()
        .map { it.prayerDays }
        .flowOn(Dispatchers.IO)

    // One LiveData per calendar month (index 0 = January)
    val monthlyTimetables: Array<LiveData<List<PrayerDay>>> = Array(12) { month ->
        allTimetables
            .map { days -> days.filter { it.date.monthValue - 1 == month } }
            .flowOn(Dispatchers.IO)
            .asLiveData()
    }
}
