@file:JvmName("BitmapExtKt")

package app.ext

import android.graphics.Bitmap
import java.io.File

/** Saves this [Bitmap] into the given [File]. */
internal fun File.saveBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int) {
    // Creates or truncates the file; use closes the stream even if compress throws.
    this.outputStream().use { out ->
        bitmap.compress(format, quality, out)
        out.flush()
    }
}
