package app.ext

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Shows a text toast; returns the context used, or null when detached and no toast is shown.
 */
fun Fragment.showToast(message: String, duration: Int = Toast.LENGTH_SHORT): Context? {
    return context?.apply {
        Toast.makeText(this, message, duration).show()
    }
}
