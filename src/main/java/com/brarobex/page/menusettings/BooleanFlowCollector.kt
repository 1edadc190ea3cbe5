/*
 * Forwards each incoming City downstream as only its isCalculated flag, one emission per city.
 */
package com.brarobex.page.menusettings

import com.brarobex.city.City
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<City> {
   override suspend fun emit(value: City) {
      collector.emit(value.isCalculated)
   }
}
