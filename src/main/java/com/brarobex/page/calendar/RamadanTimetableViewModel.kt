/*
 * Builds the Ramadan timetable once, on a background dispatcher, as soon as the view model is
 * created. It shifts today's Hijri date by the API and user offsets and takes month 9 of that
 * Hijri year. It then asks the use case for that year's prayer days. Each Ramadan day is mapped
 * back to a Gregorian date, and its Fajr and Maghrib times are looked up for it. The finished rows
 * are posted to the LiveData for observers. If the use case returns null, nothing is posted and
 * observers keep waiting.
 */
package com.brarobex.page.calendar

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ext.dayOfMonth
import app.ext.getStringArray
import app.ext.year
import app.ext.plusDaysLong
import app.model.PrayerTimeType
import app.prefs.AppPreferences
import app.ramadan.RamadanUseCase
import com.brarobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import java.time.temporal.TemporalAdjusters

class RamadanTimetableViewModel(
    context: Context,
    ramadanUseCase: RamadanUseCase
) : ViewModel() {

    private val timetableData = MutableLiveData<List<RamadanDayData>>()
    val timetable: LiveData<List<RamadanDayData>> = timetableData

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // The same combined offset shifts today's Hijri date here and is subtracted from each
            // converted day in the loop, so both directions of the conversion use one shift.
            val hijriAdjust =
                AppPreferences.hijriApiOffset.toLong() +
                        AppPreferences.hijriUserOffset.toLong()
            val hijri = HijrahDate.now().plusDaysLong(hijriAdjust)
            // This always gives 1 Ramadan of the current adjusted Hijri year, even when this
            // year's Ramadan has already passed.
            val ramadanStart = hijri
                .with(ChronoField.MONTH_OF_YEAR, 9)
                .with(ChronoField.DAY_OF_MONTH, 1)
            // The day of month of the month's last day is its length, 29 or 30 in the Hijrah
            // chronology, and it bounds the loop.
            val ramadanLength = ramadanStart
                .with(TemporalAdjusters.lastDayOfMonth())
                .dayOfMonth
            val year = hijri.year
            val prayerDays = ramadanUseCase.getPrayerDays(year, hijriAdjust)
            if (prayerDays != null) {
                val formatter = DateTimeFormatter.ofPattern("H:mm")
                val months = context.getStringArray(R.array.gregorian_months)
                val result = ArrayList<RamadanDayData>(ramadanLength)
                for (day in 1..ramadanLength) {
                    // With an offset of 1, Ramadan day 5 becomes the Gregorian date one day before
                    // the plain conversion of Hijri day 5.
                    val date = LocalDate.from(ramadanStart.with(ChronoField.DAY_OF_MONTH, day.toLong()))
                        .minusDays(hijriAdjust)
                    // This matches on month and day only, ignoring the year, and the first match
                    // wins. When there is no match, all three times fall back to the dash
                    // placeholder.
                    val match = prayerDays.firstOrNull {
                        it.date.monthValue == date.monthValue && it.date.dayOfMonth == date.dayOfMonth
                    }
                    val endTime = match?.getDateTime(PrayerTimeType.MAGHRIB)?.time
                    val beginTime = match?.getDateTime(PrayerTimeType.FAJR)?.time
                    // Sukhur ends 20 minutes before Fajr
                    val sukhur = beginTime?.minusMinutes(20)
                    result.add(
                        RamadanDayData(
                            gregorianDay = date.dayOfMonth,
                            gregorianMonth = months[date.monthValue - 1],
                            hijriDay = day,
                            sukhurTime = sukhur?.format(formatter) ?: "—:—",
                            beginFast = beginTime?.format(formatter) ?: "—:—",
                            endFast = endTime?.format(formatter) ?: "—:—"
                        )
                    )
                }
                // postValue is used because this runs on Dispatchers.Default rather than the main
                // thread.
                timetableData.postValue(result)
            }
        }
    }
}
