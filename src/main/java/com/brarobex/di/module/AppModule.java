/*
 * Binds the application-wide services, starting from the NamazApplication given to the
 * constructor. Context comes first: preferences, SettingsManager and AlarmHelper are each built
 * from it. SalatAlDuhaHelper and AlarmPresenter also need PrayerDayRepository, which DbModule
 * binds, along with the SettingsManager and AlarmHelper bound here. Every provider is @Singleton,
 * so a component creates each at most once and shares it.
 */
package com.brarobex.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brarobex.NamazApplication;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaHelper;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;
import com.brarobex.presenter.alarmPresenter.AlarmPresenterImpl;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Application-wide bindings of the dagger-android generation: the application context, its
 * preferences and settings, and the alarm helpers built on them.
 */
@Module
public class AppModule {
    private final NamazApplication application;

    public AppModule(NamazApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        // Objects built on this get the process-wide context rather than a context tied to an
        // activity, so holding it in singletons keeps no activity alive.
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    public Executor provideExecutor() {
        // One worker thread. Tasks given to this Executor run one at a time in the order they were
        // submitted, and nothing here shuts the thread down.
        return Executors.newSingleThreadExecutor();
    }

    @Provides
    @Singleton
    public SharedPreferences providePreferences(Context context) {
        // This is the app's default preferences file, the same one any other call to
        // getDefaultSharedPreferences with this context reads and writes.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @Singleton
    public SettingsManager provideSettingsManager(Context context) {
        return new SettingsManager(context);
    }

    @Provides
    @Singleton
    public AlarmHelper provideAlarmHelper(Context context) {
        return new AlarmHelper(context);
    }

    @Provides
    @Singleton
    public SalatAlDuhaHelper provideSalatAlDuhaHelper(Context context, PrayerDayRepository prayerDayRepository,
                                                      SettingsManager settingsManager) {
        // The repository and SettingsManager passed in are the component's shared instances, so
        // the helper sees the same settings as every other consumer.
        return new SalatAlDuhaHelper(context, prayerDayRepository, settingsManager);
    }

    @Provides
    @Singleton
    public AlarmPresenter provideAlarmPresenter(PrayerDayRepository repository, SettingsManager settingsManager,
                                                AlarmHelper alarmHelper) {
        // The presenter is bound under its interface type, so injection sites see only
        // AlarmPresenter and never AlarmPresenterImpl.
        return new AlarmPresenterImpl(repository, settingsManager, alarmHelper);
    }
}
