/*
 * Schedules the alarm for the next prayer. setAlarmForNamaz loads two consecutive prayer days for
 * the saved city on the io scheduler. It picks the next prayer from them on the main thread and
 * hands that prayer to the alarm helper. The subscription is registered with the base presenter
 * through addDisposable, and load errors are only logged.
 */
package com.brarobex.presentation.mainActivity;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.entity.namaz.Namaz;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.utils.ExtensionsKt;
import com.brarobex.utils.NamazUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

public class MainPresenterImpl extends MainPresenter {
    private static final String TAG = "MainPresenterImpl";
    private PrayerDayRepository prayerDayRepository;
    private AlarmHelper alarmHelper;
    private SettingsManager settingsManager;

    public MainPresenterImpl(PrayerDayRepository prayerDayRepository,
                             AlarmHelper alarmHelper,
                             SettingsManager settingsManager) {
        this.prayerDayRepository = prayerDayRepository;
        this.alarmHelper = alarmHelper;
        this.settingsManager = settingsManager;
    }

    @Override
    public void setAlarmForNamaz(Calendar today) {

        addDisposable(prayerDayRepository.loadTwoNextPrayerDays(today, settingsManager.getCityId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(twoDays -> {
                    // Needs at least two entries in the list; they are passed in list order, and
                    // the false flag is forwarded to NamazUtils unchanged.
                    Namaz next = NamazUtils.determineNextNamaz(today, twoDays.get(0), twoDays.get(1), false);
                    alarmHelper.startNextAlarm(next);

                }, e -> ExtensionsKt.log(e, "Catch error while get next prayer times")));
    }


}
