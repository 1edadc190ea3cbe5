/*
 * Rounds degrees and adds one turn before taking the modulo, so -90.4 gives 270; NaN gives 0.
 */
package app.ext

import kotlin.math.roundToInt

fun Float.normalizeAngle() = if (this.isNaN()) {
    0
} else {
    (this.roundToInt() + 360) % 360
}
