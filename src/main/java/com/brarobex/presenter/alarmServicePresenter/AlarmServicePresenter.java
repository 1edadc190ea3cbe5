/*
 * Works out which prayer alarm the bound service should ring. makeAlarm reads the two prayer days
 * synchronously on the calling thread and finds the next prayer after now. It turns that prayer
 * into an index, moves the index back by one and passes it to beginAlarm when a service is bound.
 * Any exception is logged through both log helpers and is not rethrown.
 */
package com.brarobex.presenter.alarmServicePresenter;

import android.util.Log;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.entity.namaz.Namaz;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.tools.ServiceExtensionsKt;
import com.brarobex.utils.ExtensionsKt;
import com.brarobex.utils.NamazUtils;

import java.util.Calendar;
import java.util.List;

@SuppressWarnings("ALL")
public class AlarmServicePresenter extends AlarmServicePresenterContract {

    public static final String TAG = "AlarmServicePresenter";

    public AlarmServicePresenter(PrayerDayRepository prayerDayRepository, SettingsManager settingsManager) {
        super(prayerDayRepository, settingsManager);
    }

    @Override
    public void makeAlarm(Calendar now) {
        Log.d(TAG, "in presenter makeAlarm");
        try {
            // Element 0 is the day of now and element 1 the next day, the same order the RxJava
            // presenters rely on.
            List<PrayerDay> prayerDays = prayerDayRepository.readTwoNextPrayerDays(now, settingsManager.getCityId());
            Namaz nextNamaz = NamazUtils.determineNextNamaz(now, prayerDays.get(0), prayerDays.get(1), false);
            // Worked example: if the next prayer has index 3, the alarm is begun with 2; if it has
            // index 1, the alarm is begun with 5.
            int namazIndex = NamazUtils.extractNamazIndex(nextNamaz);

            // Shift the index down by one; index 1 wraps around to the last namaz (5)
            namazIndex = namazIndex != 1 ? namazIndex - 1 : 5;

            // With no bound service the computed index is dropped without any error.
            if (service != null)
                service.beginAlarm(namazIndex);
        } catch (Exception e) {
            ServiceExtensionsKt.log(e, "Catch error while get next prayer times");
            ExtensionsKt.log(e, null);
        }
    }
}
