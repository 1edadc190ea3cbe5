/*
 * Lists bookmarks as plain TextView rows that are built in code. setItems swaps the whole list and
 * rebinds every row, and binding picks the row text from the item's kind. Each row's tap listener
 * captures the item bound to it, so a tap reports that item to onItemClick.
 */
package com.brarobex.quran.ui.bookmarks

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarobex.R
import com.brarobex.quran.ui.common.DpConverter

/** The bookmarks list: a header row, then one row a bookmark; a tap hands the item to onItemClick. */
internal class QuranBookmarksAdapter(private val onItemClick: (QuranBookmarksItem) -> Unit) :
    RecyclerView.Adapter<QuranBookmarksAdapter.Holder>(), DpConverter {
    /**
     * The row view is the TextView itself, with no layout around it.
     */
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<QuranBookmarksItem> = emptyList()

    /**
     * Any list change redraws every row, with no diff between the old and new lists.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<QuranBookmarksItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 16dp padding at the sides and 12dp at the top and bottom.
            setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12))
        },
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The header shows a fixed string. A bookmark row fills the quran_bookmark_row format with
        // the surah name, page and text, in that order.
        holder.text.text = when (item) {
            QuranBookmarksItem.Header -> holder.text.context.getString(R.string.first_tab_title)
            is QuranBookmarksItem.Bookmark -> holder.text.context.getString(R.string.quran_bookmark_row, item.surahName, item.page, item.text)
        }
        // Binding runs again after each setItems, so the captured item stays in step with the
        // list.
        holder.text.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount() = items.size
}
