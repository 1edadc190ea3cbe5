/*
 * Small builders for views, layout params and animators, plus padding for system bar insets.
 */
package app.ext

import android.animation.ObjectAnimator
import android.content.Context
import android.util.Property
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import dev.chrisbanes.insetter.Insetter

inline fun Context.recyclerView(init: RecyclerView.() -> Unit) = RecyclerView(this).also(init)

/**
 * Each value is a keyframe for the property; for example, View.ALPHA with 0f and 1f fades the view
 * in.
 */
inline fun <reified T : View> T.animateFloat(property: Property<T, Float>, vararg values: Float): ObjectAnimator =
    ObjectAnimator.ofFloat(this, property, *values)

inline fun frameLayoutParams(
    width: Int,
    height: Int,
    gravity: Int = Gravity.NO_GRAVITY
) = FrameLayout.LayoutParams(width, height, gravity)

inline fun linearLayoutParams(
    width: Int,
    height: Int,
    weight: Float
) = LinearLayout.LayoutParams(width, height, weight)

/**
 * top adds the status bar height to the top padding, and bottom adds the navigation bar height to
 * the bottom padding. Each uses its own Insetter, and with both false nothing is applied.
 */
inline fun <reified T : View> T.applySystemBarInsets(top: Boolean = false, bottom: Boolean = false) {
    if (top) Insetter.builder()
        .paddingTop(WindowInsetsCompat.Type.statusBars(), false)
        .applyToView(this)

    if (bottom) Insetter.builder()
        .paddingBottom(WindowInsetsCompat.Type.navigationBars(), false)
        .applyToView(this)
}
