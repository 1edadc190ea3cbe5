/*
 * Extension functions on View cover visibility toggling, a delayed circular reveal or hide
 * animation, screen coordinates, a throttled click listener that reports the touch point, resource
 * and theme lookups, and copying the view's pixels into a bitmap. The circular animation uses
 * getMaxRadius so its circle covers the whole view from the chosen centre. The point-reporting
 * click helper links a touch listener and a click listener through one shared PointF and flag, and
 * it replaces any touch and click listeners already set on the view.
 */
package com.brarobex.utils.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewAnimationUtils
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.hypot

fun View.onClick(func: () -> Unit) {
    this.setOnClickListener { func() }
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/**
 * Only View.INVISIBLE counts as hiding, so any other value, GONE included, runs a reveal. The work
 * is posted 50 ms later, when the view has presumably been laid out.
 */
fun View.withCircularAnimation(@Visibility _visibility: Int, _duration: Long = 500, x: Float = pivotX, y: Float = pivotY, onAnimationEnd: () -> Unit = {}) {
    postDelayed({
        val isHide = (_visibility == View.INVISIBLE)
        val maxRadius = getMaxRadius(x, y)
        // Hiding shrinks the circle from the farthest-corner radius down to zero, and revealing
        // grows it the other way.
        val startRadius = if(isHide) maxRadius else 0f
        val endRadius = if(isHide) 0f else maxRadius
        val animator = ViewAnimationUtils
                .createCircularReveal(
                        this,
                        x.toInt(),
                        y.toInt(),
                        startRadius,
                        endRadius
                )
        animator.duration = _duration
        animator.interpolator = FastOutSlowInInterpolator()
        animator.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // INVISIBLE is applied only after the shrink ends, so the view stays drawn
                        // while it animates.
                        if(isHide)
                            this@withCircularAnimation.visibility = View.INVISIBLE
                        onAnimationEnd()

                    }
                }
        )
        // A reveal must make the view visible before the animator starts, or nothing would be
        // seen.
        if (!isHide)
            this.visibility = View.VISIBLE
        animator.start()
    }, 50)
}

/**
 * Returns the distance from (x, y) to the farthest corner. For example, a 100×50 view with the
 * point at (0, 0) gives the bottom-right corner, hypot(100, 50) ≈ 111.8.
 */
fun View.getMaxRadius(x: Float = pivotX, y: Float = pivotY): Float {
    val tLeft = hypot(x.toDouble(), y.toDouble()).toFloat()
    val tRight = hypot((width - x).toDouble(), y.toDouble()).toFloat()
    val bLeft = hypot(x.toDouble(), (height - y).toDouble()).toFloat()
    val bRight = hypot((width - x).toDouble(), (height - y).toDouble()).toFloat()

    return listOf(tLeft, tRight, bLeft, bRight).maxOrNull()!!
}


fun View.absX(): Int {
    val array = IntArray(2)
    this.getLocationOnScreen(array)
    return array[0]
}

fun View.absY(): Int {
    val array = IntArray(2)
    this.getLocationOnScreen(array)
    return array[1]
}

/**
 * @param action функция, которая будет вызвана с последними координатами, по которым производилось нажатие
 */
fun View.setOnSingleClickListenerWithPoint(intervalMs: Long = 200, action: (PointF) -> Unit) {
    // One PointF is reused, so action always gets the same object, and later touches overwrite it.
    val coordinate = PointF()
    val canClick = AtomicBoolean(true)
    this.setOnTouchListener { _, motionEvent ->
        if (motionEvent.action == MotionEvent.ACTION_DOWN) coordinate.set(motionEvent.rawX, motionEvent.rawY)
        // Returning false leaves the event unconsumed, so normal click handling still fires.
        false
    }
    this.setOnClickListener {
        // getAndSet lets only the first click through and drops the rest until the delayed reset
        // runs, intervalMs later.
        if (canClick.getAndSet(false)) {
            this.postDelayed({ canClick.set(true) }, intervalMs)
            action(coordinate)
        }
    }
}

fun View.getColor(id: Int) = ContextCompat.getColor(this.context, id)

fun View.getDimen(id: Int) = this.context.resources.getDimension(id)

fun View.getDimenInt(id: Int) = this.context.resources.getDimension(id).toInt()

fun View.themeColor(themeAttrId: Int): Int {
    val styledAttributes = context.obtainStyledAttributes(intArrayOf(themeAttrId))
    // DKGRAY is used when the attribute gives no colour. The TypedArray must be recycled after
    // reading.
    val color = styledAttributes.getColor(0, Color.DKGRAY)
    styledAttributes.recycle()
    return color
}


/**
 * On API 26 and above, the callback runs asynchronously through the view's handler. Otherwise it
 * runs synchronously. A failed copy or a caught exception yields null.
 */
fun View.getBitmap(window: Window, callback: (bitmap: Bitmap?) -> Unit) {
    val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val location = IntArray(2).apply { getLocationInWindow(this) }
    // The rect is in window coordinates, which is what PixelCopy reads from the window.
    val rect = Rect(location[0], location[1], location[0] + width, location[1] + height)

    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PixelCopy.request(window, rect, bitmap, { copyResult ->
                if (copyResult == PixelCopy.SUCCESS) {
                    callback(bitmap)
                }
                else
                    callback(null)
            }, handler)
        } else {
            isDrawingCacheEnabled = true
            // The drawing cache is copied so the bitmap remains valid after the cache is disabled.
            callback(Bitmap.createBitmap(drawingCache))
            isDrawingCacheEnabled = false
        }
    } catch (e: Exception) {
        callback(null)
    }
}
