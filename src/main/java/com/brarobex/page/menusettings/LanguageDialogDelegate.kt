/*
 * Builds the language choice dialog: a single-choice list from the localization array with the
 * current localization id checked, or position 0 when none is stored.
 */
package com.brarobex.page.menusettings

import androidx.appcompat.app.AlertDialog
import com.brarobex.R

class LanguageDialogDelegate(
    private val fragment: MenuSettingsFragment
    ) : () -> AlertDialog
{
    override fun invoke(): AlertDialog
    {
        val activity = fragment.requireActivity()
        return AlertDialog.Builder(activity)
            .setTitle(R.string.settings_language)
            .setSingleChoiceItems(
                R.array.localization,
                fragment.viewmodel.localizationId.value ?: 0,
            ) { dialog, which ->
                fragment.viewmodel.setLocalization(which)
                // A tap saves the position through setLocalization and closes the dialog. Every
                // dismissal path then clears fragment.isPaused.
                dialog.dismiss()
            }
            .setOnDismissListener { fragment.isPaused = false }
            .create()
    }
}
