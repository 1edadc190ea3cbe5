/*
 * Lays out seven equally weighted PinKeyView cells in a horizontal row and binds one week of days
 * to them. After each size change it moves every cell's horizontal pivot to the row's centre, so
 * the cells scale toward the middle of the row.
 */
package app.calendar

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import app.calendar.TrackingCellData.Week
import app.ext.frameLayoutParams
import app.ext.linearLayoutParams

class KeyRowView(
    context: Context,
    colors: IntArray,
    delegate: (String) -> Unit
) : LinearLayout(context) {

    private val items = List(7) { PinKeyView(context, colors, delegate) }

    init {
        layoutParams = frameLayoutParams(MATCH_PARENT, WRAP_CONTENT)

        // Add cells
        for (i in 0 until 7) {
            val item = items[i]
            item.pivotY = 0f
            addView(item, linearLayoutParams(MATCH_PARENT, WRAP_CONTENT, 1f))
        }

        // Listen layout changes: update the pivots.
        addOnLayoutChangeListener { _, l, t, r, b, ol, ot, or, ob ->
            if (r - l != or - ol || b - t != ob - ot) {
                val pivotX = (r - l) * 0.5f
                for (item in items) {
                    // Translate the row center into the item's coordinates
                    item.pivotX = pivotX - item.left
                }
            }
        }
    }

    fun bind(data: Week) {
        // data.days must hold at least seven entries, and day i goes to cell i.
        for (i in 0 until 7) {
            val day = data.days[i]
            items[i].bind(day)
        }
    }
}
