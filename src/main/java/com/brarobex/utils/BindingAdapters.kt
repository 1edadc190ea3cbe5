/*
 * Data binding adapter that gives an image button an animated vector icon and starts it. When the
 * animation ends, a fresh icon for the new state replaces it, so the button rests on a still
 * frame.
 */
package com.brarobex.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.databinding.BindingAdapter
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.brarobex.R

@BindingAdapter("isPlaying")
fun setIsPlaying(view: View, isPlaying: Boolean) {
    // Views other than AppCompatImageButton are ignored without any change.
    if (view !is AppCompatImageButton) return

    val ctx = view.context

    // Animate the transition first, then settle on the icon for the new state
    val icon = getIcon(ctx, !isPlaying)
    view.setImageDrawable(icon)
    icon?.let {
        Log.d("playPause", "anim start")
        it.start()
        it.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                Log.d("playPause", "anim end")
                // The settled icon is created new and never started, so it shows its first frame.
                view.setImageDrawable(getIcon(view.context, isPlaying))
            }
        })
    }
}

/**
 * true gives the pause-to-play animation resource and false the play-to-pause one. The result is
 * nullable because create returns null when loading fails.
 */
private fun getIcon(ctx: Context, isPlaying: Boolean): AnimatedVectorDrawableCompat? {
    return if (isPlaying) AnimatedVectorDrawableCompat.create(ctx, R.drawable.ic_pause_play_anim)
    else AnimatedVectorDrawableCompat.create(ctx, R.drawable.ic_play_pause_anim)
}
