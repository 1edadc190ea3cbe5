/*
 * Builds the calculation method picker from the view model's list of method names. It preselects
 * the current method's ordinal, or index 8 when that value is null. Picking any item saves it, and
 * every item but the last also closes the dialog.
 */
package com.brarobex.page.menusettings

import androidx.appcompat.app.AlertDialog
import com.brarobex.R

class CalculationMethodDialogDelegate(private val fragment: MenuSettingsFragment) : () -> AlertDialog {

    override fun invoke(): AlertDialog {
        lateinit var dialog: AlertDialog

        val d = AlertDialog.Builder(fragment.requireActivity())
                .setTitle(R.string.calculation_method)
                .setSingleChoiceItems(fragment.viewmodel.calculationMethodNames.value, fragment.viewmodel.calculationMethod.value?.ordinal
                        ?: 8) { dialog, which ->
                    fragment.viewmodel.setCalculationMethod(which)
                    // The dialog stays open when the last entry is picked
                    if (which != fragment.viewmodel.calculationMethodNames.value?.lastIndex) {
                        dialog.dismiss()
                    }
                }
                .setOnDismissListener {
                    // Whether closed by a pick or any other way, the dialog clears the fragment's
                    // paused flag.
                    fragment.isPaused = false
                }.create()

        // The checked item is set again each time the dialog is shown. This reads the lateinit
        // dialog, which is assigned just below, before any show.
        d.setOnShowListener {
            dialog.listView.setItemChecked(fragment.viewmodel.calculationMethod.value?.ordinal
                    ?: 8, true)
        }
        dialog = d
        return d

    }
}
