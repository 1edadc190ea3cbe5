/*
 * Serves a city's prayer days from DbNew and falls back to computing a full year when stored rows
 * are short, empty or fail to load. The fallback resolves the city, sets the calculated-time flag
 * and runs processPrayerDays. processPrayerDays generates one day per day of the current year,
 * writes them and marks the city external. It then shifts the times by daylight-saving offset and
 * appends copies of January as next year.
 */
package com.brarobex.data.prayerDayRepository;

import android.util.Log;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.City;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.ui.widget.utils.DeltaUtils;
import com.brarobex.utils.PrayerDayUtils;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.TimezoneUtil;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

public class PrayerDayRepositoryImpl implements PrayerDayRepository {
  public static final String TAG = "PrayerDayRepositoryImpl";
  private final SettingsManager settingsManager;

  public PrayerDayRepositoryImpl(SettingsManager settingsManager) {
    this.settingsManager = settingsManager;
  }

  /**
   * Returns a two-element list of today and tomorrow. Both are picked by date from the stored rows
   * when there are at least two of them, otherwise from a freshly calculated year.
   */
  @Override
  public List<PrayerDay> readTwoNextPrayerDays(Calendar calendar, int cityId) {
    final List<PrayerDay> prayerDays = DbNew.readTwoPrayerDays(calendar, cityId);
    // Cloning leaves the caller's Calendar untouched, and add rolls over month and year, so 31
    // December becomes 1 January of the next year.
    final Calendar tomorrowCalendar = (Calendar) calendar.clone();
    tomorrowCalendar.add(Calendar.DATE, 1);
    if (prayerDays != null && prayerDays.size() >= 2) {
      final int currentIndex = PrayerDayUtils.getPrayerDayIndex(prayerDays, calendar);
      final int nextIndex = PrayerDayUtils.getPrayerDayIndex(prayerDays, tomorrowCalendar);
      final ArrayList<PrayerDay> list = new ArrayList<>();
      list.add(prayerDays.get(currentIndex));
      list.add(prayerDays.get(nextIndex));
      return list;
    } else {
      List<PrayerDay> calculatedPrayerDays = calculatePrayerDays(cityId);
      final int currentIndex = PrayerDayUtils.getPrayerDayIndex(calculatedPrayerDays, calendar);
      final int nextIndex = PrayerDayUtils.getPrayerDayIndex(calculatedPrayerDays, tomorrowCalendar);
      final ArrayList<PrayerDay> list = new ArrayList<>();
      list.add(calculatedPrayerDays.get(currentIndex));
      list.add(calculatedPrayerDays.get(nextIndex));
      return list;
    }
  }


  /**
   * This does the same selection as readTwoNextPrayerDays, but deferred inside map. singleOrError
   * makes the result a Single that errors if the upstream emits no list or more than one.
   */
  @Override
  public Single<ArrayList<PrayerDay>> loadTwoNextPrayerDays(Calendar calendar, int cityId) {
    return DbNew.loadTwoPrayerDays(calendar, cityId)
        .map(prayerDays -> {
          final Calendar tomorrowCalendar = (Calendar) calendar.clone();
          tomorrowCalendar.add(Calendar.DATE, 1);
          if (prayerDays != null && prayerDays.size() >= 2) {
            final int currentIndex = PrayerDayUtils.getPrayerDayIndex(prayerDays, calendar);
            final int nextIndex = PrayerDayUtils.getPrayerDayIndex(prayerDays, tomorrowCalendar);
            final ArrayList<PrayerDay> list = new ArrayList<>();
            list.add(prayerDays.get(currentIndex));
            list.add(prayerDays.get(nextIndex));
            return list;
          } else {
            List<PrayerDay> calculatedPrayerDays = calculatePrayerDays(cityId);
            final int currentIndex = PrayerDayUtils.getPrayerDayIndex(calculatedPrayerDays, calendar);
            final int nextIndex = PrayerDayUtils.getPrayerDayIndex(calculatedPrayerDays, tomorrowCalendar);
            final ArrayList<PrayerDay> list = new ArrayList<>();
            list.add(calculatedPrayerDays.get(currentIndex));
            list.add(calculatedPrayerDays.get(nextIndex));
            return list;
          }
        })
        .singleOrError();
  }

  /**
   * Emits the stored list, or a calculated year when that list is empty.
   */
  @Override
  public Single<List<PrayerDay>> loadPrayerDays(int cityId) {
    return DbNew.readPrayerDaysForCity(cityId)
        .map(prayerDays -> {
          if (prayerDays.isEmpty()) {
            Log.d(TAG, "loadPrayerDays: prayerDays empty, calculate");
            return calculatePrayerDays(cityId);
          } else {
            Log.d(TAG, "loadPrayerDays: " + prayerDays.toString());
            return prayerDays;
          }
        }).singleOrError();

  }

