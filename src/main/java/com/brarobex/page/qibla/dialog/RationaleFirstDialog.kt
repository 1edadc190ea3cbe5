/*
 * Cancellable rationale dialog that uses the GPS rationale title and text. Allow calls the parent
 * fragment's onFirstRationaleAction and then onDismiss, and Cancel only dismisses the dialog.
 */
package com.brarobex.page.qibla.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.brarobex.R

class RationaleFirstDialog : DialogFragment() {

    private var listener: OnDialogInteractionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = true

        return AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
            .setTitle(R.string.qibla_gps_rationale_title)
            .setMessage(R.string.qibla_gps_rationale_summary)
            .setPositiveButton(R.string.dialog_action_allow) { dialog, _ ->
                listener?.onFirstRationaleAction()
                onDismiss(dialog)
            }
            .setNegativeButton(R.string.action_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The dialog must be a child of a fragment that implements OnDialogInteractionListener.
        // requireParentFragment throws if there is no parent fragment, and the cast throws if the
        // parent does not implement the interface.
        this.listener = requireParentFragment() as OnDialogInteractionListener
    }

    override fun onDetach() {
        // Cleared on detach so the dialog holds no parent reference afterwards. After that, the
        // safe call in the Allow handler does nothing.
        this.listener = null
        super.onDetach()
    }

    interface OnDialogInteractionListener {
        fun onFirstRationaleAction()
    }

}
