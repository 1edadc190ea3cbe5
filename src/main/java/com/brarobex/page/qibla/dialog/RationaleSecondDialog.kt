/*
 * Builds a settings-rationale alert whose positive button calls back into the parent fragment
 * through OnDialogInteractionListener, while the negative button only dismisses it.
 */
package com.brarobex.page.qibla.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.brarobex.R

class RationaleSecondDialog : DialogFragment() {

    private var listener: OnDialogInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at once if the dialog has no parent fragment or if that parent does not implement
        // the listener.
        listener = requireParentFragment() as OnDialogInteractionListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches cannot close it, so only the two buttons end it.
        this.isCancelable = false
        return AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
            .setTitle(R.string.qibla_gps_rationale_title)
            .setMessage(R.string.qibla_gps_rationale_summary_settings)
            .setPositiveButton(R.string.dialog_action_settings) { _, _ ->
                listener?.onSecondRationaleAction()
            }
            .setNegativeButton(R.string.action_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }


    interface OnDialogInteractionListener {
        fun onSecondRationaleAction()
    }
}
