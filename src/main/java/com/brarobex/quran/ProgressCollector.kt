/*
 * Turns a stream of progress states into ayah positions within their surah, dropping every
 * non-ayah state and subtracting the surah's first ayah index.
 */
package com.brarobex.quran

import f6.AppGraph
import k6.ProgressState
import kotlinx.coroutines.flow.FlowCollector

class ProgressCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<ProgressState> {
    override suspend fun emit(value: ProgressState) {
        if (value is ProgressState.Ayah) {
            val index = value.index - AppGraph.quran.firstAyahIndex(value.surahId)
            downstream.emit(index)
        }
    }
}
