/*
 * Factory for AlarmPresenter: get() pulls the repository, settings and alarm helper from their
 * providers and passes them to the static helper, which calls the module's static method and
 * rejects null. No module instance is held because that method is static. Nothing is cached, so
 * every get() yields a new presenter.
 */
package com.brarobex.di.module.turnClock;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepositoryImpl;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TurnClockReceiverProvidesModule_ProvideAlarmPresenterFactory implements Factory<AlarmPresenter> {

    /**
     * Providers are stored instead of values, so dependencies are resolved on each get() and not
     * when the factory is built.
     */
    private final Provider<PrayerDayRepositoryImpl> prayerDayRepositoryProvider;
    private final Provider<SettingsManager> settingsManagerProvider;
    private final Provider<AlarmHelper> alarmHelperProvider;

    public TurnClockReceiverProvidesModule_ProvideAlarmPresenterFactory(
            Provider<PrayerDayRepositoryImpl> prayerDayRepositoryProvider,
            Provider<SettingsManager> settingsManagerProvider,
            Provider<AlarmHelper> alarmHelperProvider)
    {
        this.prayerDayRepositoryProvider = prayerDayRepositoryProvider;
        this.settingsManagerProvider = settingsManagerProvider;
        this.alarmHelperProvider = alarmHelperProvider;
    }

    @Override
    public AlarmPresenter get() {
        // Arguments are passed in the order repository, settings, alarm helper, matching the
        // module method's parameters.
        return
                provideAlarmPresenter(
                        prayerDayRepositoryProvider.get(),
                        settingsManagerProvider.get(),
                        alarmHelperProvider.get()
        );
    }

    public static TurnClockReceiverProvidesModule_ProvideAlarmPresenterFactory create(
            Provider<PrayerDayRepositoryImpl> prayerDayRepositoryProvider,
            Provider<SettingsManager> settingsManagerProvider,
            Provider<AlarmHelper> alarmHelperProvider)
    {
        return new TurnClockReceiverProvidesModule_ProvideAlarmPresenterFactory(
                prayerDayRepositoryProvider,
                settingsManagerProvider,
                alarmHelperProvider
        );
    }

    /**
     * Callable without a factory; a null result from the module throws NullPointerException
     * carrying the message below.
     */
    public static AlarmPresenter provideAlarmPresenter(
            PrayerDayRepositoryImpl prayerDayRepository,
            SettingsManager settingsManager,
            AlarmHelper alarmHelper)
    {
        return Preconditions.checkNotNull(
                TurnClockReceiverProvidesModule.provideAlarmPresenter(prayerDayRepository, settingsManager, alarmHelper),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
