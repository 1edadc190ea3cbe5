/*
 * Emits each City's Asr method downstream, or null when the city has no calculation.
 */
package com.brarobex.page.menusettings

import com.brarobex.city.City
import calculation.AsrMethod
import kotlinx.coroutines.flow.FlowCollector

class SoundFlowCollector(private val collector: FlowCollector<AsrMethod?>) : FlowCollector<City> {
   override suspend fun emit(value: City) {
      collector.emit(value.calculation?.asrMethod)
   }
}
