/*
 * Stores the chosen item's position as the widget lock-screen theme id, so item 0 becomes id 0,
 * and then closes the dialog.
 */
package com.brarobex.page.menusettings

import android.content.DialogInterface

internal class ThemeSelectionListener(private val dialog: WidgetThemeDialog) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        dialog.fragment.viewmodel.setWidgetLockScreenThemeId(i)
        di.dismiss()
    }

}
