/*
 * Radian-to-degree conversion and fixed-decimal float formatting used by the compass classes.
 */
package compass

import kotlin.math.PI

fun toDegrees(value: Float): Float = (value * 180.0 / PI).toFloat()

fun formatFloat(value: Float, digits: Int): String = String.format("%.${digits}f", value)
