package k6

import android.content.res.Resources
import android.graphics.Typeface

/** The Arabic text's font. The Amiri and Uthmanic font files are not shipped: they fall back to serif. */
enum class FontType {
    SYSTEM, AMIRI, AMIRI_COLORED, UTHMANIC;

    @Suppress("UNUSED_PARAMETER")
    fun typeface(resources: Resources): Typeface = if (this == SYSTEM) Typeface.DEFAULT else Typeface.SERIF
}

/** Text sizes in dp. */
data class FontSettings(val arabicTextSize: Int, val translationTextSize: Int, val fontType: FontType)

sealed class FontSettingsState {
    object Loading : FontSettingsState()
    data class Loaded(val settings: FontSettings) : FontSettingsState()
}
