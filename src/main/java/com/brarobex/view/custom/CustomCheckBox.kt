/*
 * Draws a circle sized to the smaller padded side and centred in the view: a filled green disc
 * with a white tick when checked, or a stroked circle otherwise. Setting isChecked directly only
 * redraws; only toggle() also notifies the listener, after the state has changed. One Paint, RectF
 * and Path are reused on every draw, so onDraw sets the style and colour before each shape.
 */
package com.brarobex.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/**
 * The round tracking check box of a prayer row (NamazView): filled with a tick when checked,
 * an outline in the unchecked colour otherwise. toggle() flips it and tells the listener.
 */
class CustomCheckBox(context: Context, checked: Boolean) : View(context) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(checkBox: CustomCheckBox, isChecked: Boolean)
    }

    private var listener: OnCheckedChangeListener? = null
    private var uncheckedColor = Color.GRAY
    /**
     * The literal exceeds Int's range, so Kotlin types it as a Long; toInt() keeps the ARGB bits
     * as a negative Int.
     */
    private val checkedColor = 0xFF4CAF50.toInt()
    private val density = context.resources.displayMetrics.density
    /**
     * Stroke is 2 dp in pixels; for example, density 3 gives 6 px.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2 * density }
    private val box = RectF()
    private val tick = Path()

    var isChecked: Boolean = checked
        set(value) {
            // An equal value returns early and skips the redraw.
            if (field == value) return
            field = value
            invalidate()
        }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    fun setUncheckedColor(color: Int) {
        uncheckedColor = color
        invalidate()
    }

    /** Flips the state (only while enabled) and reports it. */
    fun toggle() {
        if (!isEnabled) return
        isChecked = !isChecked
        listener?.onCheckedChanged(this, isChecked)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        val size = minOf(w, h).toFloat()
        val left = paddingLeft + (w - size) / 2
        val top = paddingTop + (h - size) / 2
        // Insetting the box by the stroke width on each side keeps the outline inside the square.
        // Example: a 48 px square at 0 with a 6 px stroke gives an oval spanning 6 to 42.
        box.set(left + paint.strokeWidth, top + paint.strokeWidth, left + size - paint.strokeWidth, top + size - paint.strokeWidth)
        if (isChecked) {
            paint.style = Paint.Style.FILL
            paint.color = checkedColor
            canvas.drawOval(box, paint)
            paint.style = Paint.Style.STROKE
            paint.color = Color.WHITE
            tick.reset()
            // The tick's points are fractions of the box, so it scales with the view's size.
            tick.moveTo(box.left + box.width() * 0.28f, box.top + box.height() * 0.52f)
            tick.lineTo(box.left + box.width() * 0.45f, box.top + box.height() * 0.68f)
            tick.lineTo(box.left + box.width() * 0.74f, box.top + box.height() * 0.36f)
            canvas.drawPath(tick, paint)
        } else {
            paint.style = Paint.Style.STROKE
            paint.color = uncheckedColor
            canvas.drawOval(box, paint)
        }
    }
}
