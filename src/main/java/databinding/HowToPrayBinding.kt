/*
 * Inflates the layout without a parent and resolves every listed child view during construction,
 * so callers reach them as plain properties with no further search. The views fall into groups:
 * three numbered position box and label pairs, a rakat label followed by four numbered rakat box
 * and label pairs, title and subtitle texts, a toggle button, an image pager with a page
 * indicator, a step text with its container, and the navigation, step counter and next-button
 * views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.brarobex.R
import com.brarobex.view.custom.PageIndicator

/** View binding of R.layout.how_to_pray. */
class HowToPrayBinding private constructor(private val rootView: View) : ViewBinding {
    val closeButton: ImageView = rootView.findViewById(R.id.close_button)
    val helpIcon: ImageView = rootView.findViewById(R.id.help_icon)
    val position0Box: View = rootView.findViewById(R.id.position0_box)
    val position0Label: TextView = rootView.findViewById(R.id.position0_label)
    val position1Box: View = rootView.findViewById(R.id.position1_box)
    val position1Label: TextView = rootView.findViewById(R.id.position1_label)
    val position2Box: View = rootView.findViewById(R.id.position2_box)
    val position2Label: TextView = rootView.findViewById(R.id.position2_label)
    val rakatLabel: TextView = rootView.findViewById(R.id.rakat_label)
    val rakat0Box: View = rootView.findViewById(R.id.rakat0_box)
    val rakat0Label: TextView = rootView.findViewById(R.id.rakat0_label)
    val rakat1Box: View = rootView.findViewById(R.id.rakat1_box)
    val rakat1Label: TextView = rootView.findViewById(R.id.rakat1_label)
    val rakat2Box: View = rootView.findViewById(R.id.rakat2_box)
    val rakat2Label: TextView = rootView.findViewById(R.id.rakat2_label)
    val rakat3Box: View = rootView.findViewById(R.id.rakat3_box)
    val rakat3Label: TextView = rootView.findViewById(R.id.rakat3_label)
    val titleText: TextView = rootView.findViewById(R.id.title_text)
    val subtitleText: TextView = rootView.findViewById(R.id.subtitle_text)
    val toggleButton: View = rootView.findViewById(R.id.toggle_button)
    val imagePager: ViewPager2 = rootView.findViewById(R.id.image_pager)
    val pageIndicator: PageIndicator = rootView.findViewById(R.id.page_indicator)
    val stepTextContainer: View = rootView.findViewById(R.id.step_text_container)
    val stepText: TextView = rootView.findViewById(R.id.step_text)
    val navigation: View = rootView.findViewById(R.id.navigation)
    val stepCounter: TextView = rootView.findViewById(R.id.step_counter)
    val nextButton: View = rootView.findViewById(R.id.next_button)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The null parent means no parent layout params are applied to the inflated root. Because
         * attachToRoot is false, inflate returns that root itself, which is the view the
         * constructor searches.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HowToPrayBinding =
            HowToPrayBinding(inflater.inflate(R.layout.how_to_pray, null, false))
    }
}
