/*
 * Appends the text that builderAction builds and covers it with a PressableLinkSpan whose click
 * calls listener, so only the newly added text becomes the link.
 */
package textlink

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View

inline fun SpannableStringBuilder.appendLink(
    crossinline listener: () -> Unit,
    crossinline builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
    val link = object : PressableLinkSpan() {
        override fun onClick(view: View) {
            listener()
        }
    }

    val start = this.length
    builderAction()
    setSpan(link, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}
