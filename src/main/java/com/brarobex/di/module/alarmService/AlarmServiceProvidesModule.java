/*
 * Dagger module that builds the presenter for the alarm service from a PrayerDayRepository and a
 * SettingsManager taken from the graph.
 */
package com.brarobex.di.module.alarmService;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.presenter.alarmServicePresenter.AlarmServicePresenter;
import com.brarobex.presenter.alarmServicePresenter.AlarmServicePresenterContract;

import dagger.Module;
import dagger.Provides;

@Module
public class AlarmServiceProvidesModule {


    /**
     * Static, so Dagger can call it without a module instance; it is unscoped, so each request
     * builds a new AlarmServicePresenter.
     */
    @Provides
    public static AlarmServicePresenterContract provideAlarmServicePresenter(PrayerDayRepository prayerDayRepository, SettingsManager settingsManager) {
        return new AlarmServicePresenter(prayerDayRepository, settingsManager);
    }

}
