/*
 * Exposes a City source as a stream of nullable SoundSetting values by collecting the source
 * through a TypeFlowEmitter.
 */
package com.brarobex.ui.menusettings

import ba.f_2
import ba.g_2
import j5.City
import k5.SoundSetting

class TypeFlowMapper(
    private val source: f_2<City>
) : f_2<SoundSetting?> {
    override suspend fun collect(collector: g_2<SoundSetting?>) {
        source.collect(TypeFlowEmitter(collector))
    }
}
