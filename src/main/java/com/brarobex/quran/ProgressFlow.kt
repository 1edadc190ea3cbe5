package com.brarobex.quran

import k6.ProgressState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the index within its surah of each ayah progress update
class ProgressFlow(
    private val upstream: Flow<ProgressState>,
) : Flow<Int> {
    /**
     * Only ayah states produce a value, so take(1) waits for the first ayah update.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ProgressCollector(collector))
    }
}
