/*
 * Sets a long-click listener on the app version text: each long press calls extendAppVersion on
 * the view model and opens the debug dialog only when user debug mode is on.
 */
package com.brarobex.page.menusettings

import androidx.appcompat.widget.AppCompatTextView
import com.brarobex.R

class AppVersionLongClickAction(
    private val fragment: MenuSettingsFragment,
) : () -> Unit
{
    override fun invoke()
    {
        // App version
        fragment
            .requireView()
            .findViewById<AppCompatTextView>(R.id.app_version)
            .setOnLongClickListener {
                fragment.viewmodel.extendAppVersion()
                if (fragment.settingsManager.isUserDebugModeEnabled)
                    fragment.debugDialog.show()
                // Returning true consumes the long press, so no regular click follows it.
                true
            }
    }
}
