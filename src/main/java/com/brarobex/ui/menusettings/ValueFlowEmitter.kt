/*
 * Forwards each City's sourceSetting to the wrapped collector, or null when the City has no
 * settings.
 */
package com.brarobex.ui.menusettings

import ba.g_2
import j5.City
import k5.SourceSetting

class ValueFlowEmitter(
    private val collector: g_2<SourceSetting?>
) : g_2<City> {
    override suspend fun emit(value: City) {
        collector.emit(value.settings?.sourceSetting)
    }
}
