/*
 * Inflates the layout with no parent and keeps only its root view. Nothing attaches that root, so
 * the caller must add it to the screen, for example through setContentView.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.brarobex.R

/** View binding of R.layout.activity_quran: a container for QuranHomeFragment. */
class ActivityQuranBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityQuranBinding =
            ActivityQuranBinding(inflater.inflate(R.layout.activity_quran, null, false))
    }
}
