/*
 * Forwards each City's methodSetting to the wrapped collector, or null when the City has no
 * settings.
 */
package com.brarobex.ui.menusettings

import ba.g_2
import j5.City
import k5.MethodSetting

class SettingFlowEmitter(
    private val collector: g_2<MethodSetting?>
) : g_2<City> {
    override suspend fun emit(value: City) {
        collector.emit(value.settings?.methodSetting)
    }
}
