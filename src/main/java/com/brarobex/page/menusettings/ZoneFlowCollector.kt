/*
 * Forwards each City's custom period downstream, and emits null for cities without a calculation.
 */
package com.brarobex.page.menusettings

import com.brarobex.city.City
import calculation.CustomPeriod
import kotlinx.coroutines.flow.FlowCollector

class ZoneFlowCollector(private val collector: FlowCollector<CustomPeriod?>) : FlowCollector<City> {
   override suspend fun emit(value: City) {
      collector.emit(value.calculation?.customMethod)
   }
}
