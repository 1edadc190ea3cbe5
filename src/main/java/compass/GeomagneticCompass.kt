/*
 * Turns the geomagnetic rotation vector and the raw magnetic field into compass readings. Each
 * rotation event becomes a quaternion plus azimuth, pitch and roll, which go to rotationListener.
 * Magnetic events update the inherited magnitude, and accuracy changes update the inherited
 * accuracy; both values are sent to accuracyListener together. Nothing arrives until start
 * registers both sensors, and the base class stop removes them.
 */
package compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import kotlin.math.atan2
import kotlin.math.sqrt

class GeomagneticCompass(
    context: Context,
    rotationListener: RotationListener,
    accuracyListener: AccuracyListener
) : OrientationSensor(context, rotationListener, accuracyListener) {
    private val tag = RotationVectorCompass::class.simpleName
    private val magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

    private val geomagneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)

    override fun isAvailable() = true

    /**
     * getDefaultSensor gives null when the device lacks a sensor type, so both must be present.
     */
    override fun hasSensors() = magneticSensor != null && geomagneticSensor != null

    override fun start() {
        if (!hasSensors()) {
            return
        }

        // The third argument is the sampling period in microseconds: 17000 µs is about 59 events
        // per second.
        sensorManager.registerListener(this, magneticSensor, 17000)
        sensorManager.registerListener(this, geomagneticSensor, 17000)
    }

    override fun onAccuracyChanged(sensor: Sensor?, sensorAccuracy: Int) {
        // Only the magnetic sensor's accuracy counts; an unmatched status code keeps the previous
        // level but still notifies.
        if (sensor?.type != Sensor.TYPE_MAGNETIC_FIELD) return

        when (sensorAccuracy) {
            SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> accuracy = Accuracy.HIGH
            SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> accuracy = Accuracy.MEDIUM
            SensorManager.SENSOR_STATUS_ACCURACY_LOW -> accuracy = Accuracy.LOW
            SensorManager.SENSOR_STATUS_UNRELIABLE -> accuracy = Accuracy.UNRELIABLE
        }

        accuracyListener.onAccuracy(accuracy, magnitude)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val type = event?.sensor?.type

        if (type == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR) {
            val values = event!!.values
            val quaternion = Quaternion.fromArray(values)
            val rotationMatrix = FloatArray(16)
            SensorManager.getRotationMatrixFromVector(rotationMatrix, values)
            // Roll stays the raw negated matrix element and is not converted to degrees. With an
            // identity matrix (device flat, facing north), roll is -1 and azimuth is atan2(0, 1) =
            // 0°.
            val roll = -rotationMatrix[10]
            val pitch = toDegrees(atan2(-rotationMatrix[2].toDouble(), -rotationMatrix[6].toDouble()).toFloat())
            val azimuth = toDegrees(atan2(rotationMatrix[1].toDouble(), rotationMatrix[5].toDouble()).toFloat())

            rotationListener.onRotationChanged(quaternion, azimuth, pitch, roll)
        } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            // The first three values are the field on each axis; other entries are ignored.
            val (x, y, z) = event!!.values

            // The magnitude is truncated to an integer: for (30, 40, 0) it is sqrt(2500) = 50.
            magnitude = sqrt((x * x + y * y + z * z).toDouble()).toFloat().toInt()

            accuracyListener.onAccuracy(accuracy, magnitude)
        }
    }
}
