/*
 * Exposes the data source's holiday stream as LiveData, fetched once at construction, and forwards
 * deletes to the data source as a suspend call.
 */
package com.brarobex.page.holidays

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.brarobex.model.datasources.local.entity.HolidayEntity as Holiday
import datasource.HolidaysDataSource

class HolidaysViewModel(
        private val dataSource: HolidaysDataSource
) : ViewModel() {

    val holidays: LiveData<List<Holiday>> = dataSource.observeHolidays()

    suspend fun deleteHoliday(holiday: Holiday) {
        dataSource.deleteHoliday(holiday)
    }
}
