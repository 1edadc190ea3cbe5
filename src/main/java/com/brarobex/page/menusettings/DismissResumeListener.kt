/*
 * Clears isPaused on the fragment of the given update-timetable dialog whenever that dialog is
 * dismissed, however it closes.
 */
package com.brarobex.page.menusettings

import android.content.DialogInterface

internal class DismissResumeListener(private val delegate: UpdateTimetableDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        delegate.fragment.isPaused = false
    }

}
