package app.paywall

import androidx.fragment.app.FragmentManager
import dialogs.PaywallBotDialog

/**
 * Opens the paywall (the premium dialog) over the given fragment manager; one instance is shared
 * by the settings, the counter, the themes and the favourites.
 */
class PaywallPresenter {

    fun show(fragmentManager: FragmentManager) {
        PaywallBotDialog().show(fragmentManager, TAG)
    }

    companion object {
        const val TAG = "PaywallDialog"
    }
}
