package app.base

import androidx.fragment.app.DialogFragment

/**
 * Base of the qibla page's dialogs (calibration, magnetometer error).
 */
open class SettingsFragment : DialogFragment()
