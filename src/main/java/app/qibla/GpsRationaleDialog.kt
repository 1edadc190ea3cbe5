/*
 * Explains why location access is needed and, when the user grants, tells the parent fragment
 * through OnDialogInteractionListener before closing. The listener is held only between onAttach
 * and onDetach. Cancel simply dismisses. The dialog can also be closed with back or an outside
 * tap.
 */
package app.qibla

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.brarobex.R

class GpsRationaleDialog : DialogFragment() {

    private var listener: OnDialogInteractionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = true

        return AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
                .setTitle(R.string.tab_qibla_gps_rationale)
                .setMessage(R.string.tab_qibla_gps_rationale_description)
                .setPositiveButton(R.string.action_grant, ::onGrantClicked)
                .setNegativeButton(R.string.action_cancel, ::onCancelClicked)
                .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the dialog was not shown from a parent fragment's child fragment manager, or
        // if that parent does not implement the listener.
        listener = requireParentFragment() as OnDialogInteractionListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Notifies the listener before dismissing, so the callback runs while the dialog is still
     * attached.
     */
    private fun onGrantClicked(di: DialogInterface, @Suppress("UNUSED_PARAMETER") i: Int) {
        listener?.onGrant()
        onDismiss(di)
    }

    private fun onCancelClicked(di: DialogInterface, @Suppress("UNUSED_PARAMETER") i: Int) {
        di.dismiss()
    }

    interface OnDialogInteractionListener {

        fun onGrant()
    }
}
