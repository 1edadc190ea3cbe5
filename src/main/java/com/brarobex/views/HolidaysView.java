/*
 * Shows holidays either as one sorted list or grouped in a SparseArray of lists, reports a removed
 * HolidayEntity or a failure, and exposes a Context.
 */
package com.brarobex.views;

import android.content.Context;
import android.util.SparseArray;

import com.brarobex.model.datasources.local.entity.HolidayEntity;

import java.util.List;

public interface HolidaysView extends BaseView {
    void showSortedHolidays(List<HolidayEntity> holidays);

    void showGroupedHolidays(SparseArray<List<HolidayEntity>> holidaysByMonths);

    void onSuccessRemoved(HolidayEntity holiday);

    void onErrorOperation();

    Context getContext();
}
