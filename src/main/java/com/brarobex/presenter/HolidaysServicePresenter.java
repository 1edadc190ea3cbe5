/*
 * Serves a HolidaysServiceView: it fetches one holiday by id, or sorts all holidays and sets the
 * notification time through HolidaysUtils.
 */
package com.brarobex.presenter;

import android.content.Context;

import com.brarobex.data.SettingsManager;
import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.utils.HolidaysUtils;
import com.brarobex.views.HolidaysServiceView;

public class HolidaysServicePresenter extends BasePresenter<HolidaysServiceView> {

  private final HolidaysDataSource holidaysDataSource;
  private final SettingsManager settingsManager;

  public HolidaysServicePresenter(HolidaysDataSource holidaysDataSource, SettingsManager settingsManager) {
    this.holidaysDataSource = holidaysDataSource;
    this.settingsManager = settingsManager;
  }

  /**
   * getView() is evaluated when the method reference is built, so a view must be attached at call
   * time.
   */
  public void getHolidayById(int id) {
    addDisposable(doInBackground(holidaysDataSource.getHoliday(id))
        .subscribe(getView()::processHoliday, error -> {
          error.printStackTrace();
          getView().errorHoliday();
        }));
  }

  /**
   * An empty list returns without calling the view; otherwise the holidays are sorted with the
   * stored correction and HolidaysUtils is called with index 0. Errors are only printed.
   */
  public void setNextHolidayTime(final Context context) {
    addDisposable(doInBackground(holidaysDataSource.getHolidays())
        .subscribe(holidays -> {
          if (holidays.isEmpty()) {
            return;
          }
          HolidaysUtils.initYearsAndSort(holidays, settingsManager.getTotalIslamicCalendarCorrection());
          HolidaysUtils.setNotificationTimeForHoliday(holidays, 0, context, settingsManager);
          if (getView() != null) {
            getView().updatedTime();
          }
        }, error -> error.printStackTrace()));
  }
}
