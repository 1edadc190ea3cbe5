/*
 * Names the layouts of the bookmarks list and the bookmark details screens.
 */
package resources

import com.brarobex.R

object Layouts {
    val QURAN_BOOKMARKS = R.layout.quran_bookmarks
    val QURAN_BOOKMARKS_DETAILS = R.layout.quran_bookmarks_details
}
