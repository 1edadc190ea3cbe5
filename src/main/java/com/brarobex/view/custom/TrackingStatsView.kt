package com.brarobex.view.custom

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.inSpans

/** One prayer's line of the tracking week: its name, and on how many of the days it was prayed. */
class TrackingStatsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val nameView = TextView(context)
    private val countView = TextView(context)
    private var textSecondary = 0
    private var accent = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(nameView)
        addView(countView)
    }

    fun setColors(background: Int, textPrimary: Int, textSecondary: Int, accent: Int) {
        setBackgroundColor(background)
        nameView.setTextColor(textPrimary)
        this.textSecondary = textSecondary
        this.accent = accent
    }

    /** Shows "sum/size", the count in the prayer's colour. */
    fun setSummary(name: String, sum: Int, size: Int) {
        nameView.text = name
        countView.text = SpannableStringBuilder()
            .inSpans(ForegroundColorSpan(accent)) { append(sum.toString()) }
            .inSpans(ForegroundColorSpan(textSecondary)) { append("/$size") }
    }
}
