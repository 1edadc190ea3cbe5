/*
 * Produces compass readings from the fused rotation vector sensor, with the magnetic field sensor
 * used only for accuracy and field strength. Rotation events become a quaternion, azimuth, pitch
 * and roll for rotationListener. Magnetic events and accuracy changes refresh the inherited
 * magnitude and accuracy and report both to accuracyListener. start registers both sensors at most
 * once until stop clears the started flag.
 */
package compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import kotlin.math.atan2
import kotlin.math.sqrt

class RotationVectorCompass(
    context: Context,
    rotationListener: RotationListener,
    accuracyListener: AccuracyListener
) : OrientationSensor(context, rotationListener, accuracyListener) {
    private val tag = RotationVectorCompass::class.simpleName
    private val magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    private val rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

    override fun isAvailable() = true

    override fun hasSensors() = magneticSensor != null && rotationSensor != null

    override fun start() {
        if (started) return
        // The flag is set before the sensor check, so with missing sensors start does nothing and
        // later calls return early too.
        started = true

        if (!hasSensors()) {
            return
        }

        sensorManager.registerListener(this, magneticSensor, 17000)
        sensorManager.registerListener(this, rotationSensor, 17000)
    }

    override fun onAccuracyChanged(sensor: Sensor?, sensorAccuracy: Int) {
        // Accuracy changes of the rotation sensor are ignored; only the magnetic sensor sets the
        // level.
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

        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            val values = event!!.values
            // Same vector feeds both the quaternion and the rotation matrix, so both describe one
            // sample.
            val quaternion = Quaternion.fromArray(values)
            val rotationMatrix = FloatArray(16)
            SensorManager.getRotationMatrixFromVector(rotationMatrix, values)
            val roll = -rotationMatrix[10]
            val pitch = toDegrees(atan2(-rotationMatrix[2].toDouble(), -rotationMatrix[6].toDouble()).toFloat())
            // atan2 of two matrix elements gives a heading from -180° to 180°; for element 1 = 1
            // and element 5 = 0 it yields 90°.
            val azimuth = toDegrees(atan2(rotationMatrix[1].toDouble(), rotationMatrix[5].toDouble()).toFloat())

            rotationListener.onRotationChanged(quaternion, azimuth, pitch, roll)
        } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            val (x, y, z) = event!!.values

            // Vector length of the three axes, truncated: (3, 4, 12) gives 13.
            magnitude = sqrt((x * x + y * y + z * z).toDouble()).toFloat().toInt()

            accuracyListener.onAccuracy(accuracy, magnitude)
        }
    }
}
