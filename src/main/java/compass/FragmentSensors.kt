/*
 * Picks the orientation source for a fragment. It returns the rotation-vector compass when its
 * sensors exist, and otherwise the geomagnetic compass, with the same listeners passed to both.
 */
package compass

import androidx.fragment.app.Fragment

fun Fragment.createSensor(
    rotationListener: OrientationSensor.RotationListener,
    accuracyListener: OrientationSensor.AccuracyListener
): OrientationSensor {
    val rotationVector = RotationVectorCompass(requireContext(), rotationListener, accuracyListener)

    return if (rotationVector.hasSensors()) {
        rotationVector
    } else {
        GeomagneticCompass(requireContext(), rotationListener, accuracyListener)
    }
}
