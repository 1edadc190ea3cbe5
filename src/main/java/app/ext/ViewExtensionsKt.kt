package app.ext

import android.animation.ObjectAnimator
import android.content.Context
import android.util.Property
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.q3_2
import androidx.recyclerview.widget.RecyclerView
import nc.b_2

/**
 * Creates the RecyclerView and applies init before returning it.
 */
inline fun Context.recyclerView(init: RecyclerView.() -> Unit) = RecyclerView(this).also(init)

inline fun <reified T : View> T.animateFloat(property: Property<T, Float>, vararg values: Float): ObjectAnimator =
    ObjectAnimator.ofFloat(this, property, *values)

/**
 * Gravity defaults to NO_GRAVITY.
 */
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
 * Both sides are off by default, so a call with no arguments does nothing.
 */
inline fun <reified T : View> T.applySystemBarInsets(top: Boolean = false, bottom: Boolean = false) {
    if (top) b_2.i.a()
        .l(q3_2.m_2.g())
        .a(this)

    if (bottom) b_2.i.a()
        .j(q3_2.m_2.f())
        .a(this)
}
