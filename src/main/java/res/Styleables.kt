/*
 * For each of the two squircle layouts, gives its attribute array and the index of its
 * cornerRadius attribute within a TypedArray read from that array.
 */
package res

import com.brarobex.R

/** The Quran views' styleable attributes (res/values/attrs_quran.xml). */
object Styleables {
    val SquircleFrameLayout: IntArray = R.styleable.SquircleFrameLayout
    val SquircleFrameLayout_cornerRadius = R.styleable.SquircleFrameLayout_cornerRadius
    val SquircleLinearLayout: IntArray = R.styleable.SquircleLinearLayout
    val SquircleLinearLayout_cornerRadius = R.styleable.SquircleLinearLayout_cornerRadius
}
