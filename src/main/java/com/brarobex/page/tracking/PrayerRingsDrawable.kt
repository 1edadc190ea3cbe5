/*
 * Draws five concentric progress rings. Each ring has a full background circle in paint 5 and an
 * arc that starts at the top and sweeps 360 times its progress fraction in its own color.
 * onBoundsChange sizes the rings and must run before drawing is meaningful. setProgress copies the
 * fractions and requests a redraw.
 */
package com.brarobex.page.tracking

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class PrayerRingsDrawable(private val colors: IntArray) : Drawable() {

    private var centerX = 0f
    private var centerY = 0f

    /**
     * Seven paints are built, so colors needs at least seven entries; only indices 0 to 5 are
     * drawn.
     */
    private val paints = List(7) {
        Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
                strokeCap = Paint.Cap.ROUND
                style = Paint.Style.STROKE
                color = colors[it]
            }
    }

    private val radii = MutableList(5) { 0f }
    private val arcRects = MutableList(5) { RectF() }

    private val progress = FloatArray(5)

    fun setProgress(value: FloatArray, animate: Boolean = false) {
        // Copies as many entries as value has. More than five throws, and fewer leaves the rest
        // unchanged.
        value.indices.forEach {
            progress[it] = value[it]
        }

        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        repeat(5) {
            canvas.drawCircle(centerX, centerY, radii[it], paints[5]) //background rings
            canvas.drawArc(arcRects[it], -90f, 360 * progress[it], false, paints[it])
        }
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        // Uses 96% of the shorter side. For a 100px side: size 96, stroke about 8.2, gap about
        // 1.2. Ring 0 then has radius 9.4 × 0.6875 ≈ 6.5, and ring 4 has 9.4 × 4.6875 ≈ 44, whose
        // outer edge is about 48, half the size.
        with(minOf(bounds.width(), bounds.height()) * .96f) {
            val strokeWidth = this * .085366f
            val gap = (this * .012195f)

            centerX = bounds.exactCenterX()
            centerY = bounds.exactCenterY()

            paints.forEach { it.strokeWidth = strokeWidth }

            radii.indices.forEach {
                radii[it] = (strokeWidth + gap) * (it + .6875f)
            }

            arcRects.forEachIndexed { index, arcRect ->
                radii[index].also {
                    arcRect.set(centerX - it, centerY - it, centerX + it, centerY + it)
                }
            }
        }

    }

}
