/*
 * View helpers for bitmap capture, show and hide by fade or circular reveal, keyboard control,
 * screen geometry and debounced clicks. The fade helpers set visibility at once when not animated,
 * detached or already in the target state; otherwise they animate alpha and restore it to 1 at the
 * end. circularReveal sizes its circle with computeMaxRadius and finishes through
 * RevealEndListener.
 */
@file:JvmName("ViewExtKt")

package app.ext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.hypot

fun View.captureBitmap(window: Window, callback: (Bitmap?) -> Unit) {
    // The bitmap is sized to the view, so a zero width or height makes createBitmap throw before
    // the try block.
    val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val locationOfViewInWindow = IntArray(2)
    this.getLocationInWindow(locationOfViewInWindow)
    // PixelCopy reads from the window, so the rectangle is in window coordinates: a 100x50 view at
    // (10, 20) gives (10, 20, 110, 70).
    val rectangle = Rect(
        locationOfViewInWindow[0],
        locationOfViewInWindow[1],
        locationOfViewInWindow[0] + this.width,
        locationOfViewInWindow[1] + this.height
    )

    try {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            PixelCopy.request(window, rectangle, bitmap, {
                if (it == PixelCopy.SUCCESS) callback(bitmap) else callback(null)
            }, handler)
        } else {
            // Older releases copy the drawing cache synchronously and disable the cache again
            // right after.
            isDrawingCacheEnabled = true
            callback(Bitmap.createBitmap(drawingCache))
            isDrawingCacheEnabled = false
        }
    } catch (e: Exception) {
        callback(null)
    }
}

fun View.getColor(@ColorRes colorRes: Int): Int{
    return ContextCompat.getColor(context, colorRes)
}

fun View.fadeIn(animated: Boolean = false, durationMillis: Long = 200L) {
    // Skips the fade when it is not requested, the view is detached, or the view is already fully
    // visible.
    if (!animated || !isAttachedToWindow || (visibility == View.VISIBLE && alpha == 1f)) {
        visibility = View.VISIBLE
        return
    }
    alpha = 0f
    visibility = View.VISIBLE
    animate()
        .withLayer()
        .setDuration(durationMillis)
        .alpha(1f)
        .start()
}

fun View.invisible(animated: Boolean = false, durationMillis: Long = 300L) {
    if (!animated || !isAttachedToWindow || visibility != View.VISIBLE) {
        visibility = View.INVISIBLE
        alpha = 1f
        return
    }
    alpha = 1f
    animate()
        .withLayer()
        .setDuration(durationMillis)
        .alpha(0f)
        .withEndAction {
            // Visibility switches only once the fade ends, so the view stays VISIBLE while it
            // fades out.
            visibility = View.INVISIBLE
            alpha = 1f
        }
        .start()
}

fun View.hide(animated: Boolean = false, durationMillis: Long = 200L) {
    // Goes straight to GONE unless animating an attached view that is visible or still partly
    // faded.
    if (!animated || !isAttachedToWindow || (visibility != View.VISIBLE && alpha == 1f)) {
        visibility = View.GONE
        alpha = 1f
        return
    }
    alpha = 1f
    animate()
        .withLayer()
        .setDuration(durationMillis)
        .alpha(0f)
        .withEndAction {
            // A view detached during the fade is left as it is, with its faded alpha.
            if (!isAttachedToWindow) return@withEndAction
            visibility = View.GONE
            alpha = 1f
        }
        .start()
}

