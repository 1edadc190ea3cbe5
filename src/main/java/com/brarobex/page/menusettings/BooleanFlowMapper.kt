/*
 * Maps a City flow to a Boolean flow by collecting the source through a BooleanFlowCollector each
 * time it is collected.
 */
package com.brarobex.page.menusettings

import com.brarobex.city.City
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowMapper(private val source: Flow<City>) : Flow<Boolean> {
   override suspend fun collect(collector: FlowCollector<Boolean>) {
      source.collect(BooleanFlowCollector(collector))
   }
}
