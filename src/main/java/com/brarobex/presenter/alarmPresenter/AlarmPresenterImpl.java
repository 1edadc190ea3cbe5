/*
 * Schedules the next prayer alarm. startNamazAlarm reads the city id from settings and loads that
 * city's prayer days for the given time and the following day on an IO thread. On the main thread
 * it picks the next prayer from those two days and hands it to the alarm helper. If the load
 * fails, the error is only logged with the city id and date.
 */
package com.brarobex.presenter.alarmPresenter;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.entity.namaz.Namaz;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.utils.ExtensionsKt;
import com.brarobex.utils.NamazUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

public class AlarmPresenterImpl extends AlarmPresenter {

    private static final String TAG = "AlarmPresenterImpl";

    /**
     * Positions in the list from loadTwoNextPrayerDays: element 0 holds the day of now and element
     * 1 the following day, as determineNextNamaz expects.
     */
    private static final byte TOMORROW = 1;
    private static final byte TODAY = 0;

    public AlarmPresenterImpl(PrayerDayRepository prayerDayRepository, SettingsManager settingsManager, AlarmHelper alarmHelper) {
        super(prayerDayRepository, settingsManager, alarmHelper);
    }

    @Override
    public void startNamazAlarm(final Calendar now) {

        // Read once up front so the error handler reports the same city that was requested, even
        // if the setting changes while the load runs.
        final int cityId = settingsManager.getCityId();

        // get prayer times for current and next days

        prayerDayRepository
                .loadTwoNextPrayerDays(now, cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prayerDays -> {
                    // The next prayer may fall on the second day, for example after the last
                    // prayer of the evening, which is why both days are passed.
                    Namaz nextNamaz = NamazUtils.determineNextNamaz(now, prayerDays.get(TODAY), prayerDays.get(TOMORROW), false);

                    alarmHelper.startNextAlarm(nextNamaz);
                }, e -> ExtensionsKt.log(e, "Catch error in startNamazAlarm() while get next prayer times, " +
                        "cityId = " + cityId +
                        ", date = " + now.toString()
                ));
    }
}
