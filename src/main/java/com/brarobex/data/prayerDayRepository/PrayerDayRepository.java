/*
 * Declares how a city's prayer days are fetched: a blocking read of a date and the next day, and
 * RxJava Single versions for that pair, the whole list, or one date.
 */
package com.brarobex.data.prayerDayRepository;

import com.brarobex.entity.preyerDay.PrayerDay;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public interface PrayerDayRepository {

  List<PrayerDay> readTwoNextPrayerDays(Calendar calendar, int cityId);

  Single<ArrayList<PrayerDay>> loadTwoNextPrayerDays(Calendar calendar, int cityId);

  Single<List<PrayerDay>> loadPrayerDays(int cityId);

  Single<PrayerDay> loadPrayerDay(Calendar calendar, int cityId);
}
