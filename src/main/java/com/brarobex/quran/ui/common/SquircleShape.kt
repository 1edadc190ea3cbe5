package com.brarobex.quran.ui.common

import android.graphics.Path

/**
 * A rectangle with continuous ("squircle") corners of cornerRadius px: each corner is one cubic
 * curve whose control points sit further out than a circle's, so the curve meets the edges
 * smoothly. The radius is capped at half the shorter side.
 */
class SquircleShape(private val cornerRadius: Int) {
    fun path(width: Float, height: Float): Path {
        val r = minOf(cornerRadius.toFloat(), width / 2, height / 2)
        // A circle's quarter uses 0.552; a larger factor gives the squircle's flatter start.
        val c = r * (1 - SMOOTHING)
        return Path().apply {
            moveTo(r, 0f)
            lineTo(width - r, 0f)
            cubicTo(width - c, 0f, width, c, width, r)
            lineTo(width, height - r)
            cubicTo(width, height - c, width - c, height, width - r, height)
            lineTo(r, height)
            cubicTo(c, height, 0f, height - c, 0f, height - r)
            lineTo(0f, r)
            cubicTo(0f, c, c, 0f, r, 0f)
            close()
        }
    }

    private companion object {
        const val SMOOTHING = 0.8f
    }
}
