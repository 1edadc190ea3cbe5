/*
 * Contract for a panorama view that takes rotation updates and can pause, resume, hide and show
 * its drawing.
 */
package com.brarobex.page.qibla.panorama

import com.brarobex.page.qibla.manager.rotation.RotationVector

interface IPanorama {
    fun updateRotation(rotor: RotationVector, qiblaAngle: Float): Boolean
    fun onPauseDraw()
    fun onResumeDraw()
    fun freezeSurfaceView()
    fun unfreezeSurfaceView()
    var isDrawing: Boolean
}
