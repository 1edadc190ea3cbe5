/*
 * Passes on each City's calculation adjustment, and emits null whenever the city carries no
 * calculation.
 */
package com.brarobex.page.menusettings

import com.brarobex.city.City
import calculation.Adjustment
import kotlinx.coroutines.flow.FlowCollector

class DownloadFlowCollector(private val collector: FlowCollector<Adjustment?>) : FlowCollector<City> {
   override suspend fun emit(value: City) {
      collector.emit(value.calculation?.adjustment)
   }
}
