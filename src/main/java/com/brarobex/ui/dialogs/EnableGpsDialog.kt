/*
 * Asks the user to turn on location and, if they agree, opens the system location settings screen;
 * either button closes the dialog.
 */
package com.brarobex.ui.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.brarobex.R

class EnableGpsDialog: DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.enable_gps_dialog_title)
            .setMessage(R.string.enable_gps_dialog_message)
            .setPositiveButton(R.string.action_enable) { di, _ ->
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                // Dismisses right after starting the settings activity; no result is read back.
                di.dismiss()
            }
            .setNegativeButton(R.string.action_cancel) { di, _ ->
                di.dismiss()
            }
            .create()
    }
}
