/*
 * Paging adapter that shows a calendar as week rows mixed with month labels. Week items use view
 * type 0 and a KeyRowView, Month items use view type 1 and a CapitalizedLabelView. The diff
 * callback identifies weeks by anchorId and months by name. updateStickyHeader writes the year
 * range of the visible rows into a header.
 */
package app.calendar

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import logging.AppLogger
import androidx.paging.PagingDataAdapter
import app.calendar.view.CalendarViewHolder

class CalendarAdapter(private val dayColors: IntArray,
                      private val monthColor: Int,
                      private val lineColor: Int,
                      private val onClick: (String) -> Unit)
    : PagingDataAdapter<TrackingCellData, CalendarViewHolder>(object : DiffUtil.ItemCallback<TrackingCellData>() {
    override fun areContentsTheSame(oldItem: TrackingCellData, newItem: TrackingCellData) = when {
        // Week contents are compared through Week.equals, which compares the days' contents. A
        // week and a month are never the same.
        oldItem is TrackingCellData.Week && newItem is TrackingCellData.Week -> oldItem == newItem
        oldItem is TrackingCellData.Month && newItem is TrackingCellData.Month -> oldItem.name == newItem.name
        else -> false
    }

    override fun areItemsTheSame(oldItem: TrackingCellData, newItem: TrackingCellData) = when {
        // anchorId may be null, so two weeks with null anchors count as the same item.
        oldItem is TrackingCellData.Week && newItem is TrackingCellData.Week -> oldItem.anchorId == newItem.anchorId
        oldItem is TrackingCellData.Month && newItem is TrackingCellData.Month -> oldItem.name == newItem.name
        else -> false
    }
}) {

    companion object {
        private const val WEEK = 0
        private const val MONTH = 1
    }

    // Any exception from the lookups ends up in the returned Result instead of being thrown, and
    // the header is then left unchanged.
    fun updateStickyHeader(header: TextView, topPosition: Int, bottomPosition: Int) = runCatching {
        // If the edge position is a month label, the next position inward is tried. If that is not
        // a week either, the header is left as it is.
        val topCell = getItem(topPosition) as? TrackingCellData.Week ?: getItem(topPosition + 1) as? TrackingCellData.Week ?: return@runCatching
        val bottomCell = getItem(bottomPosition) as? TrackingCellData.Week ?: getItem(bottomPosition - 1) as? TrackingCellData.Week ?: return@runCatching

        // Example: a top year of 2023 and a bottom year of 2024 give "2023 – 2024". The same year
        // on both gives just that year.
        header.text = if (topCell.year != bottomCell.year) "${topCell.year} \u2013 ${bottomCell.year}" else topCell.year
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder = CalendarViewHolder(
        when(viewType) {
            WEEK -> KeyRowView(parent.context, dayColors, onClick)
            MONTH -> CapitalizedLabelView(parent.context, monthColor, lineColor)
            else -> throw NoWhenBranchMatchedException()
        }
    )

    override fun onViewAttachedToWindow(holder: CalendarViewHolder) {
        AppLogger.d("position ${holder.bindingAdapterPosition}")
    }

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        // A null item (a paging placeholder) is left unbound.
        val data = getItem(position) ?: return

        // The casts rely on getItemViewType having paired each item kind with its view.
        when(val view = holder.itemView) {
            is KeyRowView -> view.bind(data as TrackingCellData.Week)
            is CapitalizedLabelView -> view.bindLabel(data as TrackingCellData.Month)
        }
    }

    override fun getItemViewType(position: Int) = when(getItem(position)) {
        is TrackingCellData.Week -> WEEK
        is TrackingCellData.Month -> MONTH
        else -> throw NoWhenBranchMatchedException()
    }
}
