/*
 * Exposes a City source as a stream of nullable CalcSetting values by collecting the source
 * through a CategoryFlowEmitter.
 */
package com.brarobex.ui.menusettings

import ba.f_2
import ba.g_2
import j5.City
import k5.CalcSetting

class CategoryFlowMapper(
    private val source: f_2<City>
) : f_2<CalcSetting?> {
    override suspend fun collect(collector: g_2<CalcSetting?>) {
        source.collect(CategoryFlowEmitter(collector))
    }
}
