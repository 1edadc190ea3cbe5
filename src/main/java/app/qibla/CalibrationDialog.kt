/*
 * Shows a cancelable calibration dialog built from an inflated layout, and lets the host push the
 * current compass accuracy into it as a label and a text color. onCreateDialog must run before
 * showAccuracy, because the accuracy text view is bound only there; an earlier call fails on the
 * uninitialized lateinit field.
 */
package app.qibla

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.brarobex.R
import compass.OrientationSensor
import app.base.SettingsFragment

class CalibrationDialog : SettingsFragment() {

    private lateinit var mView: View
    private lateinit var textAccuracy: AppCompatTextView

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = true

        val inflater = requireActivity().layoutInflater
        // A null parent is passed because the AlertDialog supplies the container, which is why the
        // InflateParams lint warning is suppressed.
        mView = inflater.inflate(R.layout.dialog_calibration, null)

        textAccuracy = mView.findViewById(R.id.value_compass_accuracy)

        return AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
                .setTitle(R.string.tab_qibla_calibration)
                .setView(mView)
                .setPositiveButton(R.string.action_ok) { di, _ -> onDismiss(di) }
                .create()
    }

    /**
     * Uses getString, so the fragment must still be attached when this is called.
     */
    fun showAccuracy(accuracy: OrientationSensor.Accuracy) {
        textAccuracy.text = getString(accuracy.getLabelRes())
        textAccuracy.setTextColor(accuracy.getColor())
    }
}
