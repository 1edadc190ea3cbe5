/*
 * Emits each City's calculation method downstream, or null when the city has no calculation
 * attached.
 */
package com.brarobex.page.menusettings

import com.brarobex.city.City
import calculation.CalculationMethod
import kotlinx.coroutines.flow.FlowCollector

class CalcMethodFlowCollector(private val collector: FlowCollector<CalculationMethod?>) : FlowCollector<City> {
   override suspend fun emit(value: City) {
      collector.emit(value.calculation?.calculationMethod)
   }
}
