/*
 * Lambda wrappers over Animation.AnimationListener; each call replaces whatever listener the
 * animation had.
 */
package app.ext

import android.view.animation.Animation

/**
 * One-shot: action runs on the first end only, and start and repeat are ignored.
 */
inline fun Animation.setOnAnimationEnd(crossinline action: () -> Unit) {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            action()

            // The listener is removed only after the action has run.
            setAnimationListener(null)
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    })
}

/**
 * Default no-op lambdas let callers pass only the events they need. Each lambda receives a
 * nullable Animation, and the animation is returned for chaining.
 */
fun Animation.setAnimationCallbacks(
    repeat: Animation?.() -> Unit = {},
    start: Animation?.() -> Unit = {},
    end: Animation?.() -> Unit = {}
) = apply {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) = animation.repeat()

        override fun onAnimationStart(animation: Animation?) = animation.start()

        override fun onAnimationEnd(animation: Animation?) = animation.end()
    })
}
