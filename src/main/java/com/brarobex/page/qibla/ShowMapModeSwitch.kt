/*
 * Runnable that completes the switch into map mode. If the fragment is not resumed it only sets
 * the fragment's isMapViewShowing flag to false. Otherwise it calls onShow, shows the map-mode
 * button, and relabels the map button with the compass text and the fragment's compass icon.
 */
package com.brarobex.page.qibla

import android.graphics.PointF
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.brarobex.R

class ShowMapModeSwitch(
    private val onShow: () -> Unit,
    private val fragment: QiblaFragment,
    private val anchor: PointF
) : Runnable {

    override fun run() {
        if (!fragment.isResumed) {
            fragment.isMapViewShowing = false
        } else {
            onShow()
            fragment.requireView().findViewById<ExtendedFloatingActionButton>(
                R.id.fab_map_mode
            ).show()
            val mapButton: MaterialButton = fragment.requireView().findViewById(
                R.id.button_map
            )
            mapButton.text = fragment.getString(R.string.qibla_button_compass)
            mapButton.icon = fragment.compassIcon
        }
    }

}
