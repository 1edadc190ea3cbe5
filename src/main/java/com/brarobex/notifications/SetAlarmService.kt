/*
 * Finds the next namaz from the current time and schedules its alarm in background work. Each
 * handled intent loads the next two prayer days for the saved city on an IO thread. On the main
 * thread it passes the current time and both days to NamazUtils.determineNextNamaz and hands the
 * result to alarmHelper.startNextAlarm. Subscriptions collect in one CompositeDisposable for the
 * service's lifetime.
 */
package com.brarobex.notifications

import android.content.Context
import android.content.Intent
import android.util.Log
import com.brarobex.data.prayerDayRepository.PrayerDayRepositoryImpl
import com.brarobex.notifications.services.BaseIntentService
import com.brarobex.tools.log
import com.brarobex.utils.NamazUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/**
 * Intent service that is used for determining next namaz for alarm managing
 */
class SetAlarmService : BaseIntentService() {
    private val disposables = CompositeDisposable()

    override fun onHandleWork(intent: Intent) {
        Log.d(javaClass.simpleName, "service name: ${Thread.currentThread().name}")
        try {
            // One instant is used both to load the days and to pick the namaz, so both steps agree
            // on "now".
            val now = Calendar.getInstance()
            disposables.add(PrayerDayRepositoryImpl(settingsManager)
                .loadTwoNextPrayerDays(now, settingsManager.cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { days, throwable ->
                    if (throwable == null) {
                        try {
                            // Indexing days[0] and days[1] throws if fewer than two days arrive;
                            // the surrounding catch logs that instead of crashing.
                            val namaz = NamazUtils.determineNextNamaz(
                                now,
                                days[0],
                                days[1],
                                false
                            )
                            alarmHelper.startNextAlarm(namaz)
                        } catch (e: Exception) {
                            e.log()
                        }
                    } else {
                        throwable.log()
                    }
                }))
        } catch (e: Exception) {
            // Covers failures while building or subscribing the chain, logged with the city id in
            // front.
            e.log(settingsManager.cityId.toString() + " ")
        }
    }

    override fun onDestroy() {
        Log.d(javaClass.simpleName, "onDestroy")
        super.onDestroy()
    }

    companion object {
        /**
         * Every enqueue passes this same id for this service's work.
         */
        private const val SET_ALARM_JOB_ID = 1929
        fun enqueueWork(context: Context, work: Intent) {
            BaseIntentService.enqueueWork(context, SetAlarmService::class.java, SET_ALARM_JOB_ID, work)
        }
    }
}
