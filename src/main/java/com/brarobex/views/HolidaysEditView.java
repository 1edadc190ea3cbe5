/*
 * Edit-screen callbacks: the date is free or occupied, the saved HolidayEntity after an insert or
 * update, or an error.
 */
package com.brarobex.views;

import com.brarobex.model.datasources.local.entity.HolidayEntity;

public interface HolidaysEditView extends BaseView {
    void onDateIsFree();

    void onErrorDateOccupied();

    void onErrorOperation();

    void onSuccessInserted(HolidayEntity holidayEntity);

    void onSuccessUpdated(HolidayEntity holidayEntity);
}
