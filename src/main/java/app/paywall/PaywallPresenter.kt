package app.paywall

import androidx.fragment.app.FragmentManager
import dialogs.PaywallBotDialog

/**
 * Opens the paywall for a pro item. The dialog is shown as a child of the caller's fragment
 * manager, so the screen that asked (a PaywallBotDialog.ActivationListener) hears of an activated
 * key. Its tag is the one CounterFragment looks for before opening it again.
 */
class PaywallPresenter {

    fun show(fragmentManager: FragmentManager) {
        PaywallBotDialog().show(fragmentManager, TAG)
    }

    private companion object {
        const val TAG = "PaywallDialog"
    }
}
