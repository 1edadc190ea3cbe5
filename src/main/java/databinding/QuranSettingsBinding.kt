/*
 * Wraps an already inflated settings view. bind only calls the constructor, which looks up every
 * control once. The top bar reuses QuranBookmarksTopBarBinding, so its back button, title and
 * divider are found inside the quran_top_bar child.
 */
package databinding

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.brarobex.R
import com.brarobex.quran.ui.common.SelectorItem
import com.brarobex.quran.ui.common.ToggleItem

/** View binding of R.layout.quran_settings. */
class QuranSettingsBinding private constructor(private val rootView: View) : ViewBinding {
    val scrollView: ScrollView = rootView.findViewById(R.id.scroll_view)
    val topBar = QuranBookmarksTopBarBinding(rootView.findViewById(R.id.quran_top_bar))
    /**
     * Text and audio each have an original and a translation toggle. Translation text, original
     * audio and translation audio also have a selector, while original text has only its toggle.
     */
    val originalTextToggle: ToggleItem = rootView.findViewById(R.id.original_text_toggle)
    val translationTextToggle: ToggleItem = rootView.findViewById(R.id.translation_text_toggle)
    val translationTextSelector: SelectorItem = rootView.findViewById(R.id.translation_text_selector)
    val originalAudioToggle: ToggleItem = rootView.findViewById(R.id.original_audio_toggle)
    val originalAudioSelector: SelectorItem = rootView.findViewById(R.id.original_audio_selector)
    val translationAudioToggle: ToggleItem = rootView.findViewById(R.id.translation_audio_toggle)
    val translationAudioSelector: SelectorItem = rootView.findViewById(R.id.translation_audio_selector)
    val subscribeButton: TextView = rootView.findViewById(R.id.subscribe_button)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = QuranSettingsBinding(view)
    }
}
