/*
 * Wraps an already inflated view and looks up its tab bar once in bind, so later reads of tabBar
 * do no search.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.brarobex.R
import com.brarobex.quran.ui.common.TabBarView

/** View binding of R.layout.fragment_quran_home. */
class FragmentQuranHomeBinding private constructor(private val rootView: View, val tabBar: TabBarView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentQuranHomeBinding =
            FragmentQuranHomeBinding(view, view.findViewById(R.id.tab_bar))
    }
}
