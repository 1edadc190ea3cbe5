/*
 * Base for compass sources. It holds the SensorManager, both listeners, and the accuracy and
 * magnitude state that subclasses update from sensor callbacks and pass on to accuracyListener.
 * Subclasses decide whether their sensors exist and register in start. stop clears started and
 * unregisters this listener. The nested Accuracy levels each map to a color and a string resource
 * for display.
 */
package compass

import android.content.Context
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.brarobex.R
import kotlin.math.PI

abstract class OrientationSensor(
    context: Context,
    protected val rotationListener: RotationListener,
    protected val accuracyListener: AccuracyListener
) : SensorEventListener {

    protected val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * stop resets this flag; a subclass may set it in start to ignore repeated calls.
     */
    protected var started = false

    private val defaultAccuracy = Accuracy.UNDEFINED

    /**
     * Stays UNDEFINED until a magnetic accuracy status arrives.
     */
    protected var accuracy = defaultAccuracy
    /**
     * Field strength as a whole number; it is 0 before the first magnetic reading.
     */
    protected var magnitude = 0

    fun toDegrees(value: Float): Float = (value * 180.0 / PI).toFloat()

    abstract fun isAvailable(): Boolean

    abstract fun hasSensors(): Boolean

    abstract fun start()

    fun stop() {
        started = false
        // Unregisters this listener from every sensor it was registered for.
        sensorManager.unregisterListener(this)
    }

    interface RotationListener {
        fun onRotationChanged(quaternion: Quaternion, azimuth: Float, pitch: Float, roll: Float)
    }

    interface AccuracyListener {
        fun onAccuracy(accuracy: Accuracy, magnitude: Int)
    }

    enum class Accuracy {
        UNDEFINED, UNRELIABLE, LOW, MEDIUM, HIGH;

        /**
         * Long ARGB literals are narrowed to Int for color APIs; LOW, UNRELIABLE and UNDEFINED
         * share one value.
         */
        fun getColor() = when (this) {
            HIGH -> 0xFF669900
            MEDIUM -> 0xFFFF8800
            LOW -> 0xFFCC0000
            UNRELIABLE -> 0xFFCC0000
            UNDEFINED -> 0xFFCC0000
        }.toInt()

        fun getLabelRes() = when (this) {
            HIGH -> R.string.tab_qibla_compass_accuracy_high
            MEDIUM -> R.string.tab_qibla_compass_accuracy_medium
            LOW -> R.string.tab_qibla_compass_accuracy_low
            UNRELIABLE -> R.string.tab_qibla_compass_accuracy_unreliable
            UNDEFINED -> R.string.tab_qibla_compass_accuracy_unknown
        }
    }
}
