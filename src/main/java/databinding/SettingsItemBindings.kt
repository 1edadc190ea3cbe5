/*
 * Two item bindings inflate their rows into a given parent, but attach them in different ways. So
 * they must find the row itself by different routes.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.brarobex.R
import com.brarobex.quran.ui.common.UISwitch

/** View binding of R.layout.toggle_item. */
class ToggleItemBinding private constructor(private val rootView: View) : ViewBinding {
    val toggleTitle: TextView = rootView.findViewById(R.id.toggle_title)
    val toggleSwitch: UISwitch = rootView.findViewById(R.id.toggle_switch)

    override fun getRoot(): View = rootView

    /**
     * With attachToRoot true, inflate returns the parent, not the row. That is why the row is
     * found again by its toggle_item_root id.
     */
    companion object {
        /** Inflates the row into parent and attaches it there. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ToggleItemBinding =
            ToggleItemBinding(inflater.inflate(R.layout.toggle_item, parent, true).findViewById(R.id.toggle_item_root))
    }
}

/** View binding of R.layout.selector_item. */
class SelectorItemBinding private constructor(private val rootView: View) : ViewBinding {
    val title: TextView = rootView.findViewById(R.id.title)
    val value: TextView = rootView.findViewById(R.id.value)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectorItemBinding {
            // Inflating against the parent without attaching lets the parent supply layout params
            // while still returning the row itself. addView then attaches the row only when asked,
            // and a null parent skips attaching altogether.
            val view = inflater.inflate(R.layout.selector_item, parent, false)
            if (attachToParent) parent?.addView(view)
            return SelectorItemBinding(view)
        }
    }
}
