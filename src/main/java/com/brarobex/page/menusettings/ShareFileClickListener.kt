/*
 * List-dialog handler that shares the tapped log file, reports success or failure with a toast,
 * then closes the dialog.
 */
package com.brarobex.page.menusettings

import android.content.DialogInterface
import com.brarobex.R
import com.brarobex.utils.extensions.share
import com.brarobex.utils.extensions.toast
import java.io.File
import app.settings2.MenuSettingsFragment

internal class ShareFileClickListener(private val files: Array<File>, private val fragment: MenuSettingsFragment) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // The item index selects the file, so the list items must follow the order of files.
        val file = files[i]
        fragment.toast( if ( fragment.share(file)) R.string.sharing else R.string.not_sharing)
        di.dismiss()
    }

}
