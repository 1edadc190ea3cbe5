/*
 * Builds, without showing it, an alert from the update-timetable string resources; its OK button
 * only dismisses it, and every dismissal clears the fragment's isPaused flag.
 */
package com.brarobex.page.menusettings

import androidx.appcompat.app.AlertDialog
import com.brarobex.R

internal class UpdateTimetableDialog(val fragment: MenuSettingsFragment) : () -> AlertDialog {

    override fun invoke(): AlertDialog {
        return AlertDialog.Builder(fragment.requireActivity())
            .setTitle(R.string.update_timetable_good_news)
            .setMessage(R.string.update_timetable_removed_message)
            .setPositiveButton(R.string.action_ok, UpdateTimetableOkClickListener)
            .setOnDismissListener(DismissResumeListener(this))
            .create()
    }
}
