/*
 * Builds the high-latitude adjustment picker. The current method's ordinal preselects an item, or
 * index 0 when it is null. A tap passes the index to the view model and closes the dialog, and any
 * dismissal clears the fragment's paused flag.
 */
package com.brarobex.page.menusettings

import androidx.appcompat.app.AlertDialog
import com.brarobex.R

class AdjustingMethodDialogDelegate(private val fragment: MenuSettingsFragment) : () -> AlertDialog {

    override fun invoke(): AlertDialog {
        lateinit var dialog: AlertDialog

        val d = AlertDialog.Builder(fragment.requireActivity())
                .setTitle(R.string.high_latitude_adjustments)
                .setSingleChoiceItems(R.array.adjusting_methods, fragment.viewmodel.adjustingMethod.value?.ordinal
                        ?: 0) { dialog, which ->
                    fragment.viewmodel.setHighLatitude(which)
                    dialog.dismiss()
                }
                .setOnDismissListener {
                    fragment.isPaused = false
                }.create()

        // The checked item is set again each time the dialog is shown, so it follows the view
        // model's current value rather than the value read when the dialog was built.
        d.setOnShowListener {
            dialog.listView.setItemChecked(fragment.viewmodel.adjustingMethod.value?.ordinal
                    ?: 0, true)
        }

        // This must run before the dialog is shown, because the show listener reads this lateinit
        // variable and would throw if it were unassigned.
        dialog = d
        return d
    }
}
