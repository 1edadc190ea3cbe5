/*
 * Converts a rotation-vector sensor reading into axis-angle form with the angle in degrees, and
 * adds string-format and degree helpers.
 */
package com.brarobex.page.qibla.manager.rotation

import kotlin.math.acos
import kotlin.math.sin

class RotationVector(
        var angle: Float,
        var x: Float,
        var y: Float,
        var z: Float
) {

    companion object {

        fun ofQuaternion(quaternion: FloatArray): RotationVector {
            if (quaternion.size < 4) throw IllegalArgumentException("required 4 value in input array")
            // The input order is x, y, z, w. For example, 0, 0, 0.7071, 0.7071 gives an angle of
            // PI/2, a scale of 0.7071, the axis 0, 0, 1 and 90 degrees.
            val angle = acos(quaternion[3]) * 2
            val slace = sin(angle / 2)
            val degAngle = angle.toDeg()
            val x = quaternion[0] / slace
            val y = quaternion[1] / slace
            val z = quaternion[2] / slace
            return RotationVector(degAngle, x, y, z)
        }
    }

    override fun toString(): String {
        return "w = ${angle.format(2)}, x = ${x.format(2)}, y = ${y.format(2)}, z = ${z.format(2)}"
    }
}

fun Float.format(digits: Int) = String.format("%.${digits}f", this)
fun Float.toDeg(): Float = ((this * 180.0) / Math.PI).toFloat()
