/*
 * Builds the Hijri calendar correction dialog: a single-choice list from calendar_correction_array
 * with the stored offset id checked. Position 2 is checked while the view model has no value.
 */
package com.brarobex.page.menusettings

import androidx.appcompat.app.AlertDialog
import com.brarobex.R

class IslamicCalendarCorrectionDialogDelegate(
    private val fragment: MenuSettingsFragment
) : () -> AlertDialog
{
    override fun invoke(): AlertDialog
    {
        val activity = fragment.requireActivity()
        return AlertDialog.Builder(activity).setTitle(R.string.calendar_correction)
            .setSingleChoiceItems(
                R.array.calendar_correction_array,
                fragment.viewmodel.hijriUserOffsetId.value ?: 2
            ) { dialog, which ->
                fragment.viewmodel.setHijriUserOffsetId(which)
                // A tap stores its position as the offset id and closes the dialog. Any dismissal,
                // including back or an outside tap, sets fragment.isPaused back to false.
                dialog.dismiss()
            }
            .setOnDismissListener { fragment.isPaused = false }
            .create()
    }
}
