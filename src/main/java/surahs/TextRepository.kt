package surahs

import android.content.res.Resources
import com.brarobex.R
import com.brarobex.quran.data.state.SurahInfo

/** The surah index shipped in res/values/arrays_quran.xml. */
class TextRepository(private val resources: Resources) {
    val surahs: List<SurahInfo> by lazy {
        val names = resources.getStringArray(R.array.quran_surah_names)
        val counts = resources.getIntArray(R.array.quran_surah_ayah_counts)
        names.indices.map { SurahInfo(it + 1, names[it], counts[it]) }
    }

    fun surah(number: Int): SurahInfo = surahs[number - 1]

    /** The number, counted through the whole Quran from 1, of the first ayah of a surah. */
    fun firstAyahIndex(number: Int): Int = 1 + surahs.take(number - 1).sumOf { it.ayahCount }

    fun title(number: Int): String = resources.getString(R.string.surah_title, number, surah(number).name)
}
