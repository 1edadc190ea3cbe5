/*
 * Caches the display density from system resources at load, returned by getDensity and density and
 * replaced by refreshDensity with the context's value.
 */
package app.ext

import android.content.Context
import android.content.res.Resources

private var screenDensity = Resources.getSystem().displayMetrics.density

/**
 * Returns the display density of the device.
 */
fun getDensity(): Float {
    return screenDensity
}

fun refreshDensity(context: Context) {
    screenDensity = context.resources.displayMetrics.density
}

val density: Float
    @JvmName("readDensity") get() = screenDensity
