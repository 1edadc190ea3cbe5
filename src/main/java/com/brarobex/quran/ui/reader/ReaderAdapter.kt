/*
 * Shows the reader's rows as code-built TextViews. submitItems replaces the list and rebinds
 * everything. Binding styles each row as a centred, larger header or as a tappable ayah. Because
 * views are recycled, each bind resets the gravity, text and click state that the other kind of
 * row may have left behind.
 */
package com.brarobex.quran.ui.reader

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarobex.quran.ui.common.DpConverter

/** The reader's rows; a tap on an ayah hands it to onAyahClicked (the header takes no taps). */
class ReaderAdapter(private val onAyahClicked: (ReaderItem) -> Unit) :
    RecyclerView.Adapter<ReaderAdapter.Holder>(), DpConverter {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<ReaderItem> = emptyList()

    /**
     * Every submit redraws all rows, with no diff.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<ReaderItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12))
        }
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The header is 1.2 times the ayah size; at 22sp that is 26.4sp.
        holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (item.header) item.textSizeSp * 1.2f else item.textSizeSp)
        if (item.header) {
            holder.text.gravity = Gravity.CENTER
            holder.text.text = item.text
            // A recycled ayah view would keep its listener and stay tappable, so both are cleared
            // here.
            holder.text.setOnClickListener(null)
            holder.text.isClickable = false
        } else {
            holder.text.gravity = Gravity.START
            // For example, ayah 3 shows as "text (3)". Setting the listener makes the view
            // clickable again.
            holder.text.text = "${item.text} (${item.number})"
            holder.text.setOnClickListener { onAyahClicked(item) }
        }
    }

    override fun getItemCount() = items.size
}
