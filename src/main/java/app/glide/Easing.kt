package app.glide

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/** The motion curves of the tracking screen: standard for presses, decelerate for views coming in. */
enum class Easing(private val x1: Float, private val y1: Float, private val x2: Float, private val y2: Float) {
    STANDARD(0.4f, 0f, 0.2f, 1f),
    DECELERATE(0f, 0f, 0.2f, 1f);

    fun toInterpolator(): Interpolator = PathInterpolatorCompat.create(x1, y1, x2, y2)
}
