package db

import com.brarobex.model.datasources.local.entity.HolidayEntity as Holiday
import com.brarobex.utils.exeprions.HolidayDateOccupiedException
import datasource.HolidaysDataSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import xb.HolidayEditView

/**
 * The holiday editor's presenter: checks that a holiday's start day is free and inserts or
 * updates it. Results reach the view only while it is attached.
 */
class HolidaysQuery(private val dataSource: HolidaysDataSource) {

    private var view: HolidayEditView? = null
    private val disposables = CompositeDisposable()

    fun attachView(view: HolidayEditView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun validateHoliday(holiday: Holiday) {
        run(dataSource.checkOccupiedStream(holiday)) { occupied ->
            if (occupied) view?.onDateInvalid() else view?.onDateValid()
        }
    }

    fun insertHoliday(holiday: Holiday) {
        run(dataSource.insertHolidayStream(holiday)) { view?.onHolidayInserted(it) }
    }

    fun updateHoliday(holiday: Holiday) {
        run(dataSource.updateHolidayStream(holiday)) { view?.onHolidayUpdated(it) }
    }

    /** Runs on the io scheduler; an occupied start day reads as an invalid date, any other error as a failure. */
    private fun <T : Any> run(operation: Observable<T>, onResult: (T) -> Unit) {
        disposables.add(operation.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onResult(it) }, { error ->
                if (error is HolidayDateOccupiedException) view?.onDateInvalid() else view?.showError()
            }))
    }
}
