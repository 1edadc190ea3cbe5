/*
 * Collects the upcoming notification times stored in preferences into a list of tagged push
 * entries and sends them to a remote API. Work arrives through JobIntentService and runs blocking
 * on its worker thread. Entries due within 30 seconds are dropped, and the result is compared with
 * the schedule saved after the last successful send; an unchanged schedule skips the network call.
 * A schedule is saved only when the response reports success, so after a failure the next run
 * still sees a difference and sends again.
 */
package com.brarobex.notifications

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import app.premium.TimeForPrayApiManager
import com.brarobex.notifications.push.PushData
import java.net.UnknownHostException
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import errors.ErrorLogger
import app.prefs.AppPreferences

class SendPushScheduleService : BaseSendPushScheduleService() {
    private val tag = "SendPushSchedule"

    companion object {
        /**
         * The fixed job id 2391 puts every enqueue under one job. The intent carries no extras
         * because all input is read from preferences.
         */
        fun enqueueWork(context: Context) {
            JobIntentService.enqueueWork(
                context,
                SendPushScheduleService::class.java,
                2391,
                Intent(
                    context,
                    SendPushScheduleService::class.java
                )
            )
        }
    }

    /**
     * Must be assigned before a send is attempted; it is first read inside the try block below.
     */
    lateinit var apiManager: TimeForPrayApiManager

    /**
     * runBlocking holds the worker thread until the whole body, including the API call, has
     * finished.
     */
    override fun onHandleWork(intent: Intent) = runBlocking<Unit> {
        Log.d(tag, "onHandleWork")

        // With push alarms off, nothing is sent and the saved schedule is left as it is.
        if (!AppPreferences.isPushAlarmsEnabled) return@runBlocking

        val pushes = mutableListOf<PushData>()

        // Adhan contributes a list of timestamps and every other kind one entry, and each string
        // tag names the kind of its entry.
        pushes.addAll(PushData.fromEpochMillisList(AppPreferences.adhanTimestamps, "adhan"))
        // Dua is added without a preference check, unlike the optional kinds that follow.
        pushes += PushData.fromEpochMillis(AppPreferences.duaTimestamp, "dua")
        if (AppPreferences.isPreAdhanNotificationEnabled) {
            pushes += PushData.fromEpochMillis(
                AppPreferences.preAdhanTimestamp,
                "preadhan"
            )
        }
        if (AppPreferences.isPostAdhanNotificationEnabled) {
            pushes += PushData.fromEpochMillis(
                AppPreferences.postAdhanTimestamp,
                "postadhan"
            )
        }
        if (AppPreferences.sunriseNotificationEnabled) {
            pushes += PushData.fromEpochMillis(
                AppPreferences.getSunriseNotificationTimestamp(),
                "sunrise"
            )
        }
        if (AppPreferences.isMidnightNotificationOn) {
            pushes += PushData.fromEpochMillis(
                AppPreferences.midnightTimestamp, "midnight"
            )
        }
        if (AppPreferences.isFajrAlarmEnabled) {
            pushes += PushData.fromEpochMillis(AppPreferences.fajrAlarmTimestamp, "fajralarm")
        }

        if (AppPreferences.legacy.isTahajjudEnabled) {
            pushes += PushData.fromEpochMillis(
                AppPreferences.legacy.tahajjudAlarmTime,
                "tahajjud"
            )
        }
        if (AppPreferences.duhaEnabled) {
            pushes += PushData.fromEpochMillis(AppPreferences.duhaTimestamp, "duha")
        }
        if (AppPreferences.legacy.isSalawatEnabled) {
            pushes += PushData.fromEpochMillis(
                AppPreferences.legacy.salawatAlarmTime, "salawat"
            )
        }
        if (AppPreferences.isAlkahfEnabled) {
            pushes += PushData.fromEpochMillis(AppPreferences.alKahfTimestamp, "alkahf")
        }

        // Only pushes due more than 30 seconds from now are scheduled
        val afterTimeForPush = LocalDateTime.now(ZoneOffset.UTC).plusSeconds(30)
        // Example: a run at 12:00:00 UTC keeps an entry due at 12:00:31 and drops one due at
        // 12:00:20.
        val filteredCandidatePush = pushes.filter { data ->
            data.datetime.isAfter(afterTimeForPush)
        }

        val oldPush = AppPreferences.loadPushSchedules()

        // Checking size plus containsAll treats the two schedules as equal regardless of order,
        // relying on PushData equality.
        if (oldPush.size == filteredCandidatePush.size && oldPush.containsAll(filteredCandidatePush)) {
            Log.d(
                tag,
                "no changes in schedule: \n${oldPush.joinToString("\n")}"
            )
            return@runBlocking
        } else {
            Log.d(
                tag,
                "has new data in schedule"
            )
            Log.d(
                tag,
                "last sent push data:\n${oldPush.joinToString("\n")}"
            )
            Log.d(
                tag,
                "new push data: \n${filteredCandidatePush.joinToString("\n")}"
            )
        }

        try {
            val startTime = System.currentTimeMillis()
            val result = apiManager.sendPushSchedule(
                AppPreferences.readPushToken(),
                filteredCandidatePush.toTypedArray<PushData?>()
            )
            // Only a successful response replaces the saved schedule, which is what the next run
            // compares against.
            if (result.isSuccessful) {
                val timeInMills = System.currentTimeMillis() - startTime
                Log.i(tag, "success, completed in $timeInMills mills")
                AppPreferences.savePushSchedules(filteredCandidatePush)
            } else {
                Log.i(tag, "failed, ${result.errorBody()?.string()}")
            }
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

}
