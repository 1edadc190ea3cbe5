/*
 * Builds, without showing it, a single-choice dialog of widget themes; a pick is saved and closes
 * the dialog, and any dismissal clears isPaused.
 */
package com.brarobex.page.menusettings

import androidx.appcompat.app.AlertDialog
import com.brarobex.R

internal class WidgetThemeDialog(val fragment: MenuSettingsFragment) : () -> AlertDialog {

    override fun invoke(): AlertDialog {
        return AlertDialog.Builder(fragment.requireActivity())
            .setTitle(R.string.remote_widget_dialog_title)
            .setSingleChoiceItems(
                R.array.remote_widget_themes,
                fragment.viewmodel.widgetLockScreenThemeId.value ?: 0,
                ThemeSelectionListener(this)
            )
            .setOnDismissListener(ThemeDialogDismissListener(this))
            .create()
    }
}
