/*
 * Shows the sunrise time as text next to an info icon. As a TimeListener it fills the text through
 * setTime. Tapping the icon, with debouncing, opens a dialog with the sunrise explanation and an
 * OK button. When the dialog is dismissed, whether by OK or any other way, the icon is set to
 * GONE, which also frees its layout space.
 */
package com.brarobex.view.widgets.timeshade

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import clicks.onDebouncedClick
import clock.TimeListener
import com.brarobex.R

class Sunrise
constructor(context: Context, attrs: AttributeSet?)
    : RelativeLayout(context, attrs), TimeListener {

    var timeView: TextView? = null
    var infoView: AppCompatImageView? = null

    init {
        val view = View.inflate(context, R.layout.sunrise_view, this)
        timeView = view.findViewById(R.id.sunrise_time)
        infoView = view.findViewById(R.id.sunrise_info)
        infoView?.let {
            it.onDebouncedClick {
                with(AlertDialog.Builder(context)) {
                    setMessage(resources.getString(R.string.tab_main_prayer_sunrise_info))
                    setPositiveButton(R.string.action_ok) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                    // Runs on every kind of dismissal, not only OK, so the icon hides however the
                    // dialog closes.
                    setOnDismissListener {
                        infoView?.visibility = GONE
                    }
                    val dialog = create()
                    dialog.show()
                }
            }
        }
    }

    override fun setTime(time: String?) {
        // A null time shows the "—:—" placeholder.
        timeView?.text = time ?: "—:—"
    }
}
