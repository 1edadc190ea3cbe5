/*
 * Loads a model into the view with Glide at immediate priority, center-cropped into a
 * width-by-width square, showing the placeholder during loading when one is given.
 */
package app.ext

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority

fun ImageView.loadImage(
    model: Any,
    width: Int,
    @DrawableRes placeholderId: Int? = null,
    animate: Boolean = true
) {
    Glide.with(this).load(model)
        .priority(Priority.IMMEDIATE)
        .centerCrop()
        .override(width, width)
        .apply { placeholderId?.let { placeholder(it) } }
        .into(this)
}
