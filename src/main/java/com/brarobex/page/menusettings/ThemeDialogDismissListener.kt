/*
 * Clears isPaused on the widget theme dialog's fragment whenever that dialog is dismissed, by
 * selection or otherwise.
 */
package com.brarobex.page.menusettings

import android.content.DialogInterface

internal class ThemeDialogDismissListener(private val dialog: WidgetThemeDialog) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        dialog.fragment.isPaused = false
    }

}
