/*
 * Shows a dialog asking the user to turn on location. The enable button opens the system
 * location-source settings screen, and both buttons close the dialog.
 */
package dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.brarobex.R

class GpsEnableDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.tab_qibla_gps_enable)
            .setMessage(R.string.tab_qibla_gps_enable_description)
            .setPositiveButton(R.string.action_enable) { dialog, _ ->
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                // The settings screen opens as its own activity, so the dialog is closed and is
                // not left showing when the user returns.
                dialog.dismiss()
            }
            .setNegativeButton(R.string.action_cancel) { dialog, _ -> dialog.dismiss() }
            .create()
}
