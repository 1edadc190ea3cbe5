/*
 * Shows SurahPickerItem titles in SimplePickerCell rows and reports a tapped item through the
 * callback. Assigning items replaces the whole list and redraws every row.
 */
package surahs

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarobex.quran.ui.common.SimplePickerCell

/** The surah picker's list: one cell a surah; a tap hands the surah to onSurahPicked. */
class SurahPickerAdapter(
    private val context: Context,
    private val onSurahPicked: (SurahPickerItem) -> Unit,
) : RecyclerView.Adapter<SurahPickerAdapter.Holder>() {
    class Holder(val cell: SimplePickerCell) : RecyclerView.ViewHolder(cell)

    var items: List<SurahPickerItem> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            /**
             * Without this call the RecyclerView would keep showing the old rows.
             */
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(SimplePickerCell(context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.cell.text = item.title
        // The listener is set again on each bind, so a recycled cell reports the item it shows
        // now, not the one it held before.
        holder.cell.setOnClickListener { onSurahPicked(item) }
    }

    override fun getItemCount() = items.size
}