  /**
   * Any error from the database read triggers the fallback, not only a missing row. fromCallable
   * delays the calculation until subscription.
   */
  @Override
  public Single<PrayerDay> loadPrayerDay(Calendar calendar, int cityID) {
    return DbNew.readPrayerDay(calendar, cityID)
        .onErrorResumeNext(throwable -> Single.fromCallable(() -> {
          final List<PrayerDay> calculatePrayerDays = calculatePrayerDays(cityID);
          return calculatePrayerDays.get(PrayerDayUtils.getPrayerDayIndex(calculatePrayerDays, calendar));
        })
        );
  }


  /**
   * Looks the city up by id first. If it is not found, it uses the current city from settings, but
   * only when that city is flagged external, and writes it to the database. Both paths set the
   * calculated-time flag before generating; otherwise the method logs and returns null.
   */
  private List<PrayerDay> calculatePrayerDays(int cityId) {
    final City city = DbNew.readCityById(cityId);
    if (city != null) {
      settingsManager.setIsCalculatedTimeEnabled(true);
      return processPrayerDays(city);
    } else {
      final City currentCity = settingsManager.getCurrentCity();
      if (currentCity.isExternal) {
        settingsManager.setIsCalculatedTimeEnabled(true);
        DbNew.writeExternalCity(currentCity);
        return processPrayerDays(currentCity);
      } else {
        Log.d(TAG, "City is null, id: " + cityId);
        return null;
      }
    }
  }

  /**
   * The day count comes from the current year, for example 366 in a leap year and 365 otherwise.
   */
  public static List<PrayerDay> processPrayerDays(City city) {
    List<PrayerDay> days = generatePrayerDays(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR), city);

    DbNew.writePrayerDays(city.getId(), days);
    DbNew.makeCityExternal(city.getId(), true);

    // Shift every prayer time by the city's DST offset for that date
    for (PrayerDay item : days) {
      LocalDate d = new LocalDate(item.getYear(), item.month, item.day);

      // The offset is cast to whole hours and converted to milliseconds, so 1 becomes a 3,600,000
      // ms delta for each of the six times, while 0 leaves the day unchanged.
      int gmtOffset = (int) TimezoneUtil.getDstForTimeAndZone(city.getTimeZoneId(), d);
      long dstOffset = TimeUnit.HOURS.toMillis(gmtOffset);
      for (int i = 0; i < 6; ++i) {
        if (dstOffset != 0) {
          item.setDatabaseTime(i, DateUtils.applyDelta(item.getDatabaseTimes()[i], dstOffset));
        }
      }
    }

    // Append the first month again, marked as next year
    if (!days.isEmpty()) {
      List<PrayerDay> nextYears;

      // Takes at most the first 31 days, which are January 1 to 31 of the generated year, so a
      // lookup for tomorrow on 31 December still finds a row.
      if (days.size() > 31) {
        // subList is a view of days, so the copies are all built before addAll changes days, which
        // would invalidate the view.
        nextYears = days.subList(0, 31);
      } else {
        nextYears = days;
      }

      int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;

      List<PrayerDay> nextYearDays = new ArrayList<>();
      for (PrayerDay day : nextYears) {
        PrayerDay copy = PrayerDay.copyOf(day);
        // Each copy gets its own fresh times array, separate from the source day's.
        copy.setDatabaseTimes(day.getDatabaseTimes().clone());
        copy.setYear(nextYear);
        nextYearDays.add(copy);
      }

      days.addAll(nextYearDays);
    }

    return days;
  }

  /**
   * Builds one day per day-of-year, from 1 to days, on a current-year calendar. The id is the
   * zero-based position and the month is converted to 1-12, so day-of-year 32 gives 1 February.
   */
  private static List<PrayerDay> generatePrayerDays(int days, City city) {
    ArrayList<PrayerDay> list = new ArrayList(days);
    Calendar calendar = Calendar.getInstance();
    for (int i = 0; i < days; i++) {
      calendar.set(Calendar.DAY_OF_YEAR, i + 1);
      PrayerDay prayerDay = new PrayerDay();
      prayerDay.id = i;
      prayerDay.cityId = city.id;
      prayerDay.day = calendar.get(Calendar.DAY_OF_MONTH);
      prayerDay.month = calendar.get(Calendar.MONTH) + 1;
      prayerDay.setYear(calendar.get(Calendar.YEAR));

      ArrayList<String> times = DbNew.getPrayerTimes(city, prayerDay.getYear(), prayerDay.month, prayerDay.day);
      Log.d("PrayerFormat", "times " + times.toString() + i);
      // Reorders the seven computed times into six slots: source 1 goes to slot 0 and source 0 to
      // slot 1, sources 2 and 3 stay in place, sources 5 and 6 fill slots 4 and 5, and source 4 is
      // dropped.
      prayerDay.setDatabaseTime(0, times.get(1));
      prayerDay.setDatabaseTime(1, times.get(0));
      prayerDay.setDatabaseTime(2, times.get(2));
      prayerDay.setDatabaseTime(3, times.get(3));
      prayerDay.setDatabaseTime(4, times.get(5));
      prayerDay.setDatabaseTime(5, times.get(6));
      // City deltas are applied after the slots are filled, so they act on the reordered times.
      DeltaUtils.applyDeltasToPrayerDay(prayerDay, city.getDeltas());
      list.add(prayerDay);
    }

    return list;
  }

}
