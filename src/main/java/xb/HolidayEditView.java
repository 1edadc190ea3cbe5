package xb;

import com.brarobex.model.datasources.local.entity.HolidayEntity;

/**
 * The holiday editor as db.HolidaysQuery reports to it: the outcome of a date check and of a save.
 */
public interface HolidayEditView {
    void onDateValid();

    void onDateInvalid();

    void onHolidayInserted(HolidayEntity holiday);

    void onHolidayUpdated(HolidayEntity holiday);

    void showError();
}
