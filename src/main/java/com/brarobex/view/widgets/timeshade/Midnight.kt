/*
 * Shows the midnight time as text next to an info icon. As a TimeListener it receives the time
 * through setTime. Tapping the icon, with debouncing, shows a short toast and then hides the icon,
 * which keeps its layout space.
 */
package com.brarobex.view.widgets.timeshade

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import clicks.onDebouncedClick
import app.ext.invisible as makeInvisible
import clock.TimeListener
import com.brarobex.R

class Midnight
constructor(context: Context, attrs: AttributeSet?): RelativeLayout(context, attrs), TimeListener {

    var timeView: TextView? = null
    var infoView: AppCompatImageView? = null

    init {
        val view = View.inflate(context, R.layout.midnight_view, this)
        timeView = view.findViewById(R.id.midnight_time)
        infoView = view.findViewById(R.id.midnight_info)
        infoView?.let {
            it.onDebouncedClick {
                Toast.makeText(context, "Show midnight info", Toast.LENGTH_SHORT).show()
                infoView?.makeInvisible()
            }
        }
    }

    override
    fun setTime(time: String?) {
       // A null time shows the "—:—" placeholder.
       timeView?.text = time ?: "—:—"
    }

}
