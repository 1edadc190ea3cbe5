/*
 * Center from centerX and centerY, which round down: left 0 and right 5 give x 2.
 */
package app.ext

import android.graphics.Point
import android.graphics.Rect

val Rect.center: Point
    get() = Point(this.centerX(), this.centerY())
