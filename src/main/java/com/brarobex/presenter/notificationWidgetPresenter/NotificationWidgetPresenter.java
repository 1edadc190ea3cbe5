/*
 * Keeps a foreground notification showing today's and tomorrow's prayer times. The two days are
 * cached in todayAndTomorrow. initForegroundService, updateForegroundService,
 * refreshNotificationData and updateAndRefresh each reload that cache from the repository on an IO
 * thread and apply the result on the main thread. contentUpdated and a one-minute ticker push the
 * cache to the bound service, and start a reload when its day numbers no longer match the clock.
 * The ticker starts on the first successful init; unbindService stops it and resets the flag, so a
 * later init starts it again.
 */
package com.brarobex.presenter.notificationWidgetPresenter;

import android.util.Log;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.notifications.notification_widget.INotificationWidgetService;
import com.brarobex.tools.ServiceExtensionsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class NotificationWidgetPresenter implements INotificationWidgetPresenter {

    private static final String TAG = "NotificationWidgetPresenter";

    private PrayerDayRepository prayerDayRepository;
    private AlarmHelper alarmHelper;
    private SettingsManager settingsManager;
    /**
     * True once the minute ticker has been started; it stops initForegroundService from starting a
     * second ticker, and unbindService clears it.
     */
    private boolean serviceAlreadyWorks;
    /**
     * After any successful load this holds exactly two entries: index 0 is the day of the
     * requested time and index 1 the next day. It starts empty, and the size checks treat an empty
     * cache as stale.
     */
    private List<PrayerDay> todayAndTomorrow;

    /**
     * Every load and ticker subscription made here is added to this composite.
     */
    private CompositeDisposable disposables;

    /**
     * A separate handle to the ticker, so unbindService can stop it without cancelling prayer-day
     * loads that are still running.
     */
    private Disposable tickerDisposable;

    private INotificationWidgetService service;

    @Inject
    public NotificationWidgetPresenter(PrayerDayRepository prayerDayRepository, AlarmHelper alarmHelper, SettingsManager settingsManager) {
        this.prayerDayRepository = prayerDayRepository;
        this.alarmHelper = alarmHelper;
        this.settingsManager = settingsManager;
        serviceAlreadyWorks = false;
        todayAndTomorrow = new ArrayList<>(2);
        disposables = new CompositeDisposable();
    }

    @Override
    public void bindService(INotificationWidgetService service) {
        Log.d(TAG, "bindService");
        this.service = service;
    }

    @Override
    public void unbindService() {
        Log.d(TAG, "unbindService");
        this.service = null;
        // Removing a disposable from a CompositeDisposable also disposes it, so the ticker stops
        // firing; the null check covers an unbind that comes before any successful init.
        if (tickerDisposable != null) {
            disposables.remove(tickerDisposable);
            tickerDisposable = null;
        }
        // Reset so that the next successful initForegroundService starts a fresh ticker.
        serviceAlreadyWorks = false;
    }

    @Override
    public void initForegroundService(final Calendar now) {
        // update today and tomorrow prayer times
        final int cityId = settingsManager.getCityId();
        // The load and the ticker both deliver on the main thread, so cache updates and cache
        // reads never overlap.
        disposables.add(prayerDayRepository
                .loadTwoNextPrayerDays(now, cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prayerDays -> {
                            // Clearing first keeps the cache at two entries instead of growing
                            // with each load.
                            todayAndTomorrow.clear();
                            todayAndTomorrow.add(prayerDays.get(0));
                            todayAndTomorrow.add(prayerDays.get(1));
                            if (service != null) {
                                service.updateNotificationContent(prayerDays.get(0), prayerDays.get(1));
                            }

                            // Only the first successful load after construction or unbind starts
                            // the ticker; later init calls just refresh the cache and the content.
                            if (!serviceAlreadyWorks) {
                                serviceAlreadyWorks = true;
                                startUpdateNotification();
                            }
                        },

                        e -> {
                            Log.e(TAG, "Exception when reading prayerDays from prayerDayRepository: ", e);
                            ServiceExtensionsKt.log(e, "initForegroundService");

                            // On failure the cache keeps its previous contents and the service is
                            // asked to handle the error.
                            if (service != null)
                                service.handleError();
                        }));

    }

    /**
     * The same reload as initForegroundService, except that it never starts the ticker.
     */
    @Override
    public void updateForegroundService(final Calendar now) {
        int cityId = settingsManager.getCityId();
        disposables.add(prayerDayRepository
                .loadTwoNextPrayerDays(now, cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prayerDays -> {
                            Log.d(TAG, "updateForegroundService: " + prayerDays);

                            todayAndTomorrow.clear();
                            todayAndTomorrow.add(prayerDays.get(0));
                            todayAndTomorrow.add(prayerDays.get(1));

                            if (service != null) {
                                service.updateNotificationContent(prayerDays.get(0), prayerDays.get(1));
                            }
                        },
                        e -> {
                            Log.d(TAG, "Exception when loaded prayer days: " + e.toString());
                            ServiceExtensionsKt.log(e, "updateForegroundService");

                            if (service != null)
                                service.handleError();
                        }));
    }

    @Override
    public void contentUpdated(Calendar now) {

        // Cloned so that adding a day does not change the caller's Calendar.
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        // The cache counts as stale if it lacks two entries or if either day number differs from
        // the day of month of now or now plus one. Example: on the 31st of a 31-day month,
        // tomorrow is day 1, so a cache holding days 31 and 1 is fresh. Only day-of-month numbers
        // are compared, not month or year.
        if (todayAndTomorrow.size() < 2 || todayAndTomorrow.get(0) == null
                || todayAndTomorrow.get(1) == null || now.get(Calendar.DAY_OF_MONTH) != todayAndTomorrow.get(0).getDay()
                || tomorrow.get(Calendar.DAY_OF_MONTH) != todayAndTomorrow.get(1).getDay()) {

            // For a stale cache nothing is pushed now; updateAndRefresh pushes the new content
            // once the load completes.
            updateAndRefresh(now);
        } else {
            // For a fresh cache the content is pushed straight away without touching the
            // repository.
            if (service != null)
                service.updateNotificationContent(todayAndTomorrow.get(0), todayAndTomorrow.get(1));
        }
    }

    @Override
    public void refreshNotificationData(final Calendar now) {

        int cityId = settingsManager.getCityId();
        disposables.add(prayerDayRepository
                .loadTwoNextPrayerDays(now, cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prayerDays -> {
                            // Only the cache is updated here; the service sees the new days on the
                            // next tick or contentUpdated call. The next refresh is scheduled only
                            // after a successful load, not after an error.
                            todayAndTomorrow.clear();
                            todayAndTomorrow.add(0, prayerDays.get(0));
                            todayAndTomorrow.add(1, prayerDays.get(1));

                            // schedule the next notification data refresh
                            alarmHelper.initNotificationDataRefresh(now);
                        },

                        e -> {
                            Log.d(TAG, "Exception when loaded prayer days: " + e.toString());
                            ServiceExtensionsKt.log(e, "Error while refreshNotificationData");

                            if (service != null)
                                service.handleError();
                        }));

    }

    /**
     * Check and update the notification content at one minute interval.
     */
    private void startUpdateNotification() {
        // interval(0, 1, MINUTES) fires once right away and then every minute. The tick counter is
        // ignored, and each tick reads the wall clock afresh instead of the time passed to
        // initForegroundService.
        disposables.add(tickerDisposable =
                Observable.interval(0, 1, TimeUnit.MINUTES)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {

                                    Calendar now = Calendar.getInstance();
                                    Calendar tomorrow = (Calendar) now.clone();
                                    tomorrow.add(Calendar.DAY_OF_MONTH, 1);

                                    // The same stale test as contentUpdated, applied to the
                                    // current time.
                                    if (todayAndTomorrow.size() < 2 || todayAndTomorrow.get(0) == null
                                            || todayAndTomorrow.get(1) == null || now.get(Calendar.DAY_OF_MONTH) != todayAndTomorrow.get(0).getDay()
                                            || tomorrow.get(Calendar.DAY_OF_MONTH) != todayAndTomorrow.get(1).getDay()) {

                                        // A stale tick only starts a reload and shows nothing; the
                                        // reloaded days appear on the following tick.
                                        refreshNotificationData(now);
                                        Log.d(TAG, "updateNotificationWidget: refresh data");
                                    } else {
                                        if (service != null) {
                                            service.updateNotificationContent(todayAndTomorrow.get(0), todayAndTomorrow.get(1));
                                            Log.d(TAG, "updateNotificationContent: \n" + todayAndTomorrow.get(0).toString() + "\n" + todayAndTomorrow.get(1));
                                        } else
                                            Log.d(TAG, "Service == null !!!");
                                    }
                                },

                                e -> {
                                    // An error ends the interval stream. A new ticker starts only
                                    // after unbindService resets serviceAlreadyWorks and
                                    // initForegroundService succeeds again.
                                    Log.e("NotifWidgetPresenter", "Error while start update notification", e);
                                    ServiceExtensionsKt.log(e, "Error while start update notification");

                                    if (service != null)
                                        service.handleError();
                                },

                                () -> {
                                }
                        )
        );
    }

    /**
     * Called from contentUpdated for a stale cache: it reloads both days and then pushes them to
     * the service if one is still bound.
     */
    private void updateAndRefresh(Calendar now) {
        // Reload today and tomorrow prayer days and then update the notification
        int cityId = settingsManager.getCityId();
        disposables.add(prayerDayRepository
                .loadTwoNextPrayerDays(now, cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prayerDays -> {
                            todayAndTomorrow.clear();
                            todayAndTomorrow.add(0, prayerDays.get(0));
                            todayAndTomorrow.add(1, prayerDays.get(1));

                            if (service != null)
                                service.updateNotificationContent(todayAndTomorrow.get(0), todayAndTomorrow.get(1));
                        },

                        e -> {
                            Log.d(TAG, "Exception when loaded prayer days: " + e.toString());

                            if (service != null)
                                service.handleError();
                        }));
    }

    /**
     * Returns the live cache list itself, so callers see later reloads and any change they make
     * affects what the ticker shows.
     */
    public List<PrayerDay> getPrayerDay() {
        return todayAndTomorrow;
    }
}
