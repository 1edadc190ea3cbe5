/*
 * Reacts to a one-shot language event: it switches the app locale through Lingver, refreshes the
 * widgets, shows a restart toast, marks the fragment paused and asks the host to restart.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.Observer
import com.brarobex.R
import com.brarobex.entity.Event
import com.brarobex.utils.EventUtil
import com.brarobex.utils.extensions.toast
import com.yariksoffice.lingver.Lingver

internal class LanguageChangeObserver(val fragment: MenuSettingsFragment) : Observer<Event<String>> {

    override fun onChanged(event: Event<String>) {

        val refreshWidgets = WidgetRefreshAction(this)
        val languageCode = event.contentIfNotHandled
        // A null code skips every step, leaving locale, widgets and fragment untouched.
        if (languageCode != null) {
            Lingver.getInstance().setLocale(fragment.requireActivity(), languageCode)
            refreshWidgets()
            fragment.toast(R.string.app_restart_toast)
            fragment.isPaused = true
            fragment.interactionListener?.onFragmentInteraction(EventUtil.Restart)
        }
    }

}
