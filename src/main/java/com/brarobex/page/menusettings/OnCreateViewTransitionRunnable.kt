/*
 * Turns on animation of CHANGING layout transitions for the inflated view, but only while the
 * fragment is still attached and has a view.
 */
package com.brarobex.page.menusettings

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup
import app.settings2.MenuSettingsFragment

class OnCreateViewTransitionRunnable(
    private val fragment: MenuSettingsFragment,
    private val inflated: View
) : Runnable
{
    override fun run()
    {
        // Inflated must be a ViewGroup with a non-null layoutTransition, or the cast or the call
        // throws.
        if (fragment.isAdded && fragment.view != null)
        {
            // enable layout changing animation
            (inflated as ViewGroup)
                .layoutTransition
                .enableTransitionType(LayoutTransition.CHANGING)
        }
    }
}
