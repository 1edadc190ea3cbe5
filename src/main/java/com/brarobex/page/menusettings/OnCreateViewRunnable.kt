/*
 * Runs after the settings view is created. If the fragment is still attached and has a view, it
 * sets flagSettingsInflated and smoothly scrolls the settings scroll view down to the bottom edge
 * of the contact-us item.
 */
package com.brarobex.page.menusettings

import androidx.appcompat.widget.AppCompatTextView
import com.brarobex.R
import com.brarobex.view.custom.DraggableScrollView

class OnCreateViewRunnable(
    private val fragment: MenuSettingsFragment
) : Runnable
{
    override fun run()
    {
        // Guards the requireView calls below, which would throw once the fragment is detached or
        // its view is gone.
        if (fragment.isAdded && fragment.view != null)
        {
            fragment.flagSettingsInflated = true

            // Прячем в самый низ
            val view = fragment
                .requireView()
                .findViewById<DraggableScrollView>(R.id.menu_settings_scrollview)

            val contactUs = fragment
                .requireView()
                .findViewById<AppCompatTextView>(R.id.menu_contact_us)

            // The target y is contactUs.bottom, the item's bottom edge in its parent's
            // coordinates.
            view.smoothScrollTo(0, contactUs.bottom)
        }
    }
}
