/*
 * Stateless OK handler, shared as a single object, whose only effect is dismissing its dialog.
 */
package com.brarobex.page.menusettings

import android.content.DialogInterface

internal object UpdateTimetableOkClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
