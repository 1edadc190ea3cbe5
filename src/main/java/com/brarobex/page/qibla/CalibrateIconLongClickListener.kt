/*
 * Long-press handler for the calibrate button: while the fragment is resumed it puts the
 * fragment's calibrate icon on the button, starts it and consumes the press.
 */
package com.brarobex.page.qibla

import android.view.View
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

private class CalibrateIconLongClickListener(
    private val button: ExtendedFloatingActionButton,
    private val fragment: QiblaFragment
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        if (fragment.isResumed) {
            button.icon = fragment.calibrateIcon
            fragment.calibrateIcon?.start()
            // Returning false when not resumed leaves the long press unconsumed.
            return true
        } else
            return false
    }

}
