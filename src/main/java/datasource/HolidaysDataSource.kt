package datasource

import androidx.lifecycle.LiveData
import com.brarobex.model.datasources.local.entity.HolidayEntity as Holiday
import io.reactivex.Observable

/**
 * The holidays: Rx streams for the edit and calendar presenters, LiveData and suspend calls for
 * the view models. The insert and update streams fail with HolidayDateOccupiedException when the
 * start day falls inside another holiday of the same month.
 */
interface HolidaysDataSource {

    fun getHolidaysStream(): Observable<List<Holiday>>

    suspend fun saveHoliday(holidayEntity: Holiday)

    fun insertHolidayStream(holidayEntity: Holiday): Observable<Holiday>

    /** Localized, with each holiday's next year set, sorted by date. */
    fun observeHolidays(): LiveData<List<Holiday>>

    fun updateHolidayStream(holidayEntity: Holiday): Observable<Holiday>

    suspend fun saveHolidays(list: List<Holiday>)

    suspend fun fetchHolidays(onlyWithNotifications: Boolean): List<Holiday>

    suspend fun getHolidayById(id: Int): Holiday?

    suspend fun deleteHoliday(holidayEntity: Holiday)

    fun checkOccupiedStream(holidayEntity: Holiday): Observable<Boolean>
}
