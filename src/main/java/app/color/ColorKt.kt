/*
 * Resolves a color resource id to a color int via ContextCompat.
 */
package app.color

import android.content.Context
import androidx.core.content.ContextCompat

fun Context.getColor(id: Int): Int = ContextCompat.getColor(this, id)
