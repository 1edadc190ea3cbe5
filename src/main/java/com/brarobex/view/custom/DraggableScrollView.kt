package com.brarobex.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.ScrollView
import kotlin.math.abs

/**
 * Vertical scroll view that also reports horizontal drags (the settings panel is swiped away with
 * one). A drag starts when the finger moves sideways past the touch slop and the listener accepts
 * it; until it ends the view scrolls no more.
 */
class DraggableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    interface OnDragScrollViewListener {
        /** Returns false to refuse the drag, so the touch goes on as a scroll or a click. */
        fun onDragStart(event: MotionEvent): Boolean

        fun onDrag(event: MotionEvent)

        /** velocity: horizontal, in pixels per second, negative to the left. */
        fun onDragEnd(event: MotionEvent, velocity: Float)
    }

    private var listener: OnDragScrollViewListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var refused = false
    private var velocityTracker: VelocityTracker? = null

    fun setOnDragScrollViewListener(listener: OnDragScrollViewListener?) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                dragging = false
                refused = false
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain().also { it.addMovement(ev) }
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(ev)
                if (startsDrag(ev)) return true
            }
        }
        return dragging || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_MOVE && !dragging) startsDrag(ev)
        if (!dragging) return super.onTouchEvent(ev)
        velocityTracker?.addMovement(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> listener?.onDrag(ev)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val tracker = velocityTracker
                tracker?.computeCurrentVelocity(1000)
                dragging = false
                listener?.onDragEnd(ev, tracker?.xVelocity ?: 0f)
                tracker?.recycle()
                velocityTracker = null
            }
        }
        return true
    }

    private fun startsDrag(ev: MotionEvent): Boolean {
        if (dragging || refused) return dragging
        val dx = abs(ev.rawX - downX)
        val dy = abs(ev.rawY - downY)
        if (dx > touchSlop && dx > dy) {
            dragging = listener?.onDragStart(ev) == true
            refused = !dragging
        }
        return dragging
    }
}
