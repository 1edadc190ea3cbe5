/*
 * Fallback tracker with the same flow as the high-accuracy one, but its orientation comes from the
 * game rotation vector. Each event is split by sensor type. Orientation events yield a
 * RotationVector and three degree angles for rotationListener, and magnetometer events only update
 * the stored field strength. Accuracy reports always pair the current magnetometer accuracy with
 * that strength.
 */
package com.brarobex.page.qibla.manager.rotation

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import kotlin.math.atan2
import kotlin.math.sqrt

class LowAccuracyRotationManager(
        context: Context,
        rotationListener: RotationListener,
        accuracyListener: AccuracyListener
) : AbstractRotationManager(context, rotationListener, accuracyListener)  {

    private val TAG = HighAccuracyRotationManager::class.simpleName

    private val magneticSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    /**
     * The game rotation vector does not use the geomagnetic field, so its headings are measured
     * from an arbitrary reference rather than from magnetic north.
     */
    private val rotationVectorSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)

    override fun isSupported(): Boolean {
        return magneticSensor != null && rotationVectorSensor != null
    }

    override fun start() {
        // Registers nothing unless both sensors exist; the same listener object serves both
        // registrations.
        if (!isSupported()) return
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_FASTEST)
        sensorManager.registerListener(this, rotationVectorSensor, SensorManager.SENSOR_DELAY_FASTEST)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        if (sensor?.type == Sensor.TYPE_MAGNETIC_FIELD) {
            // Only magnetometer accuracy is tracked, and unknown status codes keep the previous
            // value.
            when (accuracy) {
                SensorManager.SENSOR_STATUS_UNRELIABLE -> magnetometerAccuracy = RotationAccuracy.UNRELIABLE
                SensorManager.SENSOR_STATUS_ACCURACY_LOW -> magnetometerAccuracy = RotationAccuracy.LOW
                SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> magnetometerAccuracy = RotationAccuracy.MEDIUM
                SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> magnetometerAccuracy = RotationAccuracy.HIGH
            }
            accuracyListener.onAccuracyChanged(magnetometerAccuracy, magneticField)
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        when(event?.sensor?.type) {
            Sensor.TYPE_GAME_ROTATION_VECTOR -> {
                val values = event.values
                val rotor = RotationVector.ofQuaternion(values)
                val rotationMatrix = FloatArray(16)
                // Fills a 4x4 row-major matrix, so column 1 holds the device's y axis and column 2
                // its z axis, both in world coordinates.
                SensorManager.getRotationMatrixFromVector(rotationMatrix, values)
                val vertical = -rotationMatrix[10]
                // Horizontal heading of the device's back, used when the device is held upright;
                // vertical is -1 when it lies face up and near 0 when it stands upright.
                val verticalAzimuth = toDeg(atan2(-rotationMatrix[2], -rotationMatrix[6]))
                // Heading of the top edge while the device lies flat, for example 90 when entries
                // 1 and 5 are 1 and 0.
                val flatAzimuth = toDeg(atan2(rotationMatrix[1], rotationMatrix[5]))
                rotationListener.onRotateChanged(rotor, flatAzimuth, verticalAzimuth, vertical)
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                val values = event.values
                // Euclidean length of the three axes; for example, 3, 4 and 0 give 5, and any
                // fraction is dropped.
                val value = sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2])
                magneticField = value.toInt()
                accuracyListener.onAccuracyChanged(magnetometerAccuracy, magneticField)
            }
        }
    }

    override fun isPanoramaSupported(): Boolean {
        return true
    }
}
