/*
 * Adapts a City flow into a nullable Adjustment flow by routing every collection of the source
 * through DownloadFlowCollector.
 */
package com.brarobex.page.menusettings

import com.brarobex.city.City
import calculation.Adjustment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DownloadFlowMapper(private val source: Flow<City>) : Flow<Adjustment?> {
   override suspend fun collect(collector: FlowCollector<Adjustment?>) {
      source.collect(DownloadFlowCollector(collector))
   }
}
