package db

import android.content.Context
import callback.HolidayCallbacks
import datasource.HolidaysDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The calendar screen's presenter: loads the holidays (localized, each with its next year set)
 * for the month pages and for the back-mode list. Results reach the view only while it is attached.
 */
class HolidaysRepository(private val dataSource: HolidaysDataSource) {

    private var view: HolidayCallbacks? = null
    private val scope = MainScope()

    fun attachView(view: HolidayCallbacks) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun loadHolidays(context: Context) {
        scope.launch { fetch().let { view?.onHolidaysLoaded(it) } }
    }

    fun loadSelectedHolidays(context: Context) {
        scope.launch { fetch().let { view?.onHolidaysSelected(it) } }
    }

    private suspend fun fetch() = withContext(Dispatchers.IO) { dataSource.fetchHolidays(false) }
}
