/*
 * Base for the qibla dialogs. It provides singleClickListener, built with this dialog as the click
 * handler and 200L. Its dialog sends the system back press to the host activity instead of
 * cancelling itself. The default onBackPressed reports the press as unhandled, and onClick does
 * nothing.
 */
package com.brarobex.page.qibla.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.brarobex.listener.OnSingleClickListener

abstract class QiblaBaseDialog : DialogFragment(), View.OnClickListener, OnFragmentBackPressed {
    protected var singleClickListener: OnSingleClickListener = OnSingleClickListener(this, 200L)

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog =
        object : android.app.Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                requireActivity().onBackPressed() // call Activity's onBackPressed
            }
        }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onClick(v: android.view.View?) {}
}
