/*
 * Rows of a bookmark's detail list: a title, then verses that each carry their display style.
 */
package com.brarobex.quran.ui.bookmarks.details

import settings.TextStyle

internal sealed class QuranBookmarkDetailsItem {
    data class Title(val text: String) : QuranBookmarkDetailsItem()

    data class Verse(
        val number: Int,
        val original: String,
        val translation: String,
        val playing: Boolean,
        val style: TextStyle,
        val bookmark: String,
    ) : QuranBookmarkDetailsItem()
}
