/*
 * Resolves every view of the appearance settings layout once, when bind runs, and groups the top
 * bar's and preview's views into small holders. Each field is a non-null type, so a view the
 * layout lacks makes bind throw instead of leaving a null.
 */
package l6

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.brarobex.R

/** View binding of R.layout.quran_appearance_settings. */
class AppearanceBinding private constructor(private val rootView: View) : ViewBinding {
    class TopBar(val backButton: ImageView, val resetButton: TextView)

    class Preview(val background: View, val number: TextView, val arabicText: TextView, val translationText: TextView)

    val topBar = TopBar(rootView.findViewById(R.id.appearance_back_button), rootView.findViewById(R.id.appearance_reset_button))
    val preview = Preview(
        rootView.findViewById(R.id.appearance_preview),
        rootView.findViewById(R.id.appearance_preview_number),
        rootView.findViewById(R.id.appearance_preview_arabic_text),
        rootView.findViewById(R.id.appearance_preview_translation_text),
    )
    val fontSystem: TextView = rootView.findViewById(R.id.font_system)
    val fontAmiri: TextView = rootView.findViewById(R.id.font_amiri)
    val fontAmiriColored: TextView = rootView.findViewById(R.id.font_amiri_colored)
    val fontUthmanic: TextView = rootView.findViewById(R.id.font_uthmanic)
    val arabicSizeSeek: SeekBar = rootView.findViewById(R.id.arabic_size_seek)
    val translationSizeSeek: SeekBar = rootView.findViewById(R.id.translation_size_seek)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The constructor is private, so bind is the only way to get a binding; it does not
         * inflate, so the view must already hold the layout.
         */
        @JvmStatic
        fun bind(view: View) = AppearanceBinding(view)
    }
}
