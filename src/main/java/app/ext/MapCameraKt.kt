/*
 * Converts the position to a screen point, shifts the point back by the offsets and centers the
 * camera there. This leaves the position horizontal pixels right of and vertical pixels below the
 * screen center.
 */
package app.ext

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

fun GoogleMap.moveCameraWithOffset(position: LatLng, horizontal: Int, vertical: Int) {
    val point = projection.toScreenLocation(position)
    point.set(point.x - horizontal, point.y - vertical)
    val latLng = projection.fromScreenLocation(point)
    moveCamera(CameraUpdateFactory.newLatLng(latLng))
}
