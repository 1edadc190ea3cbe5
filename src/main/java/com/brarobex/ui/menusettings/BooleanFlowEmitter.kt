/*
 * Forwards each City it receives to the wrapped collector as just its isEnabled flag.
 */
package com.brarobex.ui.menusettings

import ba.g_2
import j5.City

class BooleanFlowEmitter(
    private val collector: g_2<Boolean>
) : g_2<City> {
    override suspend fun emit(value: City) {
        collector.emit(value.isEnabled)
    }
}
