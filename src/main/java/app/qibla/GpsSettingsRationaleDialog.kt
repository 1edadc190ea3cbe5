/*
 * Asks the user to turn on location in the system settings, and forwards a grant to the parent
 * fragment through OnDialogInteractionListener. Back presses and outside taps cannot close it, so
 * only its two buttons do. The listener reference lives only between onAttach and onDetach.
 */
package app.qibla

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.brarobex.R

class GpsSettingsRationaleDialog : DialogFragment() {

    private var listener: OnDialogInteractionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false

        return AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
                .setTitle(R.string.tab_qibla_gps_rationale)
                .setMessage(R.string.tab_qibla_gps_rationale_description_settings)
                .setPositiveButton(R.string.action_grant_settings, ::onGrantSettingsClicked)
                .setNegativeButton(R.string.action_cancel, ::onCancelClicked)
                .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireParentFragment throws when there is no parent fragment, and the cast throws when
        // the parent lacks the interface.
        listener = requireParentFragment() as OnDialogInteractionListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Makes no dismiss call of its own, and the listener gets no reference to the dialog.
     */
    private fun onGrantSettingsClicked(@Suppress("UNUSED_PARAMETER") di: DialogInterface, @Suppress("UNUSED_PARAMETER") i: Int) {
        listener?.onGrantSettings()
    }

    private fun onCancelClicked(di: DialogInterface, @Suppress("UNUSED_PARAMETER") i: Int) {
        di.dismiss()
    }

    interface OnDialogInteractionListener {

        fun onGrantSettings()
    }
}
