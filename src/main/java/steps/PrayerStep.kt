package steps

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One step of a rakat in the how-to-pray walkthrough: the position's name (title), the words said
 * in it (subtitle), what to do (description, none for some steps) and its picture. totalSteps is
 * the number of steps in the rakat it belongs to.
 */
class PrayerStep(
    @StringRes private val titleRes: Int,
    @StringRes private val subtitleRes: Int,
    @StringRes private val descriptionRes: Int?,
    @DrawableRes private val imageRes: Int,
    val totalSteps: Int,
) {
    fun title(context: Context): String = context.getString(titleRes)

    fun subtitle(context: Context): String = context.getString(subtitleRes)

    fun description(context: Context): String? = descriptionRes?.let { context.getString(it) }

    fun image(context: Context): Drawable? = context.getDrawable(imageRes)
}
