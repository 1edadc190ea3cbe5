/*
 * Two bookmark-screen bindings share one top-bar binding type. Each bind wraps an already inflated
 * view, finds its recycler view, and builds a QuranBookmarksTopBarBinding from the quran_top_bar
 * child. The top-bar binding looks up its back button, title and divider inside that child only.
 * Nothing is inflated here, and every lookup happens once, while bind runs.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.brarobex.R

/** View binding of R.layout.quran_bookmarks. */
class QuranBookmarksBinding private constructor(
    private val rootView: View,
    val quranTopBar: QuranBookmarksTopBarBinding,
    val quranBookmarksRecyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = QuranBookmarksBinding(
            view,
            QuranBookmarksTopBarBinding(view.findViewById(R.id.quran_top_bar)),
            view.findViewById(R.id.quran_bookmarks_recycler_view),
        )
    }
}

/** View binding of R.layout.quran_bookmarks_details. */
class QuranBookmarksDetailsBinding private constructor(
    private val rootView: View,
    val quranTopBar: QuranBookmarksTopBarBinding,
    val quranBookmarksDetailsRecyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = QuranBookmarksDetailsBinding(
            view,
            QuranBookmarksTopBarBinding(view.findViewById(R.id.quran_top_bar)),
            view.findViewById(R.id.quran_bookmarks_details_recycler_view),
        )
    }
}

/** View binding of R.layout.quran_bookmarks_top_bar. */
class QuranBookmarksTopBarBinding(private val rootView: View) : ViewBinding {
    /**
     * Built directly from the top-bar root rather than through a bind method. QuranSettingsBinding
     * creates it the same way.
     */
    val quranTopBarBackButton: ImageView = rootView.findViewById(R.id.quran_top_bar_back_button)
    val quranTopBarTitle: TextView = rootView.findViewById(R.id.quran_top_bar_title)
    val quranTopBarDivider: View = rootView.findViewById(R.id.quran_top_bar_divider)

    override fun getRoot(): View = rootView
}
