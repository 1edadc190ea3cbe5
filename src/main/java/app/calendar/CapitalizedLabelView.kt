/*
 * Draws a single word of text, centred vertically, and a rule along the view's bottom edge from
 * just after the text to near the right edge. onSizeChanged sets the text anchor and both line
 * ends from the view's size. bindLabel replaces the text, moves only the line start to fit the new
 * width, then redraws.
 */
package app.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.calendar.TrackingCellData.Month as Month2
import app.ext.density
import app.ext.frameLayoutParams

/**
 * Draws a capitalized label followed by a horizontal line.
 */
class CapitalizedLabelView(
    context: Context,
    private val textColor: Int,
    private val lineColor: Int
) : View(context) {

    init {
        layoutParams = frameLayoutParams(MATCH_PARENT, (36 * density).toInt())
        val offsetX = (24 * density).toInt()
        setPadding(offsetX, 0, 0, 0)
    }

    // FIELDS
    // -----------------------------------------------------------------------------------------------------------------

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isSubpixelText = true
        textAlign = Paint.Align.LEFT
        textSize = density * 17f
        style = Paint.Style.FILL
        color = textColor
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = density * 1f
        color = lineColor
    }

    private var text = "Null"
    private val textPosition = PointF()
    private val lineStart = PointF()
    private val lineEnd = PointF()

    fun bindLabel(data: Month2) {
        // Lowercases the whole name and then uppercases its first character, so "MARCH" becomes
        // "March".
        text = data.name.lowercase().replaceFirstChar { it.uppercase() }
        val w = textPaint.measureText(text)
        // 24dp is roughly the 16dp text start plus the 8dp gap that onSizeChanged uses. y is the
        // bottom edge.
        lineStart.set(w + (24 * density).toInt(), height.toFloat())
        invalidate()
    }

    override fun onDraw(c: Canvas) {
        c.drawText(text, textPosition.x, textPosition.y, textPaint)
        c.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y, linePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        val startX = density * 16f
        // Ascent is negative, so this centres the glyphs: with h=72, ascent -30 and descent 8, the
        // baseline is 36 + 11 = 47.
        textPosition.set(startX, 0.5f * h - (textPaint.descent() + textPaint.ascent()) / 2)
        lineStart.set(startX + textPaint.measureText(text) + (8 * density).toInt(), h.toFloat())
        // The line stops 16dp before the right edge, mirroring the text inset.
        lineEnd.set(w - startX, h.toFloat())
    }
}
