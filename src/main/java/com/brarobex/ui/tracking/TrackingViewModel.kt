/*
 * Builds the view model for a tracking screen, which offers two paged streams of week records and
 * reads and writes single days. Both streams page from a Sunday relative to today and turn each
 * record into UI items through the Item mapping lambdas, using the shared executor and
 * viewModelScope. The calendar stream splits weeks that cross a month boundary and inserts a month
 * header between weeks of different months before mapping. The overview stream maps whole weeks
 * only.
 */
package com.brarobex.ui.tracking

import Y9.b0_2
import Y9.p0_2
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ba.f_2
import ba.g_2
import com.brarobex.data.repository.local.MainDatabase
import entity.TrackingDay
import entity.TrackingWeek
import h1.M_2
import h1.N_2
import h1.O_2
import h1.S_2
import h1.d_2
import kotlinx.coroutines.launch
import repository.TrackingPagingSource
import ui.TrackingUiItem
import app.ext.firstNonNull
import util.lastNonNull
import java.time.DayOfWeek
import java.time.LocalDate

@SuppressLint("StaticFieldLeak")
class TrackingViewModel(
  private val context: Context
) : ViewModel() {

  private val repository = MainDatabase.getInstance(context).trackingRepository()
  private val dao = MainDatabase.getInstance(context).trackingDao()
  private val executor = p0_2.a(b0_2.a())

  /**
   * java.time's with(SUNDAY) stays inside the Monday-based ISO week, so a Wednesday plus two weeks
   * moves forward to that week's Sunday.
   */
  private val calendarStart = LocalDate.now()
    .plusWeeks(2)
    .with(DayOfWeek.SUNDAY)
  /**
   * The lambda builds a new paging source on every call, and each one starts from calendarStart.
   */
  private val calendarFactory = { TrackingPagingSource(repository, dao, calendarStart) }
  private val calendarConfig = N_2(5, 5, true)
  val calendarFlow =
    M_2(calendarConfig, calendarStart, calendarFactory).a()
      .let { CalendarFlow(it, this) }
      .let { d_2.a(it, viewModelScope) }

  private val overviewStart = LocalDate.now().with(DayOfWeek.SUNDAY)
  private val overviewFactory = { TrackingPagingSource(repository, dao, overviewStart) }
  private val overviewConfig = N_2(2, 2, true)
  val overviewFlow =
    M_2(overviewConfig, overviewStart, overviewFactory).a()
      .let { OverviewFlow(it, this) }
      .let { d_2.a(it, viewModelScope) }

  /**
   * A day with no stored row reads as five false flags, the same as a day with nothing checked.
   */
  suspend fun loadSelection(id: String): BooleanArray =
    repository.findDay(id)?.toFlags() ?: BooleanArray(5)

  /**
   * An all-false selection deletes the row instead of storing an empty day, so a later load still
   * returns five false flags.
   */
  fun saveSelection(id: String, info: BooleanArray) = viewModelScope.launch {
    if (info.any { it })
      repository.saveDay(TrackingDay(id, info))
    else
      repository.deleteDay(id)
  }

  class CalendarFlow(
    private val source: f_2<O_2<TrackingWeek>>,
    private val model: TrackingViewModel
  ) : f_2<O_2<TrackingUiItem>> {

    /**
     * Nothing runs until something collects, and each collect call wraps the downstream collector
     * in a new CalendarFlowCollector.
     */
    override suspend fun collect(collector: g_2<O_2<TrackingUiItem>>) {
      source.collect(CalendarFlowCollector(collector, model))
    }
  }

  class CalendarFlowCollector(
    private val collector: g_2<O_2<TrackingUiItem>>,
    private val model: TrackingViewModel
  ): g_2<O_2<TrackingWeek>> {

    override suspend fun emit(value: O_2<TrackingWeek>) {
      // Each page is passed, in order, to calls given weekSplitter, then monthChangeDetector, then
      // Item.mapper, all on the model's executor.
      collector.emit(S_2
        .a(value, model.executor, weekSplitter)
        .let { S_2.d(it, executor = model.executor, generator = monthChangeDetector) }
        .let { S_2.e(it, model.executor, Item.mapper) }
      )
    }
  }

  class OverviewFlow(
    private val source: f_2<O_2<TrackingWeek>>,
    private val model: TrackingViewModel
  ) : f_2<O_2<TrackingUiItem.Week>> {

    override suspend fun collect(collector: g_2<O_2<TrackingUiItem.Week>>) {
      source.collect(OverviewFlowCollector(collector, model))
    }
  }

  class OverviewFlowCollector(
    private val collector: g_2<O_2<TrackingUiItem.Week>>,
    private val model: TrackingViewModel
  ): g_2<O_2<TrackingWeek>> {

    override suspend fun emit(value: O_2<TrackingWeek>) {
      // Only the record-to-week and week-to-UI mappings are applied, so a week spanning two months
      // stays one row with no header.
      collector.emit(value
        .let { S_2.e(it, model.executor, Item.Week.weekFromRecord) }
        .let { S_2.e(it, model.executor, Item.Week.weekToUi) }
      )
    }
  }

  /**
   * These are intermediate models between database records and UI items, and they are visible only
   * inside this view model.
   */
  private sealed class Item {

    class Day(val id: String, val date: LocalDate, val info: BooleanArray) : Item() {

      companion object {
        /**
         * The record's date string serves as both the id and the date. LocalDate.parse expects ISO
         * form and throws on anything else.
         */
        val dayFromRecord: (TrackingDay) -> Day = {
          Day(
            it.date,
            LocalDate.parse(it.date),
            booleanArrayOf(it.fajr, it.dhuhr, it.asr, it.maghrib, it.isha)
          )
        }
        /**
         * A null slot, which is padding from weekSplitter, becomes an empty placeholder. Today and
         * earlier dates get true as the last argument, and future dates get false.
         */
        val dayToUi: (Day?) -> TrackingUiItem.Day = { d ->
          if (d != null) {
            TrackingUiItem.Day(
              d.id,
              d.date.dayOfMonth.toString(),
              d.date.year.toString(),
              d.info,
              d.date == today,
              !d.date.isAfter(today)
            )
          } else {
            TrackingUiItem.Day.empty()
          }
        }

        /**
         * This value is read once, when the companion is first used, and nothing here assigns it
         * again.
         */
        private var today = LocalDate.now()
      }
    }

    class Week(val days: Array<Day?>): Item() {

      constructor(days: List<Day?>) : this(days.toTypedArray())

      companion object {
        // The record is assumed to hold at least seven days, since indices 0 to 6 are read
        // directly.
        val weekFromRecord: (TrackingWeek) -> Week = { week ->
          Week(week.days.let { records -> Array<Day?>(7) { Day.dayFromRecord(records[it]) } })
        }
        // The year comes from the first non-null day, so a week that is partly padded still gets a
        // year.
        val weekToUi: (Week) -> TrackingUiItem.Week = { week ->
          TrackingUiItem.Week(
            week.days.firstNonNull().date.year.toString(),
            Array(7) { Day.dayToUi(week.days[it]) }
          )
        }
      }
    }

    class MonthHeader(val firstDay: LocalDate) : Item() {

      companion object {
        /**
         * Month.toString returns the upper-case enum name, for example "JANUARY".
         */
        val monthHeaderToUi: (MonthHeader) -> TrackingUiItem.MonthHeader = {
          TrackingUiItem.MonthHeader(it.firstDay.month.toString())
        }
      }
    }

    companion object {

      /**
       * The when needs no else branch because Item is sealed.
       */
      val mapper: (Item) -> TrackingUiItem = { i ->
        when (i) {
          is Day -> Day.dayToUi(i)
          is Week -> Week.weekToUi(i)
          is MonthHeader -> MonthHeader.monthHeaderToUi(i)
        }
      }
    }
  }

  companion object {

    // A week spanning two months becomes two weeks, one per month, padded with nulls;
    // the later month's week comes first.
    private val weekSplitter: (TrackingWeek) -> List<Item.Week> = { e ->
      Item.Week.weekFromRecord(e).let { week ->
        val firstDay = week.days.first()!!
        val lastDay = week.days.last()!!

        if (firstDay.date.monthValue != lastDay.date.monthValue) {
          week.days
            .partition { d -> d!!.date.monthValue == firstDay.date.monthValue }
            .let { (f, l) ->
              val firstMonth = List(7) { i -> f.getOrNull(i) }
              // For the days Jan 29 to Feb 4, f holds 3 days and l holds 4. firstMonth is [29, 30,
              // 31, null×4], and the offset 7−4=3 gives secondMonth [null×3, Feb 1 to 4].
              val secondMonth = List(7) { i -> l.getOrNull(i - (7 - l.size)) }
              listOf(
                Item.Week(secondMonth),
                Item.Week(firstMonth)
              )
            }
        } else {
          listOf(week)
        }
      }
    }

    // Inserts a month header, dated by the preceding week, where adjacent weeks fall in different months.
    private val monthChangeDetector: (Item.Week?, Item.Week?) -> Item? = { w1, w2 ->
      if (w1 != null && w2 != null) {
        // If the last day is Jan 31 and the next week starts on Feb 1, the header is dated Jan 31
        // and so shows January.
        w1.days.lastNonNull().date.let { d1 ->
          w2.days.firstNonNull().date.let { d2 ->
            if (d1.monthValue != d2.monthValue) Item.MonthHeader(d1) else null
          }
        }

      } else {
        null
      }
    }
  }

}
