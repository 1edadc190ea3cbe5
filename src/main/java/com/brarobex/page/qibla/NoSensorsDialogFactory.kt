/*
 * Zero-argument factory that builds a new NoSensorsDialog on each call.
 */
package com.brarobex.page.qibla

import com.brarobex.page.qibla.dialog.NoSensorsDialog

private object NoSensorsDialogFactory : Function0<NoSensorsDialog> {
    override fun invoke(): NoSensorsDialog {
        return NoSensorsDialog()
    }

}
