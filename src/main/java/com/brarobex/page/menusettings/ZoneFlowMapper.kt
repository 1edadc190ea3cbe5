/*
 * Adapts a City flow into a nullable CustomPeriod flow by collecting the source through a
 * ZoneFlowCollector each time it is collected.
 */
package com.brarobex.page.menusettings

import com.brarobex.city.City
import calculation.CustomPeriod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ZoneFlowMapper(private val source: Flow<City>) : Flow<CustomPeriod?> {
   override suspend fun collect(collector: FlowCollector<CustomPeriod?>) {
      source.collect(ZoneFlowCollector(collector))
   }
}
