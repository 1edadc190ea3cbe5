/*
 * Supplies AlarmPresenter as an AlarmPresenterImpl built from the repository, settings and alarm
 * helper.
 */
package com.brarobex.di.module.turnClock;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepositoryImpl;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;
import com.brarobex.presenter.alarmPresenter.AlarmPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public abstract class TurnClockReceiverProvidesModule {

    /**
     * Takes the concrete PrayerDayRepositoryImpl, so the graph needs a binding for that type
     * itself. The binding is unscoped, so each request builds a new presenter.
     */
    @Provides
    public static AlarmPresenter provideAlarmPresenter(
            PrayerDayRepositoryImpl prayerDayRepository,
            SettingsManager settingsManager,
            AlarmHelper alarmHelper) {
        return new AlarmPresenterImpl(
                prayerDayRepository,
                settingsManager,
                alarmHelper
        );
    }
}
