/*
 * Binds an already inflated reading screen. bind finds the swipe container and the recycler view
 * directly, and wraps three included sections (top bar, error panel, player) in their own binding
 * classes. Each nested binding searches only inside its own section root, so its child ids are
 * resolved within that section. Every lookup runs once, while the binding is built.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.brarobex.R
import com.brarobex.quran.ui.common.PlaybackRepeatView
import com.brarobex.quran.ui.common.PlaybackSpeedView
import com.brarobex.quran.ui.common.PlayerButton
import com.brarobex.quran.ui.common.SwipeContainer

/** View binding of R.layout.fragment_quran_reading. */
class FragmentQuranReadingBinding private constructor(
    private val rootView: View,
    val quranTopBar: QuranTopBarBinding,
    val quranReadingSwipeContainer: SwipeContainer,
    val quranReadingRecyclerView: RecyclerView,
    val quranReadingError: QuranErrorBinding,
    val quranPlayer: QuranPlayerBinding,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * All lookups run now, in argument order. The nested bindings fill their fields during
         * their own construction, before this constructor runs.
         */
        @JvmStatic
        fun bind(view: View): FragmentQuranReadingBinding = FragmentQuranReadingBinding(
            view,
            QuranTopBarBinding(view.findViewById(R.id.quran_top_bar)),
            view.findViewById(R.id.quran_reading_swipe_container),
            view.findViewById(R.id.quran_reading_recycler_view),
            QuranErrorBinding(view.findViewById(R.id.quran_reading_error)),
            QuranPlayerBinding(view.findViewById(R.id.quran_player)),
        )
    }
}

/**
 * Holds the top bar's back button, title, surah picker icon and divider, each found inside the
 * view passed in.
 */
class QuranTopBarBinding(private val rootView: View) : ViewBinding {
    val quranTopBarBack: ImageView = rootView.findViewById(R.id.quran_top_bar_back)
    val quranTopBarTitle: TextView = rootView.findViewById(R.id.quran_top_bar_title)
    val quranTopBarSurahPicker: ImageView = rootView.findViewById(R.id.quran_top_bar_surah_picker)
    val quranTopBarDivider: View = rootView.findViewById(R.id.quran_top_bar_divider)

    override fun getRoot(): View = rootView
}

/**
 * Holds the error section's message text and its retry control.
 */
class QuranErrorBinding(private val rootView: View) : ViewBinding {
    val quranErrorMessage: TextView = rootView.findViewById(R.id.quran_error_message)
    val quranErrorRetry: TextView = rootView.findViewById(R.id.quran_error_retry)

    override fun getRoot(): View = rootView
}

/**
 * Holds the playback controls found under the player section: the play button, the progress bar,
 * previous and next, and the speed and repeat views.
 */
class QuranPlayerBinding(private val rootView: View) : ViewBinding {
    val quranPlayerButton: PlayerButton = rootView.findViewById(R.id.quran_player_button)
    val quranPlayerProgress: ProgressBar = rootView.findViewById(R.id.quran_player_progress)
    val quranPlayerPrevious: ImageView = rootView.findViewById(R.id.quran_player_previous)
    val quranPlayerNext: ImageView = rootView.findViewById(R.id.quran_player_next)
    val quranPlayerSpeed: PlaybackSpeedView = rootView.findViewById(R.id.quran_player_speed)
    val quranPlayerRepeat: PlaybackRepeatView = rootView.findViewById(R.id.quran_player_repeat)

    override fun getRoot(): View = rootView
}
