/*
 * Holds a rotation in axis-angle form. fromArray reads a rotation vector as x, y, z, w, takes the
 * angle as 2·acos(w) and reports it in degrees. It then divides x, y and z by sin(angle/2) to get
 * the axis.
 */
package compass

import kotlin.math.acos
import kotlin.math.sin

class Quaternion(val angle: Float, val x: Float, val y: Float, val z: Float) {
    companion object {
        fun fromArray(quaternion: FloatArray): Quaternion {
            if (quaternion.size < 4) throw IllegalArgumentException("required 4 value in input array")

            val angle = 2 * acos(quaternion[3])
            // Example: w = 0 gives an angle of π and s = 1, so the axis equals the input and the
            // angle is 180°. When w = 1, s is 0 and the axis parts become NaN or infinite.
            val s = sin(angle / 2)

            val w = toDegrees(angle)
            val x = quaternion[0] / s
            val y = quaternion[1] / s
            val z = quaternion[2] / s

            return Quaternion(w, x, y, z)
        }
    }

    override fun toString() = "w = ${formatFloat(angle, 2)}, x = ${formatFloat(x, 2)}, " +
            "y = ${formatFloat(y, 2)}, z = ${formatFloat(z, 2)}"
}
