package callback;

import com.brarobex.model.datasources.local.entity.HolidayEntity;

import java.util.List;

/**
 * The calendar screen as db.HolidaysRepository reports to it.
 */
public interface HolidayCallbacks {
    /** All holidays, each with its next year set: the month pages mark their days. */
    void onHolidaysLoaded(List<HolidayEntity> holidays);

    /** The holidays listed in the back-mode panel and shared as text. */
    void onHolidaysSelected(List<HolidayEntity> holidays);

    void onPopupDismissed();
}
