/*
 * Wraps the module's presenter method in a Factory: get() pulls one value from each of the three
 * dependency providers and hands them, with the module instance, to the static helper, which calls
 * the module and rejects a null result. create() and the constructor build the same factory.
 * Nothing is cached here, so each get() produces a new presenter.
 */
package com.brarobex.di.module.notificationWidgetService;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.presenter.notificationWidgetPresenter.INotificationWidgetPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationWidgetServiceProvideModule_ProvideNotificationWidgetPresenterFactory implements Factory<INotificationWidgetPresenter> {

    /**
     * The module instance is kept because provideNotificationWidgetPresenter is an instance method
     * on the module, not a static one.
     */
    private final NotificationWidgetServiceProvideModule module;
    private final Provider<PrayerDayRepository> prayerDayRepositoryProvider;

    private final Provider<AlarmHelper> alarmHelperProvider;

    private final Provider<SettingsManager> settingsManagerProvider;

    public NotificationWidgetServiceProvideModule_ProvideNotificationWidgetPresenterFactory(
            NotificationWidgetServiceProvideModule module,
            Provider<PrayerDayRepository> prayerDayRepositoryProvider,
            Provider<AlarmHelper> alarmHelperProvider,
            Provider<SettingsManager> settingsManagerProvider) {
        this.module = module;
        this.prayerDayRepositoryProvider = prayerDayRepositoryProvider;
        this.alarmHelperProvider = alarmHelperProvider;
        this.settingsManagerProvider = settingsManagerProvider;
    }

    /**
     * Each call queries all three providers again; whether they return shared objects depends on
     * how those providers are scoped.
     */
    @Override
    public INotificationWidgetPresenter get() {
        return provideNotificationWidgetPresenter(module,
                prayerDayRepositoryProvider.get(),
                alarmHelperProvider.get(),
                settingsManagerProvider.get());
    }

    public static NotificationWidgetServiceProvideModule_ProvideNotificationWidgetPresenterFactory create(
            NotificationWidgetServiceProvideModule module,
            Provider<PrayerDayRepository> prayerDayRepositoryProvider,
            Provider<AlarmHelper> alarmHelperProvider,
            Provider<SettingsManager> settingsManagerProvider) {
        return new NotificationWidgetServiceProvideModule_ProvideNotificationWidgetPresenterFactory(module, prayerDayRepositoryProvider, alarmHelperProvider, settingsManagerProvider);
    }

    /**
     * Usable without a factory instance; if the module method returns null, checkNotNull throws
     * NullPointerException with the message given.
     */
    public static INotificationWidgetPresenter provideNotificationWidgetPresenter(
            NotificationWidgetServiceProvideModule instance,
            PrayerDayRepository prayerDayRepository,
            AlarmHelper alarmHelper,
            SettingsManager settingsManager) {
        return Preconditions.checkNotNull(instance.provideNotificationWidgetPresenter(prayerDayRepository, alarmHelper, settingsManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
