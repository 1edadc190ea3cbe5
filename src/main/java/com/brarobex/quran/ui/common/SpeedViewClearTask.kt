/*
 * A Runnable that sets the given PlaybackSpeedView's background to null when run.
 */
package com.brarobex.quran.ui.common

import android.view.View

class SpeedViewClearTask(private val view: View, private val speedView: PlaybackSpeedView): Runnable {
    override fun run() {
        speedView.background = null
    }
}
