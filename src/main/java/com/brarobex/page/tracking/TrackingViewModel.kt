/*
 * Connects a Room prayer-tracking table to a calendar UI. Single days are read and written by
 * their id string, and two paged flows of weeks come from TrackingPagingSource. The calendar flow
 * splits each week that crosses a month boundary into two padded weeks, inserts a month header
 * between weeks of different months, and maps every item to calendar cell data. The overview flow
 * maps whole weeks straight to UI weeks. All conversions are singleton function objects, and both
 * flows are cached in viewModelScope.
 */
package com.brarobex.page.tracking

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.flatMap
import androidx.paging.insertSeparators
import androidx.paging.map
import app.calendar.TrackingCellData as CalendarCellData
import app.calendar.TrackingCellData.Day
import app.calendar.TrackingCellData.Month as Month2
import app.calendar.TrackingCellData.Week
import com.brarobex.data.entity.PrayerDay
import com.brarobex.data.entity.WeekSchedule
import com.brarobex.data.repository.local.MainDatabase
import app.prayer.db.TrackingPagingSource
import app.ext.firstNonNullOrThrow
import app.ext.lastNonNullOrThrow
import java.time.DayOfWeek
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The view model keeps the passed Context as a field, and the annotation silences lint's warning
 * about that.
 */
@SuppressLint("StaticFieldLeak")
class TrackingViewModel(private val context: Context) : ViewModel() {

    private val dayDao = MainDatabase.getDatabase(context).dayDao()

    /**
     * Handed with dayDao to every TrackingPagingSource the factories below create.
     */
    private val invalidationTracker = MainDatabase.getDatabase(context).invalidationTracker

    private sealed class TrackingItem {
        /**
         * info holds five flags in the order fajr, zuhr, asr, maghrib, isha, as DayEntityToItem
         * builds it.
         */
        class DayItem(val id: String, val date: LocalDate, val info: BooleanArray) : TrackingItem() {

            companion object {
                val fromEntityMapper: (PrayerDay) -> DayItem = DayEntityToItem
                val toUiMapper: (DayItem?) -> Day = DayItemToUi

                /**
                 * This is read again on every access, so isToday and isActive follow the current
                 * day across midnight.
                 */
                private val today: LocalDate get() = LocalDate.now()

                /**
                 * Null slots are padding from SplitWeeksByMonth and become Day.empty(). A date one
                 * day after today gets isEnabled false, so future days cannot be marked.
                 */
                private object DayItemToUi : (DayItem?) -> Day {
                    override fun invoke(data: DayItem?): Day {
                        return if (data != null) {
                            Day(
                                id = data.id,
                                day = data.date.dayOfMonth.toString(),
                                year = data.date.year.toString(),
                                info = data.info,
                                isToday = data.date == today,
                                isEnabled = !data.date.isAfter(today)
                            )
                        } else {
                            Day.empty()
                        }
                    }
                }
            }

        }

        /**
         * Always seven slots, one per weekday column; a null slot is a padding day that belongs to
         * another month.
         */
        class WeekItem(val days: Array<DayItem?>) : TrackingItem() {
            constructor(days: List<DayItem?>) : this(days.toTypedArray())

            companion object {
                val fromEntityMapper: (WeekSchedule) -> WeekItem = WeekEntityToItem
                val toUiMapper: (WeekItem) -> Week = WeekItemToUi
            }
        }

        /**
         * MonthBoundaryFinder fills firstDay with the last real day of the week before the
         * boundary, and only its month name is shown.
         */
        class MonthItem(val firstDay: LocalDate) : TrackingItem() {
            companion object {
                val toUiMapper: (MonthItem) -> Month2 = MonthItemToUi
            }
        }

        companion object {
            val toUiMapper: (TrackingItem) -> CalendarCellData = TrackingItemToUi
        }
    }

    suspend fun getTrackingInfo(id: String): BooleanArray {

        val entity = dayDao.loadDay(id)

        // A missing row reads as five false flags, matching saveTrackingInfo, which deletes the
        // row when no flag is set.
        val result = if (entity != null) entity.booleanArray else BooleanArray(5)

        return result
    }

    /**
     * Returns the launched Job. A day with every flag false keeps no row instead of an all-false
     * one.
     */
    fun saveTrackingInfo(id: String, info: BooleanArray) = viewModelScope.launch {
        val isAnyoneTracked = info.any { it }

        if (!isAnyoneTracked) {
            dayDao.deleteDay(id)
        } else {
            dayDao.saveDay(PrayerDay(id, info))
        }
    }

    /**
     * The entity's date string is both the item id and the ISO date parsed into LocalDate.
     */
    private object DayEntityToItem : (PrayerDay) -> TrackingItem.DayItem {
        override fun invoke(entity: PrayerDay): TrackingItem.DayItem {
            return TrackingItem.DayItem(
                id = entity.date,
                date = LocalDate.parse(entity.date),
                info = booleanArrayOf(
                    entity.fajr,
                    entity.zuhr,
                    entity.asr,
                    entity.maghrib,
                    entity.isha
                )
            )
        }
    }

    /**
     * Reads the first seven entries of entity.days in order.
     */
    private object WeekEntityToItem : (WeekSchedule) -> TrackingItem.WeekItem {
        override fun invoke(entity: WeekSchedule) = TrackingItem.WeekItem(
            Array<TrackingItem.DayItem?>(7) { index -> TrackingItem.DayItem.fromEntityMapper(entity.days[index]) }
        )
    }

