/*
 * Shows a cancelable error alert about the magnetometer with a single button that dismisses it.
 * Cancelability is set in onCreate, and the dialog itself is built in onCreateDialog.
 */
package app.qibla

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.brarobex.R
import app.base.SettingsFragment

class MagnetometerErrorDialog : SettingsFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog the base class returns is discarded, and the alert built below is used
        // instead.
        super.onCreateDialog(savedInstanceState)

        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setIcon(R.drawable.ic_failed_24)
                .setTitle(R.string.tab_qibla_error_magnetometer)
                .setMessage(R.string.tab_qibla_error_magnetometer_description)
                .setPositiveButton(R.string.action_got_it, ::dismissDialog)
                .create()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Set in onCreate, which the fragment lifecycle runs before onCreateDialog.
        isCancelable = true
    }

    private fun dismissDialog(di: DialogInterface, @Suppress("UNUSED_PARAMETER") i: Int) {
        di.dismiss()
    }

    companion object {

        private val TAG = MagnetometerErrorDialog::class.java.simpleName
    }
}
