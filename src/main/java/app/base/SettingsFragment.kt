package app.base

import androidx.fragment.app.DialogFragment

/**
 * Base of the qibla page's dialogs (calibration, magnetometer error) and of dialogs that their
 * host asks first when back is pressed.
 */
open class SettingsFragment : DialogFragment() {

    /**
     * Returns true when the back press was consumed here, false to let the host handle it.
     */
    open fun onBackPressed(): Boolean = false

    fun isSettingsVisible(): Boolean = dialog?.isShowing == true
}
