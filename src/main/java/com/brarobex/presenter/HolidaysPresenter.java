/*
 * Loads stored holidays and either shows them sorted or groups them by Gregorian month for the
 * current year plus the next January. Grouping converts the first and last day of each month to
 * Islamic dates shifted by the stored total correction, then files each holiday whose date falls
 * in that span, also trying the neighbouring Islamic years. Multi-day holidays running past the
 * month end are also filed under the next month.
 */
package com.brarobex.presenter;

import android.content.Context;
import android.util.SparseArray;

import com.brarobex.data.SettingsManager;
import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.model.datasources.local.entity.HolidayEntity;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.HolidaysUtils;
import com.brarobex.views.HolidaysView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

public class HolidaysPresenter extends BasePresenter<HolidaysView> {

  private final HolidaysDataSource holidaysDataSource;
  private final SettingsManager settingsManager;

  public HolidaysPresenter(HolidaysDataSource holidaysDataSource, SettingsManager settingsManager) {
    this.holidaysDataSource = holidaysDataSource;
    this.settingsManager = settingsManager;
  }

  /**
   * Sorts with the stored Islamic correction and localizes the entities in place before showing
   * them; the success path needs an attached view, while the error path checks for one.
   */
  public void getSortedHolidaysAfterToday(final Context context) {
    addDisposable(doInBackground(holidaysDataSource.getHolidays())
        .subscribe(holidays -> {
          int totalCorrection = settingsManager.getTotalIslamicCalendarCorrection();
          HolidaysUtils.initYearsAndSort(holidays, totalCorrection);
          HolidaysUtils.localizeHolidays(context, holidays);
          getView().showSortedHolidays(holidays);
        }, error -> {
          error.printStackTrace();
          if (getView() != null) {
            getView().onErrorOperation();
          }
        }));
  }

  public void getHolidaysCurrentYear(final Context context) {
    addDisposable(doInBackground(holidaysDataSource.getHolidays())
        .subscribe(holidays -> {
          HolidaysUtils.localizeHolidays(context, holidays);
          SparseArray<List<HolidayEntity>> holidaysByMonths = getGroupedHolidays(holidays);
          getView().showGroupedHolidays(holidaysByMonths);
        }, error -> {
          error.printStackTrace();
          getView().onErrorOperation();
        }));
  }

  /**
   * Keys 1 to 12 are the current year's months and key 13 is next January; all 13 lists are
   * created first so checkAndAdd can add without a null check.
   */
  private SparseArray<List<HolidayEntity>> getGroupedHolidays(List<HolidayEntity> holidays) {
    SparseArray<List<HolidayEntity>> holidaysByMonths = new SparseArray<>();

    for (int i = 1; i < 14; i++) {
      holidaysByMonths.put(i, new ArrayList<>());
    }

    for (int monthNumber = 1; monthNumber < 14; monthNumber++) {
      // multiplier is 0 for months 1 to 12 and 1 for month 13, which becomes month 1 of the next
      // year.
      int multiplier = monthNumber / 13;
      int resultMonth = monthNumber - multiplier * 12;
      //calculating result year using multiplier
      int resultYear = Calendar.getInstance().get(Calendar.YEAR) + multiplier;

      //calculating beginning and end of every month
      LocalDate gregorianDate = new LocalDate(resultYear, resultMonth, 1, ISOChronology.getInstance());
      LocalDate islamicDate = DateUtils.provideIslamicDate(gregorianDate.getDayOfMonth(),
          gregorianDate.getMonthOfYear(),
          gregorianDate.getYear())
          .plusDays(settingsManager.getTotalIslamicCalendarCorrection());
      LocalDate monthStart = islamicDate;
      LocalDate lastDay = gregorianDate.plusMonths(1).minusDays(1);
      islamicDate = DateUtils.provideIslamicDate(lastDay.getDayOfMonth(),
          lastDay.getMonthOfYear(),
          lastDay.getYear())
          .plusDays(settingsManager.getTotalIslamicCalendarCorrection());
      LocalDate monthEnd = islamicDate;


      for (HolidayEntity entity : holidays) {
        // When the span crosses into a new Islamic year, a holiday in Islamic month 1 takes the
        // later year, otherwise the year of monthStart.
        int year = monthStart.getYear() != monthEnd.getYear() && entity.islamicMonth == 1 ? monthEnd.getYear() : monthStart.getYear();
        LocalDate holidayDate = new LocalDate(year, entity.islamicMonth, entity.islamicDay, IslamicChronology.getInstance());
        checkAndAdd(resultMonth, holidayDate, monthStart, monthEnd, entity, holidaysByMonths, lastDay);

        // The holiday one Islamic year later or earlier is also tried when its Gregorian
        // conversion lands in resultYear, since an Islamic year is shorter than a Gregorian one.
        LocalDate checkDate = DateUtils.provideGregorianDate(holidayDate.getDayOfMonth(), holidayDate.getMonthOfYear(), holidayDate.getYear() + 1);
        if (checkDate.getYear() == resultYear) {
          checkAndAdd(resultMonth, holidayDate.plusYears(1), monthStart, monthEnd, entity, holidaysByMonths, lastDay);
        }
        checkDate = DateUtils.provideGregorianDate(holidayDate.getDayOfMonth(), holidayDate.getMonthOfYear(), holidayDate.getYear() - 1);
        if (checkDate.getYear() == resultYear) {
          checkAndAdd(resultMonth, holidayDate.minusYears(1), monthStart, monthEnd, entity, holidaysByMonths, lastDay);
        }

      }
    }
    return holidaysByMonths;
  }

  /**
   * Bounds are inclusive. A clone is filed after year is set, so later writes to year do not
   * change it; the spill-over entry is the entity itself.
   */
  private void checkAndAdd(int monthNumber, LocalDate getInGregorian, LocalDate monthStart, LocalDate monthEnd, HolidayEntity entity, SparseArray<List<HolidayEntity>> holidaysByMonths, LocalDate lastDay) {
    if (getInGregorian.isEqual(monthStart) || getInGregorian.isEqual(monthEnd) || (getInGregorian.isAfter(monthStart) && getInGregorian.isBefore(monthEnd))) {
      entity.year = getInGregorian.getYear();
      holidaysByMonths.get(monthNumber).add(entity.cloneEntity());
      // Example: a 3-day holiday starting on monthEnd ends past it, so it is also filed under the
      // next key; for a month ending March 31, plusMonths(1) gives April 30 and key 4.
      if (entity.duration != 1) {
        LocalDate finalDate = getInGregorian.plusDays(entity.duration - 1);
        if (finalDate.isAfter(monthEnd)) {
          entity.year = finalDate.getYear();
          monthNumber = lastDay.plusMonths(1).getMonthOfYear();
          holidaysByMonths.get(monthNumber).add(entity);
        }
      }
    }
  }

  /**
   * A false result from the source is reported as a failed operation, the same as an error.
   */
  public void deleteHoliday(HolidayEntity entity) {
    addDisposable(doInBackground(holidaysDataSource.deleteHoliday(entity))
        .subscribe(isOperationSuccess -> {
          if (isOperationSuccess) {
            getView().onSuccessRemoved(entity);
          } else {
            getView().onErrorOperation();
          }
        }, error -> {
          error.printStackTrace();
          getView().onErrorOperation();
        }));
  }
}
