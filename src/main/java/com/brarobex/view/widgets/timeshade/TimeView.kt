/*
 * A compound row that shows one prayer time with minus and plus buttons. It colours the clock and
 * the buttons by the sign of an adjustment offset, and shows the buttons only while editing. The
 * layout is inflated once in init, and after that the offset, editing flag and time setters push
 * their values straight into the views found there. Clicks go to a Listener together with the
 * bound Prayer, so bind must run before any click, or the prayer!! dereference throws.
 */
package com.brarobex.view.widgets.timeshade

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.ext.getColor
import app.model.Prayer
import clicks.onClick
import clicks.onLongClick
import com.brarobex.R

class TimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {
    private val colorActive by lazy { getColor(R.color.textBlue) }
    private val colorDefault by lazy { getColor(R.color.textColorPrimaryDark) }

    private var clockView: TextView? = null
    private var minusButton: AppCompatImageView? = null
    private var plusButton: AppCompatImageView? = null

    private var listener: Listener? = null
    private var prayer: Prayer? = null
    /**
     * A positive offset turns plus green and a negative one turns minus red, and both highlight
     * the clock. Zero restores the white icons and the default colour. Setting the offset does not
     * change the time text.
     */
    var offset = 0
        set(value) {
            field = value
            when {
                value > 0 -> {
                    minusButton?.setImageResource(R.drawable.ic_minus_white)
                    plusButton?.setImageResource(R.drawable.ic_plus_green)
                    clockView?.setTextColor(colorActive)
                }
                value < 0 -> {
                    minusButton?.setImageResource(R.drawable.ic_minus_red)
                    plusButton?.setImageResource(R.drawable.ic_plus_white)
                    clockView?.setTextColor(colorActive)
                }
                else -> {
                    minusButton?.setImageResource(R.drawable.ic_minus_white)
                    plusButton?.setImageResource(R.drawable.ic_plus_white)
                    clockView?.setTextColor(colorDefault)
                }
            }
        }
    var isEditing: Boolean = false
        set(value) {
            field = value
            val visibility = if (value) VISIBLE else GONE
            minusButton?.visibility = visibility
            plusButton?.visibility = visibility
        }

    var time = "—:—"
        set(value) {
            field = value
            clockView?.text = value
        }

    init {
        // Inflating with this as root attaches the layout and returns this view, so findViewById
        // searches its children.
        val root = View.inflate(context, R.layout.time_view, this)

        clockView = root.findViewById(R.id.next_namaz_clock)
        minusButton = root.findViewById(R.id.minus)
        plusButton = root.findViewById(R.id.plus)

        // While editing, the long press calls no listener and the lambda yields false; it also
        // yields false when no listener is bound.
        root.onLongClick {
            !isEditing && (listener?.onBlockLongPress(prayer!!) ?: false)
        }
        root.onClick {
            if (isEditing) listener?.onClockClick(prayer!!)
        }
        minusButton?.onClick { listener?.onMinus(prayer!!) }
        plusButton?.onClick { listener?.onPlus(prayer!!) }
    }

    fun bind(prayer: Prayer, listener: Listener) {
        this.prayer = prayer
        this.listener = listener
    }

    interface Listener {
        fun onMinus(prayer: Prayer)
        fun onPlus(prayer: Prayer)
        fun onClockClick(prayer: Prayer)
        fun onBlockLongPress(prayer: Prayer): Boolean
    }
}
