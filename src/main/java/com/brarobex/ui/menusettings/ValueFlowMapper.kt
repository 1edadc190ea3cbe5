/*
 * Exposes a City source as a stream of nullable SourceSetting values by collecting the source
 * through a ValueFlowEmitter.
 */
package com.brarobex.ui.menusettings

import ba.f_2
import ba.g_2
import j5.City
import k5.SourceSetting

class ValueFlowMapper(
    private val source: f_2<City>
) : f_2<SourceSetting?> {
    override suspend fun collect(collector: g_2<SourceSetting?>) {
        source.collect(ValueFlowEmitter(collector))
    }
}
