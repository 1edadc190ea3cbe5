/*
 * Receives a HolidayEntity or an error, and a time-updated signal, and exposes a Context.
 */
package com.brarobex.views;

import android.content.Context;

import com.brarobex.model.datasources.local.entity.HolidayEntity;

public interface HolidaysServiceView extends BaseView {
    void processHoliday(HolidayEntity holidayEntity);

    void errorHoliday();

    void updatedTime();

    Context getContext();
}
