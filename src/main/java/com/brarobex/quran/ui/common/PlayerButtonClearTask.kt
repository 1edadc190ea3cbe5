/*
 * A Runnable that sets the given PlayerButton's background to null when run.
 */
package com.brarobex.quran.ui.common

import android.view.View

class PlayerButtonClearTask(private val view: View, private val button: PlayerButton): Runnable {
    override fun run() {
        button.background = null
    }
}
