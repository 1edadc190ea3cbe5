/*
 * A Runnable that sets the given PlaybackRepeatView's background to null when run.
 */
package com.brarobex.quran.ui.common

import android.view.View

class RepeatViewClearTask(private val view: View, private val repeatView: PlaybackRepeatView): Runnable {
    override fun run() {
        repeatView.background = null
    }
}
