/*
 * Forwards each City's calcSetting to the wrapped collector, or null when the City has no
 * settings.
 */
package com.brarobex.ui.menusettings

import ba.g_2
import j5.City
import k5.CalcSetting

class CategoryFlowEmitter(
    private val collector: g_2<CalcSetting?>
) : g_2<City> {
    override suspend fun emit(value: City) {
        collector.emit(value.settings?.calcSetting)
    }
}
