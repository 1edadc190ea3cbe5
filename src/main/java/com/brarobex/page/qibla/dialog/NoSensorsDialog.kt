/*
 * Cancellable dialog that shows the no-sensors layout in an AlertDialog whose single button
 * dismisses it. It also declares a string tag constant for callers.
 */
package com.brarobex.page.qibla.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.brarobex.R
import com.brarobex.page.qibla.base.QiblaBaseDialog

class NoSensorsDialog : QiblaBaseDialog() {

    companion object {
        private val TAG: String = NoSensorsDialog::class.java.simpleName
        const val NO_SENSORS_DIALOG_TAG = "no_sensors_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog returned by super is not used. The AlertDialog below replaces it, so the base
        // class's back-press routing to the activity does not apply to this dialog.
        super.onCreateDialog(savedInstanceState)

        // Inflated with no parent because setView attaches it to the AlertDialog.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_no_sensors, null)

        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setView(view)
            .setPositiveButton(R.string.action_got_it) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

}
