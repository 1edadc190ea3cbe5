/*
 * Glide callback that resumes the fragment's postponed enter transition once an image load ends,
 * at once on failure or at the parent's next pre-draw on success.
 */
package com.brarobex.page.menusettings

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.settings2.MenuSettingsFragment

internal class PostponedTransitionListener(val fragment: MenuSettingsFragment, private val view: View) : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        (view.parent as ViewGroup).run {
            // The one-shot listener fires once before the parent's next draw and then unregisters,
            // so the transition starts after the loaded image is laid out.
            OneShotPreDrawListener.add(this, PreDrawRunnable(this, this@PostponedTransitionListener))
        }
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // Returning false leaves failure handling to Glide; the postponed transition still starts here.
        fragment.startPostponedEnterTransition()
        return false
    }
}
