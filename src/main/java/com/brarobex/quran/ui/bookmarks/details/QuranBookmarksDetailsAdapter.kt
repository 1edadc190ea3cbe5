/*
 * Shows a bookmark's title and verses as code-built TextView rows. setItems replaces the list and
 * rebinds everything. A verse row's size and content lines come from its TextStyle. A tap looks up
 * the item at the row's current adapter position and passes it to onItemClick.
 */
package com.brarobex.quran.ui.bookmarks.details

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarobex.quran.ui.common.DpConverter

/** A bookmark's verses under the surah title; a tap hands the item to onItemClick. */
internal class QuranBookmarksDetailsAdapter(private val onItemClick: (QuranBookmarkDetailsItem) -> Unit) :
    RecyclerView.Adapter<QuranBookmarksDetailsAdapter.Holder>(), DpConverter {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<QuranBookmarkDetailsItem> = emptyList()

    /**
     * Any change rebinds all rows, with no diff.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<QuranBookmarkDetailsItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12))
        },
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val item = items[position]) {
            is QuranBookmarkDetailsItem.Title -> holder.text.text = item.text
            is QuranBookmarkDetailsItem.Verse -> {
                // Only verse rows set the text size, taken from the style's originalSize in sp.
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.style.originalSize.toFloat())
                // takeIf gives null when its flag is off, and listOfNotNull drops it. For example,
                // verse 5 with showOriginal on and showTranslation off gives "5.", the original
                // and the bookmark on three lines.
                holder.text.text = listOfNotNull(
                    "${item.number}.",
                    item.original.takeIf { item.style.showOriginal },
                    item.translation.takeIf { item.style.showTranslation },
                    item.bookmark,
                ).joinToString("\n")
            }
        }
        // The position is read at tap time. getOrNull returns null for NO_POSITION (-1) or an
        // index past the end, and then the tap does nothing.
        holder.text.setOnClickListener { items.getOrNull(holder.bindingAdapterPosition)?.let(onItemClick) }
    }

    override fun getItemCount() = items.size
}
