/*
 * Rounds a float angle into whole degrees.
 */
package com.brarobex.utils.extensions

import kotlin.math.roundToInt

/**
 * NaN yields 0; otherwise adding 360 before the modulo keeps small negatives positive, so -90.4
 * rounds to -90, and 270 is returned.
 */
fun Float.roundToIntDegr() = if (isNaN()) 0 else (roundToInt() + 360) % 360
