/*
 * Runnable that does nothing unless the fragment is resumed, in which case it logs, puts the
 * fragment's calibrate icon on the button and starts it.
 */
package com.brarobex.page.qibla

import android.util.Log
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import app.ext.logTag as TAG

class CalibrateIconShakeRunnable(
    private val button: ExtendedFloatingActionButton,
    private val fragment: QiblaFragment
) : Runnable {

    override fun run() {
        if (fragment.isResumed) {
            Log.d(button.TAG,"onViewCreated: shake")
            button.icon = fragment.calibrateIcon
            fragment?.calibrateIcon?.start()
        }
    }

}
