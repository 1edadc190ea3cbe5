/*
 * Helpers for themed drawables, resource arrays, opening URLs from a fragment, logging throwables
 * and reshaping lists, arrays and numbers; each stands alone.
 */
package app.ext

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import errors.ErrorLogger
import java.util.ArrayList
import java.util.Collections

fun Context.getThemeDrawable(attributeId: Int): Drawable? {
    val typedValue = TypedValue()
    // Resolves with references followed, so resourceId names the final drawable resource.
    theme.resolveAttribute(attributeId, typedValue, true)
    return ContextCompat.getDrawable(this, typedValue.resourceId)
}

fun Context.getStringArray(id :Int): Array<String> = resources.getStringArray(id)

fun Throwable.logThrowable(message: String?) = ErrorLogger.log(this, message)

fun Context.getIntArrayAsLongs(id: Int): LongArray {
    val array = resources.getIntArray(id)
    val longsArray = LongArray(array.size)
    array.forEachIndexed {i, value ->
        longsArray[i] = value.toLong()
    }
    return longsArray
}


@SuppressLint("DefaultLocale")
fun Fragment.openUrl(url: String, errorMessage: String) {
    context?.let { context ->
        val intentBrowser = Intent(Intent.ACTION_VIEW)
        // Trims the URL and turns inner spaces into plus signs, so " a b " becomes "a+b" before
        // parsing.
        intentBrowser.data = Uri.parse(url.trim().replace(" ", "+"))
        if (intentBrowser.resolveActivity(context.packageManager) != null) {
            startActivity(intentBrowser)
        } else {
            Toast.makeText(activity,
                errorMessage,
                Toast.LENGTH_LONG
            ).show()
        }
    }
}

/**
 * Returns new list with changed data ordering.
 *
 * @param distance the number of positions to rotate the list to the right.
 * A negative number will rotate the list to the left.
 * @return a new list.
 */
fun <T> List<T>.rotatedList(distance: Int): List<T> {
    // Copies first so the receiver is untouched; rotating [1, 2, 3] by 1 gives [3, 1, 2].
    val list = ArrayList<T>(this)
    Collections.rotate(list, distance)
    return list
}

fun Int.toSignedString(): String {
    // Zero and positives gain a plus, so 0 gives "+0" and 5 gives "+5"; negatives keep their
    // minus.
    return if (this < 0) toString() else "+$this"
}

fun <T> Array<T>.replaceLast(value: T): Array<T> {
    // Mutates and returns the same array; an empty array throws because lastIndex is -1.
    this[this.lastIndex] = value
    return this
}
