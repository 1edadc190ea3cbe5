/*
 * Checks and saves edits to a holiday through HolidaysDataSource in the background and reports
 * each outcome to a HolidaysEditView. A HolidayDateOccupiedException from any operation is shown
 * as an occupied date, and every other error as a failed operation.
 */
package com.brarobex.presenter;

import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.model.datasources.local.entity.HolidayEntity;
import com.brarobex.utils.exeprions.HolidayDateOccupiedException;
import com.brarobex.views.HolidaysEditView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class HolidaysEditPresenter extends BasePresenter<HolidaysEditView> {

    private final HolidaysDataSource holidaysDataSource;

    public HolidaysEditPresenter(HolidaysDataSource holidaysDataSource) {
        this.holidaysDataSource = holidaysDataSource;
    }

    /**
     * The date counts as taken either when the source emits true or when it fails with
     * HolidayDateOccupiedException.
     */
    public void checkHolidayDateAvailable(final HolidayEntity holidayEntity) {
        addDisposable(doInBackground(holidaysDataSource.isDateOccupied(holidayEntity))
                .subscribe(isOccupied -> {
                    if (isOccupied) {
                        getView().onErrorDateOccupied();
                    } else {
                        getView().onDateIsFree();
                    }
                }, error -> {
                    error.printStackTrace();
                    if (error instanceof HolidayDateOccupiedException) {
                        getView().onErrorDateOccupied();
                    } else {
                        getView().onErrorOperation();
                    }
                }));
    }

    public void insertHoliday(HolidayEntity holiday) {
        // The method reference evaluates getView() right away, so a view must be attached when
        // this is called, not only when the result arrives.
        editHoliday(holidaysDataSource.insertHoliday(holiday), getView()::onSuccessInserted);
    }

    public void updateHoliday(HolidayEntity holidayEntity) {
        editHoliday(holidaysDataSource.updateHoliday(holidayEntity), getView()::onSuccessUpdated);
    }

    /**
     * Shared by insert and update: the emitted entity goes to the given consumer, and errors map
     * the same way as in checkHolidayDateAvailable.
     */
    private void editHoliday(Observable<HolidayEntity> operation, Consumer<HolidayEntity> consumer) {
        addDisposable(doInBackground(operation).subscribe(consumer, error -> {
            error.printStackTrace();
            if (error instanceof HolidayDateOccupiedException) {
                getView().onErrorDateOccupied();
            } else {
                getView().onErrorOperation();
            }
        }));
    }
}
