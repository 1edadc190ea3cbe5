/*
 * Picks the orientation tracker for a fragment: the rotation-vector one when its sensors exist,
 * otherwise the game-rotation-vector one, which is returned even when its own sensors are missing.
 */
package com.brarobex.page.qibla.manager.rotation

import androidx.fragment.app.Fragment

fun Fragment.provideRotationManager(
        rotationListener: AbstractRotationManager.RotationListener,
        accuracyListener: AbstractRotationManager.AccuracyListener
): AbstractRotationManager {
    val high = HighAccuracyRotationManager(requireContext(), rotationListener, accuracyListener)
    val low = LowAccuracyRotationManager(requireContext(), rotationListener, accuracyListener)
    return when {
        high.isSupported() -> high
        else -> low
    }
}
