/*
 * Pages tracking data backwards in time as weeks from a given date, reading stored days with one
 * range query per page and filling gaps with new days. A Room observer on the Tracking table
 * invalidates the source after changes.
 */
package app.prayer.db

import android.util.Log
import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import com.brarobex.data.entity.PrayerDay
import com.brarobex.data.entity.WeekSchedule
import java.time.DayOfWeek
import java.time.LocalDate
import app.ext.logTag as TAG
import app.ext.plusDays as daysAfter
import app.ext.minusDays as daysBefore

class TrackingPagingSource(
  private val dao: TrackingDao,
  invalidationTracker: InvalidationTracker,
  private val initialKey: LocalDate,
) : PagingSource<LocalDate, WeekSchedule>() {

  companion object {
    val startDate: LocalDate
      get() = LocalDate.of(2021, 1, 1).with(DayOfWeek.MONDAY)
  }

  /**
   * The observer is removed once this source is invalidated, so a discarded source stops
   * listening.
   */
  init {
    val observer = object : InvalidationTracker.Observer("Tracking") {
      override fun onInvalidated(tables: Set<String>) {
        invalidate()
      }
    }
    invalidationTracker.addObserver(observer)
    registerInvalidatedCallback { invalidationTracker.removeObserver(observer) }
  }

  override suspend fun load(params: LoadParams<LocalDate>): LoadResult<LocalDate, WeekSchedule> {

    val loadType = when (params) {
      is LoadParams.Refresh -> LoadType.REFRESH
      is LoadParams.Append -> LoadType.APPEND
      is LoadParams.Prepend -> LoadType.PREPEND
    }

    // Pages are whole weeks counted back from the key; a refresh loads twice as many.
    val dayCount = params.loadSize * 7
    // With loadSize 3, dayCount is 21, and a refresh reads 42 days, or six weeks.
    val daySize = if (loadType == LoadType.REFRESH) dayCount * 2 else dayCount
    val key = params.key!!
    Log.d("TrackingPagingSource", "load: size ${params.loadSize}, key $key")
    // Prepending stops once the key would no longer precede initialKey; appending stops once it
    // would not follow startDate.
    val prevKey = key.daysAfter(daySize).takeIf { it.isBefore(initialKey) }
    val nextKey = key.daysBefore(daySize).takeIf { it.isAfter(startDate) }

    Log.i(
      TAG, "loadNExtKey: $nextKey "
    )

    val start = key.toString()
    val end = key.daysBefore(daySize).toString()
    val list = dao.loadDaysBetween(start, end).associateBy { it.date }
    val loadList = ArrayList<PrayerDay>(daySize)
    for (i in 0 until daySize) {
      val date = key.daysBefore(i).toString()
      // Days with no stored row are created, so every page has exactly daySize days and chunked(7)
      // yields whole weeks.
      val day = list[date] ?: PrayerDay.create(date)
      loadList.add(day)
    }
    val data = loadList.chunked(7) { WeekSchedule(it.toList()) }
    return LoadResult.Page(data, prevKey, nextKey)
  }

  override fun getRefreshKey(state: PagingState<LocalDate, WeekSchedule>) = initialKey
}
