package com.brarobex.quran.data.state

/** One surah of the index: its number (1..114), name and ayah count. */
data class SurahInfo(val number: Int, val name: String, val ayahCount: Int)

data class Ayah(val number: Int, val text: String)

data class SurahText(val number: Int, val ayahs: List<Ayah>)

/** The surah index and the texts loaded so far, by surah number. */
sealed class QuranState {
    object Loading : QuranState()
    data class Loaded(val surahs: List<SurahInfo>, val texts: Map<Int, SurahText>) : QuranState()
    data class Error(val message: String) : QuranState()
}

/** The open surah and the saved scroll position in it. */
sealed class ProgressState {
    object Loading : ProgressState()
    data class Loaded(val surahNumber: Int, val position: Int, val restoreOffset: Boolean) : ProgressState()
}

/** A text edition as the ayah cache keys it. */
data class Edition(val identifier: String, val name: String, val englishName: String, val languageCode: String, val editionType: String)

sealed class EditionsMetadataState {
    object Loading : EditionsMetadataState()
    data class Loaded(val edition: Edition) : EditionsMetadataState()
}

/** The reader's text settings. */
data class AyahTextConfig(val textSizeSp: Float)
