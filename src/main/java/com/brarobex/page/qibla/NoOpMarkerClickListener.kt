/*
 * Marker click listener that returns true, so every marker click is consumed and the map's default
 * marker behaviour does not run.
 */
package com.brarobex.page.qibla

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

private object NoOpMarkerClickListener : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        return true
    }

}
