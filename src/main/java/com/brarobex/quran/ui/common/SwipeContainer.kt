/*
 * A FrameLayout that lets the user pull its first child upward once a RecyclerView child can
 * scroll no further down, drawing everything shifted by a spring-backed dragOffset. onTouchEvent
 * feeds the movement through applyDrag, which damps it and fires haptics at the dp(110) threshold.
 * If the pull is released past that threshold, releaseSwipe snapshots the child and springs the
 * snapshot off the top while the real child follows up from below. The delegate is told of
 * progress, release and settling. A shorter pull springs back to 0.
 */
package com.brarobex.quran.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView

class SwipeContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), Density {

    /**
     * Callbacks for the release sequence; only onReleased must be implemented, and the other two
     * default to no-ops.
     */
    interface SwipeDelegate {
        fun onProgress(value: Float) {}
        fun onReleased()
        fun onSettled() {}
    }

    /**
     * When false, both touch handlers defer entirely to FrameLayout.
     */
    var canSwipe = true

    /**
     * lastY is the previous pointer y, used for per-move deltas; downY is the gesture origin,
     * which decides the pull direction in onTouchEvent.
     */
    private var lastY = 0f
    private var downY = 0f

    private var snapshot: Bitmap? = null

    var pullIndicator: Drawable? = null

    var releasePullIndicator: Drawable? = null

    var delegate: SwipeDelegate? = null

    private var dragged = false
    private var releasing = false

    /**
     * The vertical draw offset, negative while pulled up. Every set invalidates. While releasing,
     * it also reports progress toward the spring's final position: with height 1000 and a pull of
     * 150, the ratio starts at 150/1150 ≈ 0.13 and reaches 1.
     */
    private val dragOffset: SpringValueHolder = object : SpringValueHolder() {
        override fun setValue(value: Float) {
            super.setValue(value)
            if (releasing) {
                val progress = (value / releaseSpring.spring.finalPosition).coerceIn(0f, 1f)
                Log.d("SwipeContainer","progress: ${value / releaseSpring.spring.finalPosition}")
                delegate?.onProgress(progress)
            }
            invalidate()
        }
    }

    /**
     * Drives dragOffset for both release and spring-back. After either one, the end listener
     * clears the snapshot and resets the child's translation and the offset together, so nothing
     * jumps. Then it calls onSettled.
     */
    private val releaseSpring: SpringAnimation = SpringAnimation(dragOffset, SpringValueHolder.VALUE).also {
        it.addEndListener { _, _, _, _ ->
            releasing = false
            snapshot = null
            releasePullIndicator = null
            getChildAt(0).translationY = 0f
            dragOffset.value = 0f
            delegate?.onSettled()
        }
    }

    private val settleRunnable = Runnable { releaseSpring.start() }

    private val indicatorScale = object : SpringValueHolder(1f) {
        override fun setValue(value: Float) {
            super.setValue(value)
            invalidate()
        }
    }

    private val hapticSpring = SpringAnimation(indicatorScale, SpringValueHolder.VALUE).also {
        it.setMinimumVisibleChange(0.01f)
    }

    /**
     * A critically damped spring to 0 with no start velocity, started later through the view's
     * message queue.
     */
    private fun springBack() {
        val params = SpringForce(0f)
        params.setDampingRatio(1f)
        params.setStiffness(200f)
        releaseSpring.setSpring(params)
        releaseSpring.setStartVelocity(0f)
        post(settleRunnable)
    }

    private fun drawPullIndicator(canvas: Canvas) {
        val saved = canvas.save()
        try {
            // The indicator captured at release wins over pullIndicator. If both are null the
            // method returns, and the finally block still restores the canvas.
            val pullIndicator = releasePullIndicator ?: this.pullIndicator ?: return
            val centerX = (measuredWidth / 2).toFloat()
            // Centred horizontally just below the bottom edge; the dispatchDraw translation by
            // dragOffset lifts it into view as the content moves up.
            val centerY = measuredHeight + pullIndicator.intrinsicHeight * 0.5f
            // progress = dragOffset / -140dp, starts small, scales up when pulled
            val dragPercent = (-dragOffset.value / dp(140)).coerceIn(0f, 1f)
            // Example: with indicatorScale at 1 and dragOffset at -dp(70), dragPercent is 0.5 and
            // scale is 0.75.
            val scale = indicatorScale.value * (0.5f + dragPercent * 0.5f) // Start at 50% size

            val scaleSaved = canvas.save()
            canvas.translate(centerX, centerY)
            canvas.scale(scale, scale)
            canvas.translate(-pullIndicator.intrinsicWidth / 2f, -pullIndicator.intrinsicHeight / 2f)
            pullIndicator.draw(canvas)
            canvas.restoreToCount(scaleSaved)
        } finally {
            canvas.restoreToCount(saved)
        }
    }

