/*
 * Zero-argument callback that clears any animation set on the map view.
 */
package com.brarobex.page.qibla

import com.google.android.gms.maps.MapView

private class ClearMapAnimationAction(private val mapView: MapView) : Function0<Unit> {
    override fun invoke() {
        mapView.clearAnimation()
    }
}
