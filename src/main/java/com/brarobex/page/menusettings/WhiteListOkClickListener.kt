/*
 * Stateless singleton button handler whose only effect is dismissing the dialog it belongs to.
 */
package com.brarobex.page.menusettings

import android.content.DialogInterface

internal object WhiteListOkClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
