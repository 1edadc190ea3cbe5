/*
 * Inflates one search result row and fills it from a SearchResultData. The isCalculated flag picks
 * both the label text and its colour for the second TextView. Each bind installs a new click
 * handler that reports the row's position to the adapter's listener.
 */
package app.citysearch

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brarobex.listener.setOnSingleClickListener
import com.brarobex.R

class SearchResultViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_city_search_result, parent, false)
    ) {

    private val context = parent.context
    private val cityNameView: TextView = itemView.findViewById<TextView>(R.id.city_name)
    private val calculatedView = itemView.findViewById<TextView>(R.id.city_calculated)

    fun bind(data: SearchResultData, listener: OnItemClickListener) {
        val calculatedText = context.getString(
            if (data.isCalculated) R.string.tab_main_search_timetable_calculated
            else R.string.tab_main_search_timetable_database
        )
        val calculatedColor = ContextCompat.getColor(
            context,
            if (data.isCalculated) R.color.city_calculated_summary else R.color.city_database_summary
        )

        cityNameView.text = data.name
        calculatedView.text = calculatedText
        calculatedView.setTextColor(calculatedColor)
        // The position is read when the tap happens, not at bind time, so it follows later moves;
        // after the row is removed it can be RecyclerView.NO_POSITION.
        itemView.setOnSingleClickListener { listener.onItemClick(bindingAdapterPosition) }
    }

}
