/*
 * Makes a view jitter by running two endless back-and-forth value animators, one feeding rotation
 * and one feeding horizontal offset. Their durations are drawn separately between 120 and 150 ms,
 * so the two motions drift out of step. start and stop are guarded by a running flag, so repeat
 * calls do nothing.
 */
package app.prayer.schedule

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.view.View
import java.lang.ref.WeakReference

class WobbleAnimator(view: View) {

    /**
     * Held weakly so the endless animators do not keep a discarded view in memory.
     */
    private val viewRef: WeakReference<View> = WeakReference(view)

    private val rotateAngle = 1f
    /**
     * Scaled by screen density, so at density 3 the offset swings between -0.03 and 0.03 px.
     */
    private val translateAmount = .01f

    private val minDuration = 120L
    private val maxDuration = 150L

    // rotation
    private val rotateAnimator = ValueAnimator.ofFloat(-1f, 1f).apply {
        duration = (minDuration..maxDuration).random()
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        val startingDuration = duration / 2
        currentPlayTime = startingDuration
    }

    // translation
    private val translateAnimator = ValueAnimator.ofFloat(
        -1f * translateAmount * view.resources.displayMetrics.density,
        translateAmount * view.resources.displayMetrics.density
    ).apply {
        duration = (minDuration..maxDuration).random()
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        val startingDuration = duration / 2
        currentPlayTime = startingDuration
    }

    /**
     * Skips updates while the view is detached or already collected, leaving its properties
     * untouched.
     */
    private val rotateListener = AnimatorUpdateListener { animation ->
        if (viewRef.get()?.isAttachedToWindow != true)
            return@AnimatorUpdateListener

        val value = animation.animatedValue as Float
        viewRef.get()?.rotation = value
    }

    private val translateListener = AnimatorUpdateListener { animation ->
        if (viewRef.get()?.isAttachedToWindow != true)
            return@AnimatorUpdateListener

        val value = animation.animatedValue as Float
        viewRef.get()?.translationX = value
    }

    private var running = false

    init {
        rotateAnimator.addUpdateListener(rotateListener)
        translateAnimator.addUpdateListener(translateListener)
    }

    fun start() {
        if (running) return
        running = true

        rotateAnimator.start()
        translateAnimator.start()
        viewRef.get()?.rotation = 0f
        viewRef.get()?.translationX = 0f
    }

    /**
     * Cancels both animators and puts the view back to zero rotation and zero offset.
     */
    fun stop() {
        if (!running) return
        running = false

        rotateAnimator.cancel()
        translateAnimator.cancel()
        viewRef.get()?.rotation = 0f
        viewRef.get()?.translationX = 0f
    }

}
