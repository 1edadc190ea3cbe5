/*
 * Adapts three optional lambdas to an Animation.AnimationListener, so callers pass only the
 * callbacks they need; each omitted callback defaults to doing nothing.
 */
package com.brarobex.utils.extensions

import android.view.animation.Animation

/** Replaces any listener with one that calls the given actions. */
fun Animation.setAnimationListener(
    onStart: (Animation) -> Unit = {},
    onEnd: (Animation) -> Unit = {},
    onRepeat: (Animation) -> Unit = {}
) = setAnimationListener(object : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = onStart(animation)
    override fun onAnimationEnd(animation: Animation) = onEnd(animation)
    override fun onAnimationRepeat(animation: Animation) = onRepeat(animation)
})
