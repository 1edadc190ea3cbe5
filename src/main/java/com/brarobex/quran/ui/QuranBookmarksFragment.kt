/*
 * Shows the bookmarks layout, holding its view binding only between onViewCreated and
 * onDestroyView.
 */
package com.brarobex.quran.ui

import databinding.QuranBookmarksBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import resources.QuranLayouts

class QuranBookmarksFragment : Fragment(QuranLayouts.quranBookmarks) {

    private var binding: QuranBookmarksBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = QuranBookmarksBinding.bind(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared because the fragment can outlive its view, and a stale binding would keep
        // destroyed views reachable.
        binding = null
    }

    companion object
}
