/*
 * Loads a city's prayer days off the main thread, arms an alarm for the next prayer and hands the
 * list to the bound view. bindView must come before applyNewLocation, because the success callback
 * calls the stored view without a null check. unbindView disposes every pending load, so no
 * callback reaches a view after it has been unbound.
 */
package com.brarobex.ui.fragments.defaultModeFragment;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.entity.City;
import com.brarobex.entity.namaz.Namaz;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.utils.ExtensionsKt;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.PrayerDayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

public class DefaultModePresenterImpl implements DefaultModePresenter {

    public static final String TAG = "DefaultModePresenterImpl";

    private PrayerDayRepository prayerDayRepository;
    private AlarmHelper alarmHelper;
    private SettingsManager settingsManager;

    private IDefaultModeFragment fragment;
    private CompositeDisposable disposables = new CompositeDisposable();

    public DefaultModePresenterImpl(PrayerDayRepository prayerDayRepository, SettingsManager settingsManager, AlarmHelper alarmHelper) {
        this.prayerDayRepository = prayerDayRepository;
        this.settingsManager = settingsManager;
        this.alarmHelper = alarmHelper;
    }

    @Override
    public void bindView(IDefaultModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void unbindView() {
        fragment = null;
        // A disposed CompositeDisposable immediately disposes anything added to it later, so loads
        // started after this call never deliver a result.
        disposables.dispose();
    }

    @Override
    public void applyNewLocation(City city, Calendar today) {
        Consumer<List<PrayerDay>> onSuccess = prayerDayList -> {
            // Cloned so that adding a day leaves the caller's Calendar unchanged; for 31 January,
            // add rolls nextDay over to 1 February.
            Calendar nextDay = (Calendar) today.clone();
            nextDay.add(Calendar.DATE, 1);

            int todayIndex = PrayerDayUtils.getPrayerDayIndex(prayerDayList, today);
            int nextDayIndex = PrayerDayUtils.getPrayerDayIndex(prayerDayList, nextDay);

            Namaz nextNamaz = NamazUtils.determineNextNamaz(today
                    , prayerDayList.get(todayIndex)
                    , prayerDayList.get(nextDayIndex)
                    , false);

            // Runs on the main thread because of observeOn, so both the alarm and the view update
            // happen there.
            alarmHelper.startNextAlarm(nextNamaz);
            fragment.updateLocationData(prayerDayList);
        };

        Consumer<Throwable> onError = throwable -> {
            ExtensionsKt.log(throwable, "Catch error while get next prayer times");
        };

        // The subscription is kept in disposables so that unbindView can cancel it; errors are
        // only logged and leave the view unchanged.
        disposables
                .add(prayerDayRepository.loadPrayerDays(city.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onSuccess, onError));
    }
}
