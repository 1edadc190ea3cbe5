/*
 * A FrameLayout whose whole drawing passes through a SquircleClipper built from a SquircleShape.
 * The corner radius comes from the SquircleFrameLayout styleable attributes and is 0 when the
 * attribute is unset.
 */
package com.brarobex.quran.ui.common

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import res.Styleables
import squircle.SquircleClipper

open class SquircleFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val attributes: TypedArray =
        context.obtainStyledAttributes(attrs, Styleables.SquircleFrameLayout, defStyleAttr, defStyleRes)
    /**
     * Property initializers run in order before init, so the radius is read before init recycles
     * the TypedArray.
     */
    private val cornerRadius: Int = attributes.getDimensionPixelSize(Styleables.SquircleFrameLayout_cornerRadius, 0)
    private val shape: SquircleShape = SquircleShape(cornerRadius)
    private val clipper: SquircleClipper = SquircleClipper(shape)

    init {
        clipper.attachTo(this)
        attributes.recycle()
        // Lets the framework call the draw() override, so clipping is applied.
        setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas) {
        clipper.draw(canvas) {
            super.draw(it)
        }
    }
}
