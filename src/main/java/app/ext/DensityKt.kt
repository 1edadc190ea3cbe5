package app.ext

import android.content.Context
import android.content.res.Resources

/**
 * Starts from the system display density; refreshDensity overrides it with a context's density.
 */
private var density = Resources.getSystem().displayMetrics.density

/**
 * Returns the display density of the device.
 */
fun getDensity(): Float {
    return density
}

fun refreshDensity(context: Context) {
    density = context.resources.displayMetrics.density
}
