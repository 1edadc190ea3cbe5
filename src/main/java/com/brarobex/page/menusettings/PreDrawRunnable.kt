/*
 * Pre-draw callback that starts the postponed enter transition on the fragment reached through its
 * Glide listener.
 */
package com.brarobex.page.menusettings

import android.view.View

internal class PreDrawRunnable(private val view: View, private val listener: PostponedTransitionListener) : Runnable {

    override fun run() {
        listener.fragment.startPostponedEnterTransition()
    }

}
