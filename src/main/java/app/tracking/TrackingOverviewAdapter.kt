/*
 * Shows paged weeks of tracking data, each drawn by a WeekBarView inside a CalendarViewHolder. The
 * colours and two callbacks given to the constructor are handed unchanged to every WeekBarView it
 * creates. Binding passes the paged Week item to that view. PagingDataAdapter supplies the items,
 * and the diff callback decides which rows move or redraw.
 */
package app.tracking

import android.util.Log
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.calendar.TrackingCellData as CalendarCellData
import app.calendar.view.CalendarViewHolder

class TrackingOverviewAdapter(
    private val ringsColors: IntArray,
    private val toolbar: Int,
    private val textPrimary: Int,
    private val textSecondary: Int,
    private val delegate: (String) -> Unit,
    private val scrollDelegate: (Boolean) -> Unit,
) :
    PagingDataAdapter<CalendarCellData.Week, CalendarViewHolder>(object : DiffUtil.ItemCallback<CalendarCellData.Week>() {
        /**
         * A week keeps its row while anchorId stays the same. Its contents count as changed
         * whenever equals reports a difference.
         */
        override fun areItemsTheSame(
            oldItem: CalendarCellData.Week,
            newItem: CalendarCellData.Week,
        ): Boolean = oldItem.anchorId == newItem.anchorId

        override fun areContentsTheSame(
            oldItem: CalendarCellData.Week,
            newItem: CalendarCellData.Week,
        ): Boolean = oldItem == newItem
    }) {

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        Log.v("TrackingOverviewAdapter", "onBindViewHolder: ")
        // The cast holds because onCreateViewHolder only creates WeekBarView views.
        val itemView = holder.itemView as WeekBarView
        // getItem returns null for a placeholder that is not yet loaded. Binding is then skipped,
        // and the recycled view keeps what it showed before.
        val item = getItem(position) ?: return

        itemView.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        Log.v("TrackingOverviewAdapter", "onCreateViewHolder: ")
        // Creates a new WeekBarView for each holder. viewType is ignored, since the adapter has
        // only one row kind.
        val view = WeekBarView(parent.context, ringsColors, toolbar, textPrimary, textSecondary, delegate, scrollDelegate)
        return CalendarViewHolder(view)
    }
}
