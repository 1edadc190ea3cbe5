/*
 * Exposes a City flow as a flow of nullable calculation methods. Each collect wraps the caller's
 * collector in a CalcMethodFlowCollector.
 */
package com.brarobex.page.menusettings

import com.brarobex.city.City
import calculation.CalculationMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalcMethodFlowMapper(private val source: Flow<City>) : Flow<CalculationMethod?> {
   override suspend fun collect(collector: FlowCollector<CalculationMethod?>) {
      source.collect(CalcMethodFlowCollector(collector))
   }
}
