/*
 * Maps a City source to Booleans: collect subscribes to the source through a BooleanFlowEmitter
 * that wraps the caller's collector.
 */
package com.brarobex.ui.menusettings

import ba.f_2
import ba.g_2
import j5.City

class BooleanFlowMapper(
    private val source: f_2<City>
) : f_2<Boolean> {
    override suspend fun collect(collector: g_2<Boolean>) {
        source.collect(BooleanFlowEmitter(collector))
    }
}
