/*
 * Supplies INotificationWidgetPresenter by building a NotificationWidgetPresenter from the
 * repository, alarm helper and settings that the graph already provides.
 */
package com.brarobex.di.module.notificationWidgetService;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.presenter.notificationWidgetPresenter.INotificationWidgetPresenter;
import com.brarobex.presenter.notificationWidgetPresenter.NotificationWidgetPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class NotificationWidgetServiceProvideModule {

/**
 * The binding is unscoped, so each injection gets a new presenter; the three arguments are passed
 * in the order the constructor takes them.
 */
@Provides
    public INotificationWidgetPresenter provideNotificationWidgetPresenter(PrayerDayRepository prayerDayRepository, AlarmHelper alarmHelper, SettingsManager settingsManager) {
        return new NotificationWidgetPresenter(prayerDayRepository, alarmHelper, settingsManager);
    }
}
