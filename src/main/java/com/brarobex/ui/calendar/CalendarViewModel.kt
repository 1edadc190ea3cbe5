package com.brarobex.ui.calendar

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import base.BaseViewModel
import city.CityKind
import com.brarobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import prayer.PrayerDay
import repository.PrayerRepository

/**
 * The appContext field keeps the Context passed in, which this lint check would otherwise flag.
 */
@SuppressLint("StaticFieldLeak")
class CalendarViewModel(context: Context, repository: PrayerRepository) : BaseViewModel(context) {
    private val appContext: Context = context

    /**
     * Repeated emissions of an equal city are dropped before the title is mapped.
     */
    val titleRes: LiveData<Int> = repository.cityFlow()
        .distinctUntilChanged()
        .map { if (it.kind == CityKind.default) R.string.ramadan_calendar_default else R.string.ramadan_calendar }
        .flowOn(Dispatchers.IO)
        .asLiveData()

    /**
     * Each month below collects this flow on its own, so the city flow is collected once per
     * month.
     */
    private val allTimetables: Flow<List<PrayerDay>> = repository.cityFlow()
        .distinctUntilChanged()
        .map { it.allTimetables }
        .flowOn(Dispatchers.IO)

    // One LiveData per calendar month (index 0 = January)
    val monthlyTimetables: Array<LiveData<List<PrayerDay>>> = Array(12) { month ->
        allTimetables
            .map { days -> days.filter { it.date.monthValue - 1 == month } }
            .flowOn(Dispatchers.IO)
            .asLiveData()
    }
}
