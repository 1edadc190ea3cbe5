/*
 * Shows the holiday notification when background work for this service runs, then asks for the
 * next holiday to be scheduled. Callers queue work through enqueueWork under one fixed job id.
 * onCreate injects the presenter and binds this service as its view, and that must happen before
 * any work is handled. Each unit of work asks the presenter for the holiday whose id is stored in
 * settings, and the presenter answers through the view callbacks here. processHoliday may post the
 * notification, then clears the stored id and requests the next holiday time.
 */
package com.brarobex.notifications.holiday;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.TaskStackBuilder;

import com.brarobex.model.datasources.local.entity.HolidayEntity;
import com.brarobex.notifications.NotificationHelper;
import com.brarobex.notifications.services.BaseIntentService;
import com.brarobex.presenter.HolidaysServicePresenter;
import com.brarobex.ui.activity.MainActivity;
import com.brarobex.views.HolidaysServiceView;

import javax.inject.Inject;

public class HolidaysService extends BaseIntentService implements HolidaysServiceView {
    public static final int HOLIDAY_NOTIFICATION_ID = 59067;
    public static final int HOLIDAYS_JOB_ID = 2000;
    @Inject HolidaysServicePresenter presenter;

    /**
     * Every call uses HOLIDAYS_JOB_ID, so all holiday work is queued as one job for this service
     * class.
     */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, HolidaysService.class, HOLIDAYS_JOB_ID, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getPresentersComponent().inject(this);
        // Binding before any work is handled means presenter callbacks such as processHoliday have
        // a view to reach.
        presenter.bindView(this);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The result is not returned here; it comes back through processHoliday or errorHoliday.
        presenter.getHolidayById(settingsManager.getNextHolidayId());
    }

    @Override
    public void processHoliday(HolidayEntity holiday) {
        Log.v("LOG_TAG", "Holiday Alarm processed");
        Intent resultIntent = new Intent(this, MainActivity.class);
        // The back stack puts MainActivity's parent activities under it, so tapping the
        // notification and then going back follows the app's normal navigation.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addParentStack(MainActivity.class);
        taskStackBuilder.addNextIntent(resultIntent);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent across runs and
        // refreshes its contents instead of making a new one.
        PendingIntent resultPendingIntent =
                taskStackBuilder.getPendingIntent(
                        1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
        // The per-holiday flag and the global holidays setting must both be on; when either is
        // off, no notification is posted, but the reset and rescheduling below still run.
        if (holiday.isNotificationEnabled && settingsManager.isHolidaysEnabled()) {
            NotificationHelper.postHolidayNotification(
                    this,
                    HOLIDAY_NOTIFICATION_ID,
                    resultPendingIntent,
                    holiday
            );
        }
        // -1 means no next holiday is scheduled
        settingsManager.setNextHolidayId(-1);
        // The stored id is cleared before this call, so when the next time is computed it no
        // longer points at the holiday just handled.
        presenter.setNextHolidayTime(getContext());
    }

    @Override
    public void errorHoliday() {
    }


    @Override
    public void updatedTime() {
        //nothing to do
    }

    @Override
    public Context getContext() {
        return this;
    }
}
