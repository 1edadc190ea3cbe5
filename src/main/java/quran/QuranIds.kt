/*
 * Gathers the resource ids the Quran settings screen uses: its layout, the navigation host and its
 * destinations, and the labels of its rows.
 */
package quran

import com.brarobex.R

object LayoutIds {
    val quranSettings = R.layout.quran_settings
}

/** The Quran screens' navigation: the host view and the settings' destinations. */
object QScreen {
    val navigation = R.id.nav_host_fragment
    val contentSelection = R.id.quran_content_selection
    val subscribeplans = R.id.quran_subscribe_plans
}

/** The settings rows' labels. */
object QuranSymbol {
    /**
     * These property names are icon names, but every value in this object is a string id.
     */
    val ic_brightness_2 = R.string.quran_original_text
    val ic_translate = R.string.quran_translation_text
    val ic_date_range = R.string.quran_translation_text_choice
    val ic_drag_handle = R.string.quran_original_audio
    val ic_list = R.string.quran_original_audio_choice
    val ic_pan_tool = R.string.quran_translation_audio
    val ic_highlight = R.string.quran_translation_audio_choice
    val ic_logout = R.string.quran_subscribe
}
