/*
 * Maps a City flow to a nullable AsrMethod flow, wrapping each collector in a SoundFlowCollector
 * on every collect.
 */
package com.brarobex.page.menusettings

import com.brarobex.city.City
import calculation.AsrMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SoundFlowMapper(private val source: Flow<City>) : Flow<AsrMethod?> {
   override suspend fun collect(collector: FlowCollector<AsrMethod?>) {
      source.collect(SoundFlowCollector(collector))
   }
}
