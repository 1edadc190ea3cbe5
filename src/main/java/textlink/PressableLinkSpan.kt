/*
 * Draws a clickable span underlined in the paint's link color, using half that color's alpha while
 * isPressed is set; for example, alpha 255 becomes 127.
 */
package textlink

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.core.graphics.ColorUtils

abstract class PressableLinkSpan : ClickableSpan() {
    var isPressed = false

    override fun updateDrawState(ds: TextPaint) {
        val halfAlpha = Color.alpha(ds.linkColor) / 2
        ds.color = if (isPressed) {
            ColorUtils.setAlphaComponent(ds.linkColor, halfAlpha)
        } else {
            ds.linkColor
        }
        ds.isUnderlineText = true
    }
}