    /**
     * The year comes from the first real day, so a padded half week still gets its year.
     */
    private object WeekItemToUi : (TrackingItem.WeekItem) -> Week {
        override fun invoke(week: TrackingItem.WeekItem): Week {
            return Week(
                year = week.days.firstNonNullOrThrow().date.year.toString(),
                days = Array(7) { index -> TrackingItem.DayItem.toUiMapper(week.days[index]) }
            )
        }

    }

    private object MonthItemToUi : (TrackingItem.MonthItem) -> Month2 {
        override fun invoke(monthItem: TrackingItem.MonthItem): Month2 {
            return Month2(monthItem.firstDay.month.toString())
        }

    }

    /**
     * Evaluated once per view model. with(SUNDAY) moves to the Sunday of the Monday-based ISO
     * week, so a Wednesday fourteen days ahead becomes the Sunday four days after it.
     */
    private val calendarStart = LocalDate.now().plusWeeks(2).with(DayOfWeek.SUNDAY)

    /**
     * Paging transforms below run on threads of the IO dispatcher.
     */
    private val executor = Dispatchers.IO.asExecutor()

    private val weekSourceFactory: () -> TrackingPagingSource =
        { TrackingPagingSource(dayDao, invalidationTracker, calendarStart) }

    /**
     * Each page holds five weeks, and placeholders keep unloaded positions counted.
     */
    private val weekConfig = PagingConfig(
        pageSize = 5,
        prefetchDistance = 5,
        enablePlaceholders = true
    )

    private object TrackingItemToUi : (TrackingItem) -> CalendarCellData {
        override fun invoke(item: TrackingItem): CalendarCellData {
            return when (item) {
                is TrackingItem.DayItem -> TrackingItem.DayItem.toUiMapper(item)
                is TrackingItem.WeekItem -> TrackingItem.WeekItem.toUiMapper(item)
                is TrackingItem.MonthItem -> TrackingItem.MonthItem.toUiMapper(item)
            }
        }
    }

    // Splits a week that spans two months into two weeks, padding the missing days with nulls
    private object SplitWeeksByMonth: (WeekSchedule) -> Iterable<TrackingItem.WeekItem> {
        override fun invoke(e: WeekSchedule): Iterable<TrackingItem.WeekItem> {
            val week = TrackingItem.WeekItem.fromEntityMapper(e)
            val (firstDay, lastDay) = week.days.first()!!.date to week.days.last()!!.date
            return if (firstDay.monthValue != lastDay.monthValue) {
                // Days are grouped by whether they share the first day's month. Comparing
                // monthValue alone still separates December from January.
                val splitWeeks = week.days.partition { day ->
                    day!!.date.monthValue == firstDay.monthValue
                }

                // With days 28 to 31 of one month and 1 to 3 of the next, firstDays is those four
                // days then three nulls. secondDays uses dayIndex = index - 4, so slots 0 to 3 are
                // null (negative getOrNull) and slots 4 to 6 hold days 1 to 3, keeping each
                // weekday column.
                val firstDays = (0 until 7).map { index -> splitWeeks.first.getOrNull(index) }
                val secondDays = (0 until 7).map { index ->
                    val dayIndex = index - (7 - splitWeeks.second.size)
                    splitWeeks.second.getOrNull(dayIndex)
                }

                // The half from the later month comes first in the output.
                listOf(TrackingItem.WeekItem(secondDays), TrackingItem.WeekItem(firstDays))
            } else {
                listOf(week)
            }

        }
    }

    // Inserts a month item between two weeks that belong to different months
    private object MonthBoundaryFinder: (TrackingItem.WeekItem?, TrackingItem.WeekItem?) -> TrackingItem? {
        override fun invoke(before: TrackingItem.WeekItem?, after: TrackingItem.WeekItem?): TrackingItem? {
            return when {
                // No header goes before the first item or after the last one.
                before == null -> null
                after == null -> null
                else -> {
                    val firstDay = before.days.lastNonNullOrThrow().date
                    val secondDay = after.days.firstNonNullOrThrow().date

                    // The header carries the month of the week before it.
                    if (firstDay.monthValue != secondDay.monthValue) TrackingItem.MonthItem(firstDay) else null
                }
            }
        }
    }

    val weekFlow = Pager(
        config = weekConfig,
        initialKey = calendarStart,
        pagingSourceFactory = weekSourceFactory
    ).flow
        .map {
            // Splitting runs before insertSeparators, so the two halves of a split week meet at a
            // month change and get a header between them.
            it.flatMap(executor, SplitWeeksByMonth)
                .insertSeparators(executor = executor, generator = MonthBoundaryFinder)
                .map(executor, TrackingItem.toUiMapper)
        }
        .cachedIn(viewModelScope)


    /**
     * The Sunday of the current ISO week, which is later than today unless today is Sunday.
     */
    private val overviewStart = LocalDate.now().with(DayOfWeek.SUNDAY)

    private val overviewSourceFactory: () -> TrackingPagingSource =
        { TrackingPagingSource(dayDao, invalidationTracker, overviewStart) }

    /**
     * Two weeks per page.
     */
    private val overviewConfig = PagingConfig(
        pageSize = 2,
        prefetchDistance = 2,
        enablePlaceholders = true
    )

    /**
     * Weeks here are neither split nor given month headers.
     */
    val overviewFlow = Pager(
        config = overviewConfig,
        initialKey = overviewStart,
        pagingSourceFactory = overviewSourceFactory
    ).flow
        .map {
            it.map(executor, TrackingItem.WeekItem.fromEntityMapper)
                .map(executor, TrackingItem.WeekItem.toUiMapper)
        }
        .cachedIn(viewModelScope)

}
