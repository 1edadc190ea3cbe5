package resources

import com.brarobex.R

object BookmarkConstants {
    /** The view that hosts the Quran screens' navigation (in QuranHomeFragment). */
    val SOURCE = R.id.nav_host_fragment

    /** The bookmark details destination. */
    val OPEN_BOOKMARK = R.id.quran_bookmarks_details_fragment
}
