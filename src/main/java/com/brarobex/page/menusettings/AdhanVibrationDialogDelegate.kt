/*
 * Builds a single-choice dialog for the Adhan vibration setting. The stored id preselects an item,
 * or index 4 when it is null. A tap saves the tapped index through the view model and closes the
 * dialog.
 */
package com.brarobex.page.menusettings

import androidx.appcompat.app.AlertDialog
import com.brarobex.R

class AdhanVibrationDialogDelegate(private val fragment: MenuSettingsFragment) : () -> AlertDialog {
    override fun invoke(): AlertDialog =

            AlertDialog.Builder(fragment.requireActivity())
                    .setTitle(R.string.adhan_vibration_dialog_title)
                    .setSingleChoiceItems(R.array.adhan_vibration_times, fragment.viewmodel.adhanVibrationId.value
                            ?: 4) { dialog, which ->
                        fragment.viewmodel.setAdhanVibrationId(which)
                        dialog.dismiss()
                    }.setOnDismissListener {
                        // Any way the dialog closes clears the fragment's paused flag.
                        fragment.isPaused = false
                    }.create()
}
