package com.brarobex.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Root of the main screen: reports vertical drags to its listener before the children see them.
 * A drag is [SwipeEvent.action] 0 when it goes up and 1 when it goes down; it is reported with
 * [SwipeEvent.direction] 4 when it starts, 5 while it moves and 6 when the finger lifts, the last
 * one with the vertical velocity in pixels per second. The position is the finger's Y on screen.
 * While the listener takes a drag (returns true at its start), the children get no touches.
 */
class SwipeableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun interface SwipeListener {
        fun onSwipe(event: SwipeEvent): Boolean
    }

    data class SwipeEvent(val action: Int, val direction: Int, val position: Float, val velocity: Float? = null)

    private var listener: SwipeListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragAction = -1
    private var velocityTracker: VelocityTracker? = null

    fun setOnSwipeListener(listener: SwipeListener?) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                dragAction = -1
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain().apply { addMovement(ev) }
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(ev)
                val dx = ev.rawX - downX
                val dy = ev.rawY - downY
                if (dragAction < 0 && abs(dy) > touchSlop && abs(dy) > abs(dx)) {
                    val action = if (dy < 0) 0 else 1
                    if (listener?.onSwipe(SwipeEvent(action, 4, ev.rawY)) == true) {
                        dragAction = action
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (dragAction < 0) return super.onTouchEvent(ev)
        velocityTracker?.addMovement(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> listener?.onSwipe(SwipeEvent(dragAction, 5, ev.rawY))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val tracker = velocityTracker
                tracker?.computeCurrentVelocity(1000)
                listener?.onSwipe(SwipeEvent(dragAction, 6, ev.rawY, tracker?.yVelocity ?: 0f))
                dragAction = -1
                tracker?.recycle()
                velocityTracker = null
            }
        }
        return true
    }
}
