/*
 * Map helper that moves the camera by a screen-pixel offset from a geographic point.
 */
package com.brarobex.utils.extensions

import android.graphics.Point

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

fun GoogleMap.panBy(position: LatLng, x: Int, y: Int) {
    // Converts the point to screen pixels and subtracts the offset: x = 0, y = 100 centers the
    // camera 100px above position, leaving position 100px below center.
    val p = projection.toScreenLocation(position).apply { set(this.x - x, this.y - y) }
    // moveCamera jumps without animation.
    moveCamera(CameraUpdateFactory.newLatLng(projection.fromScreenLocation(p)))
}
