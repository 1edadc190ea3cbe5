/*
 * Wraps a drawable at a fixed size: its intrinsic size, or 96×24dp when it reports none. Drawing,
 * alpha and the colour filter all pass straight to the wrapped drawable.
 */
package com.brarobex.quran.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** The picture SwipeContainer draws below the list while it is pulled: the next surah's title. */
class DrawablePullIndicator(context: Context, private val drawable: Drawable) : Drawable(), DpConverter {
    /**
     * Intrinsic sizes of 0 or below, such as -1 for drawables with no size, fall back to the dp
     * defaults.
     */
    private val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: dpToPx(96)
    private val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: dpToPx(24)

    init {
        // The bounds are set once, so the wrapped drawable always paints from the canvas origin at
        // this size.
        drawable.setBounds(0, 0, width, height)
    }

    override fun draw(canvas: Canvas) = drawable.draw(canvas)

    override fun getIntrinsicWidth() = width

    override fun getIntrinsicHeight() = height

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