    private fun releaseSwipe() {
        val value = Math.abs(dragOffset.value)
        releasing = true

        // Captured before the child is moved, so the snapshot shows what was on screen.
        snapshot = getChildAt(0).drawToBitmap()
        releasePullIndicator = pullIndicator

        // Hide the original content and show snapshot
        getChildAt(0).let {
            // The child's on-screen top is dragOffset + measuredHeight + value. That equals
            // measuredHeight at the start offset of -value and 0 at the spring target, so the
            // child slides in as the snapshot leaves.
            it.translationY = measuredHeight + value
            (it as? RecyclerView)?.scrollToPosition(0)
        }
        invalidate()

        delegate?.onReleased()

        val params = SpringForce(-measuredHeight.toFloat() - value)
        params.setDampingRatio(1f)
        params.setStiffness(200f)
        releaseSpring.setSpring(params)
        postDelayed(settleRunnable, 100)
    }

    private fun applyDrag(dy: Float) {
        val dragDistance = Math.abs(dragOffset.value)

        // Dampening eases from 0.65 to 0.45 to 0.05 as the drag grows
        val dampening = when {
            dragDistance < dp(110) -> {
                val t = dragDistance / dp(110)
                0.65f * (1 - t) + 0.45f * t
            }
            dragDistance < dp(160) -> {
                // Example: halfway through this band t is 0.5 and the factor is 0.25; beyond
                // dp(160), each unit of finger movement adds only 0.05.
                val t = (dragDistance - dp(110)) / dp(50)
                0.45f * (1 - t) + 0.05f * t
            }
            else -> 0.05f
        }
        dragOffset.value = dragOffset.value + dy * dampening
        setDragged(Math.abs(dragOffset.value) > dp(110))
    }

    private fun setDragged(value: Boolean) {
        if (dragged == value) return
        dragged = value

        if (value) {
            // Just crossed threshold
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING or HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
            val params = SpringForce(1f)
            params.setDampingRatio(0.75f)
            params.setStiffness(600f)
            hapticSpring.setSpring(params)
            // The start velocity makes indicatorScale overshoot 1 and settle back, so the
            // indicator bounces with the haptic tick.
            hapticSpring.setStartVelocity(dpFloat(4f))
            hapticSpring.start()
        } else {
            // VIRTUAL_KEY_RELEASE exists from API 27 (O_MR1); earlier versions reuse VIRTUAL_KEY.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY_RELEASE, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING or HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
            } else {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING or HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val saved = canvas.save()
        canvas.translate(0f, dragOffset.value)
        super.dispatchDraw(canvas)
        // Drawn after the children and inside the same translation, so the snapshot covers the
        // moved child and moves with the offset.
        snapshot?.let { b ->
            canvas.drawBitmap(b, 0f, 0f, null)
        }
        if (dragOffset.value < 0f) {
            drawPullIndicator(canvas)
        }
        canvas.restoreToCount(saved)
    }

    // Only intercepting if we see the scroll has reached its end
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (releasing) return false
        if (!canSwipe) return super.onInterceptTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                lastY = ev.y
                return super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                val secondScroll = getChildAt(0)
                val dy = ev.y - lastY
                if (secondScroll is RecyclerView) {
                    if (secondScroll.childCount == 0) {
                        return super.onInterceptTouchEvent(ev)
                    }
                    // Intercepts only when the list has items, cannot scroll further down, and the
                    // finger has not moved down. lastY still holds the DOWN position here, so dy
                    // is the movement since touch down. Resetting downY and lastY starts the drag
                    // from this point.
                    return if (!(secondScroll as RecyclerView).canScrollVertically(1)) {
                        if (dy > 0) {
                            return super.onInterceptTouchEvent(ev);
                        } else {
                            downY = ev.y
                            lastY = ev.y
                            true
                        }
                    } else {
                        super.onInterceptTouchEvent(ev)
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Ignored, so a scrolling child cannot stop this container from intercepting later moves.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (releasing) return false
        if (!canSwipe) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                lastY = event.y
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val currentY = event.y
                // The finger is above the gesture origin, so the damped delta since the last event
                // is applied.
                if (currentY - downY < 0) {
                    val dy = currentY - lastY
                    lastY = currentY
                    applyDrag(dy)
                } else {
                    // At or below the origin, the offset snaps to 0 and the event goes to the
                    // RecyclerView so it can scroll.
                    dragOffset.value = 0f
                    val secondScroll = getChildAt(0)
                    if (secondScroll is RecyclerView) {
                        secondScroll.dispatchTouchEvent(event)
                    }
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Past dp(110) the pull is released; otherwise it springs back, which also ends in
                // onSettled through releaseSpring's end listener.
                if (Math.abs(dragOffset.value) > dp(110)) {
                    releaseSwipe()
                } else {
                    springBack()
                }
                return false
            }
        }
        return super.onTouchEvent(event)
    }
}
