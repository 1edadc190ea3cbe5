/*
 * Each setter writes one pref key and calls publish, which rereads all three keys, pushes the
 * Arabic size into the reader's ayahTextConfig and then replaces the font state. Repository hands
 * out that same state flow, publishing first if nothing has been read yet. AppServices is a lazy
 * singleton owning one store and the one Repository over it; the Id objects below name the
 * appearance screen's resources.
 */
package f6

import app.QuranComponent
import com.brarobex.R
import com.brarobex.quran.data.state.AyahTextConfig
import k6.FontSettings
import k6.FontSettingsState
import k6.FontType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The appearance settings' store: font and text sizes, saved in the Quran prefs; the reader's text follows them. */
class AppServices private constructor() {
    class FontSettingsStore internal constructor() {
        internal val state = MutableStateFlow<FontSettingsState>(FontSettingsState.Loading)

        private val prefs get() = QuranComponent.stateRepository

        internal fun publish() {
            // An ordinal outside FontType's range, e.g. 7 with four types, falls back to
            // DEFAULT.fontType rather than throwing.
            val settings = FontSettings(
                prefs.number("arabic_text_size", DEFAULT.arabicTextSize),
                prefs.number("translation_text_size", DEFAULT.translationTextSize),
                FontType.values().getOrElse(prefs.number("font_type", DEFAULT.fontType.ordinal)) { DEFAULT.fontType },
            )
            // The reader's config is set before the settings state, so a collector of state sees
            // the Arabic size already applied; e.g. 22 becomes 22.0f.
            QuranComponent.stateStore.ayahTextConfig.value = AyahTextConfig(settings.arabicTextSize.toFloat())
            state.value = FontSettingsState.Loaded(settings)
        }

        fun resetSettings() {
            prefs.setNumber("arabic_text_size", DEFAULT.arabicTextSize)
            prefs.setNumber("translation_text_size", DEFAULT.translationTextSize)
            prefs.setNumber("font_type", DEFAULT.fontType.ordinal)
            publish()
        }

        fun setFontType(type: FontType) {
            prefs.setNumber("font_type", type.ordinal)
            publish()
        }

        fun setArabicTextSize(size: Int) {
            prefs.setNumber("arabic_text_size", size)
            publish()
        }

        fun setTranslationTextSize(size: Int) {
            prefs.setNumber("translation_text_size", size)
            publish()
        }
    }

    class Repository internal constructor(private val store: FontSettingsStore) {
        fun fontSettingsFlow(): Flow<FontSettingsState> {
            // Only the first call reads the prefs; the returned flow already holds Loaded.
            if (store.state.value == FontSettingsState.Loading) store.publish()
            return store.state
        }
    }

    private val fontSettingsStore = FontSettingsStore()
    private val repository = Repository(fontSettingsStore)

    fun fontSettingsStore() = fontSettingsStore

    fun repository() = repository

    companion object {
        /**
         * Serves both as the fallback when a key is unset and as the values resetSettings writes.
         */
        val DEFAULT = FontSettings(arabicTextSize = 22, translationTextSize = 16, fontType = FontType.SYSTEM)

        @JvmStatic
        val instance by lazy { AppServices() }
    }
}

object LayoutIds {
    val appearanceSettings = R.layout.quran_appearance_settings
}

object DrawableIds {
    val previewBackground = R.drawable.quran_picker_cell_background
    val checkmark = R.drawable.quran_checkmark
}

object StringIds {
    val translationPlaceholder = R.string.quran_translation_placeholder
}
