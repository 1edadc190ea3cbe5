/*
 * Dialog button handler that stops logcat capture, deletes the given log files, confirms with a
 * toast and reopens the logging dialog.
 */
package com.brarobex.page.menusettings

import android.content.DialogInterface
import com.brarobex.R
import com.brarobex.utils.LogcatHelper
import com.brarobex.utils.extensions.toast
import java.io.File

internal class ClearLogsClickListener(private val files: Array<File>, private val fragment: MenuSettingsFragment) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        LogcatHelper.getInstance(fragment.viewmodel.files).stop()
        // The Boolean from File.delete is ignored, so a file that cannot be deleted is skipped
        // silently.
        files.forEach(File::delete)
        fragment.toast(R.string.action_clear_logs)
        di.dismiss()
        fragment.showLoggingDialog()
    }

}
