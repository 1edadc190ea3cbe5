package settings

enum class QuranFont { AMIRI }

/** How a verse is shown: original and translation on or off, their sizes in sp, the Arabic font. */
data class TextStyle(
    val showOriginal: Boolean,
    val showTranslation: Boolean,
    val originalSize: Int,
    val translationSize: Int,
    val font: QuranFont,
)
