package com.brarobex.page.qibla.manager.rotation

fun Float.format(digits: Int) = String.format("%.${digits}f", this)
/**
 * Radians to degrees, e.g. PI / 2 gives 90.0.
 */
fun Float.toDeg(): Float = ((this * 180.0) / Math.PI).toFloat()
