/*
 * Handles touches on PressableLinkSpan links in a TextView. A down event on a link marks it
 * pressed and selects its text. A move off that link clears the press. Any other action ends the
 * gesture and passes the event to LinkMovementMethod only if a link is still active. findLinkAt
 * turns a touch point into a text offset and a span. getInstance returns one shared instance for
 * every TextView, so activeLink is state they all share.
 */
package textlink

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class LinkTouchHandler private constructor() : LinkMovementMethod() {

    /**
     * Link pressed by the last down event; cleared when the finger moves off it or the gesture
     * ends.
     */
    private var activeLink: PressableLinkSpan? = null

    private fun findLinkAt(
        textView: TextView,
        spannable: Spannable,
        event: MotionEvent
    ): PressableLinkSpan? {
        // Convert the touch point into coordinates relative to the text
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY

        val layout = textView.layout
        // Picks the layout line under y, then the character offset closest to x on that line.
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())

        // Find the link spans at this offset, if any
        val links = spannable.getSpans(offset, offset, PressableLinkSpan::class.java)

        return links.firstOrNull()
            .takeIf { links.isNotEmpty() && isWithinSpan(offset, spannable, links[0]) }
    }

    // Whether the offset lies within the span's bounds (both ends inclusive).
    private fun isWithinSpan(offset: Int, spannable: Spannable, link: PressableLinkSpan) =
        offset in spannable.getSpanStart(link)..spannable.getSpanEnd(link)

    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent
    ): Boolean {
        // The handler keeps activeLink across events and depends on a down event arriving before
        // moves and the final up.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val link = findLinkAt(widget, buffer, event)
                if (link != null) {
                    link.isPressed = true
                    Selection.setSelection(
                        buffer, buffer.getSpanStart(link), buffer.getSpanEnd(link)
                    )
                    activeLink = link
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val link = findLinkAt(widget, buffer, event)
                val active = activeLink
                // If the user swiped outside the link, cancel the press effect.
                if (active != null && link != active) {
                    active.isPressed = false
                    activeLink = null
                    Selection.removeSelection(buffer)
                }
            }

            else -> {
                activeLink?.let { link ->
                    link.isPressed = false
                    super.onTouchEvent(widget, buffer, event)
                }
                activeLink = null
                Selection.removeSelection(buffer)
            }
        }
        // Every event is reported as consumed, whether or not it hit a link.
        return true
    }

    companion object {
        private val INSTANCE = LinkTouchHandler()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
