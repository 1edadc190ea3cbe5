package com.brarobex.page.holidays

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import datasource.HolidayDataSource
import entity.Holiday

class HolidaysViewModel(
        private val dataSource: HolidayDataSource
) : ViewModel() {

    /**
     * Obtained once at construction; later changes arrive through this LiveData.
     */
    val holidays: LiveData<List<Holiday>> = dataSource.getHolidays()

    /**
     * The caller supplies the coroutine scope.
     */
    suspend fun deleteHoliday(holiday: Holiday) {
        dataSource.delete(holiday)
    }
}
