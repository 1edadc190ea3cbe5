/*
 * Zero-argument callback that calls withCircularAnimation on the map view with 0, 500L, the anchor
 * point's x and y, and onShow, in that order.
 */
package com.brarobex.page.qibla

import android.graphics.PointF
import com.google.android.gms.maps.MapView
import com.brarobex.utils.extensions.withCircularAnimation

private class ShowMapCircularAnimation(
    private val mapView: MapView,
    private val onShow: () -> Unit,
    private val fragment: QiblaFragment,
    private val anchor: PointF
) : Function0<Unit> {

    override fun invoke() {
        mapView.withCircularAnimation(0, 500L, anchor.x, anchor.y, onShow)
    }

}
