/*
 * When the view model is created, a coroutine on the IO dispatcher builds a Ramadan timetable. It
 * shifts today's Hijri date by the summed offset, takes day 1 of month 9 in that year, and makes
 * one row per day of that month. Each row pairs a Gregorian date with fajr, with maghrib as iftar,
 * and with suhr twenty minutes before fajr, all formatted as "H:mm" or a dash placeholder. If the
 * use case returns null, nothing is published.
 */
package com.brarobex.ui.calendar

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brarobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.PrayerName
import settings.AppSettings
import state.ObservableState
import timetable.TimetableRow
import usecase.RamadanUseCase
import util.daysInMonth
import app.ext.getStringArray
import util.hijriYear
import util.shift
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import java.time.temporal.TemporalAdjusters

class RamadanTimetableViewModel(
    context: Context,
    ramadanUseCase: RamadanUseCase
) : ViewModel() {

    private val mutableTimetable = ObservableState<List<TimetableRow>>()
    val timetable: LiveData<List<TimetableRow>> = mutableTimetable

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // This offset in days shifts today, is passed to fetch, and is subtracted from each
            // converted date, so all three stay consistent.
            val offset = AppSettings.hijriOffsetDays() + AppSettings.manualOffsetDays()
            val today = HijrahDate.now()
            val shiftedToday = today.shift(offset)
            val ramadanStart = shiftedToday
                .with(ChronoField.MONTH_OF_YEAR, 9L)
                .with(ChronoField.DAY_OF_MONTH, 1L)
            // The length of Ramadan in the shifted year sets how many rows are built.
            val ramadanDaysCount = ramadanStart
                .with(TemporalAdjusters.lastDayOfMonth())
                .daysInMonth
            val timetables = ramadanUseCase.fetch(shiftedToday.hijriYear, offset)

            timetables?.let { timetables ->
                val formatter = DateTimeFormatter.ofPattern("H:mm")
                val monthNames = getStringArray(context, R.array.month_names)

                val timetableRows = (0 until ramadanDaysCount).map { dayIndex ->
                    val gregorianDate = LocalDate.from(ramadanStart.with(ChronoField.DAY_OF_MONTH, (dayIndex + 1).toLong())).minusDays(offset)
                    // The match uses month and day only, ignoring the year, and the first hit
                    // wins. With no hit, all three times show the placeholder.
                    val timetable = timetables.firstOrNull {
                        it.date.monthValue == gregorianDate.monthValue &&
                        it.date.dayOfMonth == gregorianDate.dayOfMonth
                    }
                    val maghrib = timetable?.event(PrayerName.MAGHRIB)?.dateTime
                    val fajrTime = timetable?.event(PrayerName.FAJR)?.dateTime
                    // With fajr at 4:35, suhr becomes 4:15.
                    val suhrTime = fajrTime?.minusMinutes(20)

                    TimetableRow(
                        day = gregorianDate.dayOfMonth,
                        month = monthNames[gregorianDate.monthValue - 1],
                        dayNumber = dayIndex + 1,
                        suhrTime = suhrTime?.format(formatter) ?: "—:—",
                        fajrTime = fajrTime?.format(formatter) ?: "—:—",
                        iftarTime = maghrib?.format(formatter) ?: "—:—"
                    )
                }
                // The list is published from the IO coroutine once all rows are built.
                mutableTimetable.update(timetableRows)
            }
        }
    }
}
