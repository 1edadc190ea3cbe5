package com.brarobex.quran.ui.reader

import surahs.SurahPickerItem

sealed class ReaderViewState {
    object Loading : ReaderViewState()
    object Preparing : ReaderViewState()

    /** The open surah: its header and ayahs, and where the list stands (position, offset in px). */
    data class Content(
        val surahs: List<SurahPickerItem>,
        val title: String,
        val surahNumber: Int,
        val items: List<ReaderItem>,
        val position: Int,
        val offset: Int,
        val restoreOffset: Boolean,
    ) : ReaderViewState()

    data class Error(val message: String) : ReaderViewState()
}

/** One row of the reader: the surah's header (number 0) or an ayah. */
data class ReaderItem(val number: Int, val text: String, val textSizeSp: Float, val header: Boolean = false)
