package squircle

import android.graphics.Canvas
import android.graphics.Path
import android.view.View
import com.brarobex.quran.ui.common.SquircleShape

/** Clips a view's drawing to a squircle of the view's size, rebuilt whenever the view is laid out anew. */
class SquircleClipper(private val shape: SquircleShape) {
    private var path: Path? = null

    fun attachTo(view: View) {
        view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            path = shape.path(v.width.toFloat(), v.height.toFloat())
        }
    }

    fun draw(canvas: Canvas, block: (Canvas) -> Unit) {
        val clip = path ?: return block(canvas)
        val saved = canvas.save()
        canvas.clipPath(clip)
        block(canvas)
        canvas.restoreToCount(saved)
    }
}
