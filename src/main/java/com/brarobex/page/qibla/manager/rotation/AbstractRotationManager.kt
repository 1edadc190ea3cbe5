/*
 * Base class for sensor-driven orientation trackers. Subclasses pick their sensors and register
 * this object in start, then push readings to the two listeners, while stop unregisters it from
 * every sensor at once. The shared fields keep the last field strength and accuracy so that both
 * can be reported together.
 */
package com.brarobex.page.qibla.manager.rotation

import android.content.Context
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.brarobex.R
import kotlin.math.PI

abstract class AbstractRotationManager(
        context: Context,
        protected val rotationListener: RotationListener,
        protected val accuracyListener: AccuracyListener
) : SensorEventListener {

    protected var sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Last field magnitude as a whole number; it stays 0 until the first magnetometer reading
     * arrives.
     */
    protected var magneticField = 0
    protected var magneticAccuracy = RotationAccuracy.UNDEFINED
    protected var magnetometerAccuracy = RotationAccuracy.UNDEFINED

    abstract fun isSupported(): Boolean

    abstract fun isPanoramaSupported(): Boolean

    abstract fun start()

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    /**
     * Converts radians to degrees, so PI/2 gives 90.0; the math runs in Double and is then
     * narrowed to Float.
     */
    fun toDeg(value: Float): Float {
        return (value * 180.0 / PI).toFloat()
    }

    interface RotationListener {

        fun onRotateChanged(rotor: RotationVector, flatAzimuth: Float, verticalAzimuth: Float, vertical: Float)
    }

    interface AccuracyListener {

        fun onAccuracyChanged(accuracy: RotationAccuracy, magneticField: Int)
    }

    enum class RotationAccuracy {

        UNDEFINED,
        UNRELIABLE,
        LOW,
        MEDIUM,
        HIGH;

        /**
         * String resource that names the level; UNDEFINED falls to the else branch.
         */
        val nameId: Int
            get() {
                return when (this) {
                    HIGH -> R.string.qibla_compass_accuracy_high
                    MEDIUM -> R.string.qibla_compass_accuracy_medium
                    LOW -> R.string.qibla_compass_accuracy_low
                    UNRELIABLE -> R.string.qibla_compass_accuracy_unreliable
                    else -> R.string.qibla_compass_accuracy_undefined
                }
            }

        /**
         * Packed ARGB color: the hex literals are Long because they exceed the Int range, and
         * toInt keeps the same bits; LOW, UNRELIABLE and UNDEFINED share the last color.
         */
        val color: Int
            get() {
                return when (this) {
                    HIGH -> 0xFF669900
                    MEDIUM -> 0xFFFF8800
                    else -> 0xFFCC0000
                }.toInt()
            }
    }
}
