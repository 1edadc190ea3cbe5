/*
 * Exposes a City source as a stream of nullable MethodSetting values by collecting the source
 * through a SettingFlowEmitter.
 */
package com.brarobex.ui.menusettings

import ba.f_2
import ba.g_2
import j5.City
import k5.MethodSetting

class SettingFlowMapper(
    private val source: f_2<City>
) : f_2<MethodSetting?> {
    override suspend fun collect(collector: g_2<MethodSetting?>) {
        source.collect(SettingFlowEmitter(collector))
    }
}
