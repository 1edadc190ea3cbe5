/*
 * Serves holiday records from the DAO through Rx Observables, suspend functions and LiveData.
 * Lists bound for display (observeHolidays, fetchHolidays) pass through addYearsAndLocalize, which
 * fills in localized texts from string-array resources, assigns each holiday a Hijri year and
 * sorts by date. The insert and update streams first run isDateOccupied against every stored
 * holiday and fail with HolidayDateOccupiedException on a clash. The Observable.create paths call
 * the DAO synchronously on whatever thread subscribes.
 */
package app.json.util

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.dao.HolidayDao
import datasource.HolidaysDataSource
import com.brarobex.model.datasources.local.entity.HolidayEntity as Holiday
import app.ext.getYear
import errors.ErrorLogger
import com.brarobex.R
import com.brarobex.utils.exeprions.HolidayDateOccupiedException
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit

class HolidaysLocalDataSource(
        private val holidaysDao: HolidayDao,
        private val resources: Resources
) : HolidaysDataSource {

    override fun getHolidaysStream(): Observable<List<Holiday>> = Observable.create { emitAllHolidays(it) }

    override suspend fun saveHoliday(holidayEntity: Holiday) = holidaysDao.insert(holidayEntity)

    override fun insertHolidayStream(holidayEntity: Holiday): Observable<Holiday> = Observable.create { insertHoliday(holidayEntity, it) }

    /**
     * Each emission from the DAO is localized and re-dated again, and the entities are changed in
     * place before being passed on.
     */
    override fun observeHolidays(): LiveData<List<Holiday>> = holidaysDao.observeAll().map(::addYearsAndLocalize)

    override fun updateHolidayStream(holidayEntity: Holiday): Observable<Holiday> = Observable.create { updateHoliday(holidayEntity, it) }

    override suspend fun saveHolidays(list: List<Holiday>) = holidaysDao.insertAll(list)

    override suspend fun fetchHolidays(onlyWithNotifications: Boolean): List<Holiday> {
        val source = holidaysDao.getAllAsync()
        val listToLocalize = if (onlyWithNotifications) source.filter { it.isNotificationEnabled } else source
        return addYearsAndLocalize(listToLocalize)
    }

    override suspend fun getHolidayById(id: Int): Holiday? = holidaysDao.getById(id)

    override suspend fun deleteHoliday(holidayEntity: Holiday) = holidaysDao.delete(holidayEntity)

    override fun checkOccupiedStream(holidayEntity: Holiday): Observable<Boolean> = Observable.create { emitIsOccupied(holidayEntity, it) }

    private fun emitAllHolidays(emitter: ObservableEmitter<List<Holiday>>) {
        emitter.onNext(holidaysDao.getAll())
        emitter.onComplete()
    }

    private fun insertHoliday(holidayEntity: Holiday, it: ObservableEmitter<Holiday>) {
        // Observable.create catches this throw and delivers it to subscribers as onError.
        if (isDateOccupied(holidayEntity)) throw HolidayDateOccupiedException()

        holidaysDao.insert(holidayEntity)
        it.onNext(holidayEntity)
        it.onComplete()
    }

    private fun updateHoliday(holidayEntity: Holiday, it: ObservableEmitter<Holiday>) {
        if (isDateOccupied(holidayEntity)) throw HolidayDateOccupiedException()

        holidaysDao.update(holidayEntity)
        it.onNext(holidayEntity)
        it.onComplete()
    }

    private fun emitIsOccupied(holidayEntity: Holiday, emitter: ObservableEmitter<Boolean>) {
        emitter.onNext(isDateOccupied(holidayEntity))
        emitter.onComplete()
    }

    private fun addYearsAndLocalize(list: List<Holiday>): List<Holiday> {
        // These arrays are read as parallel tables. The index of a holiday's code in the codes
        // array selects its title, description and notification texts, so all five arrays must
        // keep the same order and length.
        val codesAr = resources.getStringArray(R.array.holidays_default_codes)
        val titlesAr = resources.getStringArray(R.array.holidays_default_titles)
        val descriptionsAr = resources.getStringArray(R.array.holidays_default_descriptions)
        val notificationsTitlesAr = resources.getStringArray(R.array.holidays_default_notification_titles)
        val notificationsDescriptionsAr = resources.getStringArray(R.array.holidays_default_notification_message)
        // The reference is the first day of the Hijri month three months back, so a holiday up to
        // about three months past still counts as this year. For example, today 10/5 gives 1/2. A
        // holiday on 10/1 is before that and gets next year, while one on 1/3 keeps this year.
        val todayHijri = HijrahDate.now().minus(3L, ChronoUnit.MONTHS).with(ChronoField.DAY_OF_MONTH, 1)
        val thisYear = todayHijri.getYear()
        val localizedList = list.map { hol ->
            val code = hol.code
            val index = codesAr.indexOf(code)
            if (index >= 0) {
                hol.name = titlesAr[index]
                hol.description = descriptionsAr[index]
                hol.notificationTitle = notificationsTitlesAr[index]
                hol.notificationText = notificationsDescriptionsAr[index]
            }
            // HijrahDate.of throws for a day that the month lacks in that year, such as day 30 of
            // a 29-day month. That holiday is logged and dropped, and the rest of the list is
            // kept.
            try {
                val targetDate = HijrahDate.of(thisYear, hol.islamicMonth, hol.islamicDay)
                hol.year = if (targetDate.isBefore(todayHijri)) thisYear.inc() else thisYear
            } catch (t: Throwable) {
                ErrorLogger.log(t, "month ${hol.islamicMonth}, day ${hol.islamicDay}")
                return@map null
            }
            return@map hol
        }.filterNotNull().sortedBy { it.toHijrahDate()!!.toEpochDay() }
        return localizedList
    }

    /**
     * Only holidays in the same Hijri month are compared, and the entity's own id is skipped so
     * that an update does not clash with itself. The entity's start day is tested against each
     * stored span day..day+duration-1. A stored holiday on day 10 lasting 3 days covers 10..12, so
     * a start on 12 is occupied and a start on 9 is not.
     */
    private fun isDateOccupied(holidayEntity: Holiday): Boolean {
        holidaysDao.getAll().forEach {
            if (it.id == holidayEntity.id) return@forEach
            if (it.islamicMonth != holidayEntity.islamicMonth) return@forEach

            val isAfter = holidayEntity.islamicDay >= it.islamicDay
            val isBefore = holidayEntity.islamicDay <= it.islamicDay + it.duration - 1

            if (isAfter && isBefore) return true
        }
        return false
    }
}
