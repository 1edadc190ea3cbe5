/*
 * Rows of the bookmarks list: one header, then bookmarks.
 */
package com.brarobex.quran.ui.bookmarks

internal sealed class QuranBookmarksItem {
    object Header : QuranBookmarksItem()
    data class Bookmark(val id: Int, val surahName: String, val text: String, val page: Int) : QuranBookmarksItem()
}
