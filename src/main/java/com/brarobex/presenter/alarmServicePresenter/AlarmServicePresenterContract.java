/*
 * Base for the alarm service presenter. It holds the repository and settings, plus the service
 * that receives the result; bindService sets that service and unbindService clears it to null.
 * Subclasses implement makeAlarm and must check the service for null, because it may be unbound
 * when they run.
 */
package com.brarobex.presenter.alarmServicePresenter;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.notifications.alarmService.IAlarmService;

import java.util.Calendar;

public abstract class AlarmServicePresenterContract {

    protected PrayerDayRepository prayerDayRepository;
    protected SettingsManager settingsManager;

    protected IAlarmService service;

    public AlarmServicePresenterContract(PrayerDayRepository prayerDayRepository, SettingsManager settingsManager) {
        this.prayerDayRepository = prayerDayRepository;
        this.settingsManager = settingsManager;
    }

    public abstract void makeAlarm(Calendar now);

    public void bindService(IAlarmService service) {
        this.service = service;
    }

    public void unbindService() {
        this.service = null;
    }
}
