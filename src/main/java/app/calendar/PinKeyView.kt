/*
 * Draws one calendar day cell: concentric rings in a square at the bottom, with a small filled
 * circle and the day label above them. Clicking the cell passes its id to a callback. bind copies
 * a Day into the label, id and paint colours, and turns drawing off when the day lacks info or an
 * id. onSizeChanged derives all geometry from the width and height, and onDraw only paints. Touch
 * down and touch up or cancel run a scale-and-fade animation around the view centre, and the
 * release animation afterwards puts the pivot back.
 */
package app.calendar

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.animation.addListener
import app.calendar.TrackingCellData.Day
import clicks.onClick
import app.ext.animateFloat
import app.ext.density
import app.ext.frameLayoutParams
import app.glide.Easing

class PinKeyView(
    context: Context,
    private val colors: IntArray,
    private val onKeyPress: (String) -> Unit
) : View(context) {

    init {
        layoutParams = frameLayoutParams(MATCH_PARENT, MATCH_PARENT)
        // The callback fires only once an id has been bound.
        onClick { value?.also(onKeyPress) }
    }


    /**
     * These are read once at construction, and finished or cancelled release animations restore
     * them.
     */
    private var originPivotX = pivotX
    private var originPivotY = pivotY
    private var pressAnimator: AnimatorSet? = null

    private fun animatePress(pressed: Boolean) {
        // Cancelling the running set first stops two animators from competing for alpha and scale.
        pressAnimator?.cancel()
        pressAnimator = null
        // Pressing shrinks and fades the cell around its own centre.
        pivotX = width * 0.5f
        pivotY = height * 0.5f

        AnimatorSet().also { set ->
            set.playTogether(
                listOf(
                    animateFloat(ALPHA, if (pressed) 0.8f else 1.0f),
                    animateFloat(SCALE_X, if (pressed) 0.8f else 1.0f),
                    animateFloat(SCALE_Y, if (pressed) 0.8f else 1.0f)
                )
            )
            set.interpolator = Easing.STANDARD.toInterpolator()
            set.duration = if (pressed) 200L else 180L
            set.addListener(onEnd = {
                pressAnimator = null
                if (!pressed) {
                    pivotX = originPivotX
                    pivotY = originPivotY
                }
            })
            set.addListener(onCancel = {
                pressAnimator = null
                if (!pressed) {
                    pivotX = originPivotX
                    pivotY = originPivotY
                }
            })
            set.start()
            pressAnimator = set
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // This runs before super, so the animation plays whether or not the click handling
            // consumes the event.
            MotionEvent.ACTION_DOWN -> animatePress(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animatePress(false)
        }
        return super.dispatchTouchEvent(ev)
    }


    fun bind(data: Day) {
        value = data.id
        label = data.day
        isEnabled = data.isEnabled

        if (data.info == null || data.id == null) {
            // onDraw is skipped, but value and label are still updated, so a day with an id and no
            // info stays clickable.
            setWillNotDraw(true)
        } else {
            setWillNotDraw(false)

            data.info.forEachIndexed { i, isActive ->
                val colorIndex = if (isActive) i else 5
                dotPaints[i].color = colors[colorIndex]
                filled[i] = isActive
            }

            labelPaint.color = if (data.isToday) colors[8] else colors[7]

            // Colour 0 is fully transparent, so the circle shows only for today or when every info
            // entry is active.
            fillPaint.color = when {
                data.isToday          -> colors[6]
                data.info.all { it } -> colors[5]
                else                  -> 0
            }
        }

        postInvalidate()
    }

    // FIELDS
    // -----------------------------------------------------------------------------------------------------------------

    private val dotPaints = List(7) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            color = colors[5]
        }
    }

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isSubpixelText = true
        textAlign = Paint.Align.CENTER
        textSize = density * 11f
        style = Paint.Style.FILL
        color = colors[7]
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0
    }

    private val dotCenter = PointF()
    private val labelPosition = PointF()
    private val circleRadius = density * 12f
    private val circleCenter = PointF()

    private val dotRadii = MutableList(5) { 0f }
    private val filled = BooleanArray(5) { true }

    private var value: String? = null
    private var label: String = "-"


    // LIFECYCLE
    // -----------------------------------------------------------------------------------------------------------------


    // The width spec plus room for the circle is passed as the height spec.
    override fun onMeasure(wSpec: Int, hSpec: Int) = super.onMeasure(
        wSpec, wSpec + (circleRadius * 2.718f).toInt()
    )

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        // With w=100, strokeSize is 5.77 and roundSize is 1.92, so the ring radii are 7.69 × (i +
        // 0.5): 3.85, 11.54, 19.23, 26.92 and 34.62.
        val strokeSize = 0.076923f * w * 0.75f
        val roundSize = 0.025641f * w * 0.75f
        val dotCX = w * 0.5f
        // The rings are centred in a w-by-w square at the bottom. The label circle's centre sits
        // one circleRadius above that square's top.
        val dotCY = h - w * 0.5f
        val circCY = dotCY - dotCX - circleRadius

        dotCenter.set(dotCX, dotCY)
        labelPosition.set(dotCX, circCY - (labelPaint.descent() + labelPaint.ascent()) / 2)
        circleCenter.set(dotCX, circCY)

        dotPaints.forEach { it.strokeWidth = strokeSize }
        dotRadii.indices.forEach { i -> dotRadii[i] = (roundSize + strokeSize) * (i + 0.5f) }
    }

    override fun onDraw(c: Canvas) {
        // One ring is drawn per radius, using the first five ring paints.
        for (i in 0 until 5) {
            c.drawCircle(dotCenter.x, dotCenter.y, dotRadii[i], dotPaints[i])
        }
        c.drawCircle(circleCenter.x, circleCenter.y, circleRadius, fillPaint)
        c.drawText(label, labelPosition.x, labelPosition.y, labelPaint)
    }
}
