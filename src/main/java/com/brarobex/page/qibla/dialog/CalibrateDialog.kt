/*
 * Calibration dialog that wraps a layout holding a compass-accuracy text field in an AlertDialog
 * with a title and a Done button. The host can then push accuracy changes into the field through
 * updateAccuracy.
 */
package com.brarobex.page.qibla.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.brarobex.R
import com.brarobex.page.qibla.base.QiblaBaseDialog
import com.brarobex.page.qibla.manager.rotation.AbstractRotationManager

class CalibrateDialog : QiblaBaseDialog() {

    private lateinit var mView: View
    private lateinit var textAccuracy: AppCompatTextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = true

        // Inflated with no parent because the AlertDialog attaches it through setView.
        mView = requireActivity().layoutInflater.inflate(
            R.layout.dialog_calibration,
            null
        )
        textAccuracy = mView.findViewById(R.id.value_compass_accuracy)

        // The Done button calls onDismiss directly with the dialog object.
        return AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
            .setTitle(R.string.qibla_calibration_title)
            .setView(mView)
            .setPositiveButton(R.string.dialog_action_done) { dialog, _ ->
                onDismiss(dialog)
            }
            .create()
    }

    /**
     * Valid only after onCreateDialog has run, because textAccuracy is lateinit and throws if it
     * is read before assignment.
     */
    fun updateAccuracy(accuracy: AbstractRotationManager.RotationAccuracy) {
        textAccuracy.text = getString(accuracy.nameId)
        textAccuracy.setTextColor(accuracy.color)
    }

}
