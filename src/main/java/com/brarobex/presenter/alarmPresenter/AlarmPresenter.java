/*
 * Base for presenters that schedule the next prayer alarm. It keeps the prayer-day repository, the
 * settings manager and the alarm helper passed to its constructor, plus one composite that
 * collects any RxJava subscription handed to addToDisposables. Subclasses implement
 * startNamazAlarm, which receives the current time and does the actual scheduling.
 */
package com.brarobex.presenter.alarmPresenter;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.notifications.namaz.AlarmHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;

public abstract class AlarmPresenter {

    protected static final String TAG = "AlarmPresenter";

    protected PrayerDayRepository prayerDayRepository;
    protected SettingsManager settingsManager;
    protected AlarmHelper alarmHelper;
    /**
     * Created in the constructor, so addToDisposables can be called as soon as a subclass is
     * built.
     */
    private CompositeDisposable disposables;

    public AlarmPresenter(PrayerDayRepository prayerDayRepository, SettingsManager settingsManager, AlarmHelper alarmHelper) {
        this.prayerDayRepository = prayerDayRepository;
        this.settingsManager = settingsManager;
        this.alarmHelper = alarmHelper;
        disposables = new CompositeDisposable();
    }

    /**
     * The caller supplies the current time, so the next prayer is found relative to that instant
     * rather than the system clock.
     */
    public abstract void startNamazAlarm(Calendar now);

    public void addToDisposables(Disposable disposable) {
        disposables.add(disposable);
    }

    public void unbind() {
    }
}