fun View.circularReveal(visibility: Int, duration: Long, x: Float, y: Float, onAnimationEnd: () -> Unit) {
    // The animation is built 50 ms after the call, so width, height and the radius come from the
    // view at that time.
    postDelayed({
        val isHiding = visibility == View.INVISIBLE

        val maxRadius = computeMaxRadius(x, y)
        // Hiding shrinks the circle from the full radius to 0; any other visibility grows it from
        // 0 to the full radius.
        val startRadius = if (isHiding) maxRadius else 0f
        val endRadius = if (isHiding) 0f else maxRadius
        ViewAnimationUtils.createCircularReveal(this, x.toInt(), y.toInt(), startRadius, endRadius).apply {
            this.duration = duration
            interpolator = FastOutSlowInInterpolator()

            addListener(RevealEndListener(isHiding, this@circularReveal, onAnimationEnd))

            // A revealed view is made visible before start so the growing circle is drawn; a
            // hiding view stays visible until RevealEndListener sets INVISIBLE.
            if (!isHiding) this@circularReveal.visibility = View.VISIBLE
            start()
        }
    }, 50L)
}

fun View.computeMaxRadius(x: Float, y: Float): Float {
    // Takes the distances from (x, y) to the four corners; the largest covers the whole view. For
    // a 300x400 view with x = 0, y = 0, the far corner gives 500.
    val d1 = hypot(x.toDouble(), y.toDouble()).toFloat()
    val d2 = hypot((width - x).toDouble(), y.toDouble()).toFloat()
    val d3 = hypot(x.toDouble(), (height - y).toDouble()).toFloat()
    val d4 = hypot((width - x).toDouble(), (height - y).toDouble()).toFloat()
    return listOf(d1, d2, d3, d4).maxOrNull()!!
}

fun View.getScreenBounds(): Rect {
    val locationOfViewInWindow = IntArray(2)
    this.getLocationOnScreen(locationOfViewInWindow)
    return Rect(
        locationOfViewInWindow[0],
        locationOfViewInWindow[1],
        locationOfViewInWindow[0] + this.width,
        locationOfViewInWindow[1] + this.height
    )
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    requestFocusFromTouch()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Shows the keyboard for whichever view inside this one took focus, or for this view itself.
    imm.showSoftInput(findFocus() ?: this, InputMethodManager.SHOW_FORCED)
}

val View.absX: Int
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location[0]
    }

val View.absY: Int
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location[1]
    }

fun removeFromParent(view: View?) {
    view ?: return
    val parent = view.parent as? ViewGroup ?: return

    parent.removeView(view)
}

fun View.getDimensionPixelSize(@DimenRes dimenRes: Int): Int{
    // Truncates the pixel value toward zero, so 12.7 px becomes 12.
    return context.resources.getDimension(dimenRes).toInt()
}

fun View.getDimen(@DimenRes dimenRes: Int): Float {
    return context.resources.getDimension(dimenRes)
}

/**
 * Prevents user from making repetitive clicks on slow devices in a short period of time
 * @param debounceTime min time between 2 clicks
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setOnSingleClickListenerWithPoint(debounceTime: Long = 200, action: (View, PointF) -> Unit) {
    // The touch listener stores the raw screen point of each ACTION_DOWN, and the click listener
    // passes that same PointF instance to action.
    val rawCoordinates = PointF()
    var canClick = AtomicBoolean(true)

    setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) rawCoordinates.set(
            event.rawX,
            event.rawY
        )
        false
    }

    setOnClickListener {
        // getAndSet lets only the first click through until debounceTime passes; with the default
        // 200, a second click 100 ms later is ignored.
        if (canClick.getAndSet(false)) {
            postDelayed({
                canClick.set(true)
            }, debounceTime)

            action(this, rawCoordinates)
        }
    }
}

val View.bitmap: Bitmap
    get() {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            translate(-scrollX.toFloat(), -scrollY.toFloat())
            // Fills with white first, so transparent parts of the view come out white.
            drawColor(Color.WHITE)
            draw(this)
        }
        return bitmap
    }

fun toBitmap(view: View): Bitmap = view.bitmap

val View.screenBounds: Rect
    @JvmName("readScreenBounds") get() = getScreenBounds()

fun View.hideView(animated: Boolean = false) = hide(animated)

fun hideView(view: View) = view.hide()

fun View.showView(animated: Boolean = false) = fadeIn(animated)

fun showView(view: View) = view.fadeIn()
