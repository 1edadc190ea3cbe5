package com.brarobex.quran.ui.common

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The surah picker popup's content: the list of surahs, 280dp by 400dp times sizeFactor. */
class SurahPickerPopupView(
    context: Context,
    adapter: RecyclerView.Adapter<*>,
    private val sizeFactor: Float,
) : FrameLayout(context), DpConverter {
    init {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        addView(list, LayoutParams(contentWidth(), (dpToPx(400) * sizeFactor).toInt()))
    }

    fun contentWidth(): Int = (dpToPx(280) * sizeFactor).toInt()
}
