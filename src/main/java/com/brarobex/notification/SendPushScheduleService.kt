/*
 * Builds the list of upcoming notification times from AppSettings and sends it, together with the
 * push token, through ApiManager. It sends only when the list differs from the last one sent
 * successfully. enqueueWork queues an intent for this service, and onHandleWork runs the whole job
 * inside runBlocking, so anything suspending inside finishes before the work returns. The
 * last-sent list stored in AppSettings is the only state carried between runs: it is read to skip
 * unchanged schedules and replaced only after a successful response.
 */
package com.brarobex.notification

import kotlinx.coroutines.runBlocking
import preferences.AppSettings
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import com.brarobex.notification.push.PushData
import network.ApiManager
import errors.logError as report
import java.net.UnknownHostException
import java.time.LocalDateTime
import java.time.ZoneOffset

class SendPushScheduleService : WorkService() {

    /**
     * This must be assigned before onHandleWork runs. Reading it unassigned throws
     * UninitializedPropertyAccessException inside the try below, where the generic catch reports
     * it.
     */
    @Suppress("unused")
    lateinit var apiManager: ApiManager

    private val tag: String = "SendPushSchedule"

    override fun onHandleWork(intent: Intent) {
        runBlocking {
            Log.d(tag, "onHandleWork")
            val appSettings = AppSettings
            // With push turned off, nothing is built, sent or saved, and the stored last-sent list
            // stays as it was.
            if (!appSettings.isPushEnabled) {
                return@runBlocking
            }

            // Prepare list of scheduled dates and times
            val pushDataList = mutableListOf<PushData>()
            // Adhan times and dua are always included; every later entry is added only while its
            // flag is on. The second argument labels the entry's kind.
            pushDataList.addAll(PushData.fromEpochMillisList(appSettings.adhanTimes, "adhan"))
            pushDataList.add(PushData.fromEpochMillis(appSettings.duaTime, "dua"))
            if (appSettings.isPreAdhanEnabled) {
                pushDataList.add(PushData.fromEpochMillis(appSettings.preAdhanTime, "preadhan"))
            }
            if (appSettings.isPostAdhanEnabled) {
                pushDataList.add(PushData.fromEpochMillis(appSettings.postAdhanTime, "postadhan"))
            }

            if (appSettings.isSunriseEnabled) {
                pushDataList.add(PushData.fromEpochMillis(appSettings.sunriseTime, "sunrise"))
            }

            if (appSettings.isMidnightEnabled) {
                pushDataList.add(PushData.fromEpochMillis(appSettings.midnightTime, "midnight"))
            }

            if (appSettings.isFajrAlarmEnabled) {
                pushDataList.add(PushData.fromEpochMillis(appSettings.fajrAlarmTime, "fajralarm"))
            }

            if (appSettings.nightSettings().isTahajjudEnabled) {
                pushDataList.add(PushData.fromEpochMillis(appSettings.nightSettings().tahajjudTime, "tahajjud"))
            }

            if (appSettings.isDuhaEnabled) {
                pushDataList.add(PushData.fromEpochMillis(appSettings.duhaTime, "duha"))
            }

            if (appSettings.nightSettings().isSalawatEnabled) {
                pushDataList.add(PushData.fromEpochMillis(appSettings.nightSettings().salawatTime, "salawat"))
            }

            if (appSettings.isAlKahfEnabled) {
                pushDataList.add(PushData.fromEpochMillis(appSettings.alKahfTime, "alkahf"))
            }

            // Entries are compared against current UTC wall-clock time plus 30 seconds and kept
            // only if strictly later. For example, at 12:00:00 UTC the cutoff is 12:00:30, so an
            // entry at 12:00:20 is dropped and one at 12:00:31 is kept.
            val compareTime = LocalDateTime.now(ZoneOffset.UTC).plusSeconds(30)
            val newPushDataList = mutableListOf<PushData>()
            for (pushData in pushDataList) {
                if (pushData.datetime.isAfter(compareTime)) {
                    newPushDataList.add(pushData)
                }
            }

            val lastSentPushData = appSettings.getLastSentPushData()
            // Order is ignored here. The schedule counts as unchanged when the sizes match and
            // every new entry is found in the last-sent list, which relies on PushData equality.
            if (lastSentPushData.size == newPushDataList.size && lastSentPushData.containsAll(newPushDataList)) {
                Log.d(tag, "no changes in schedule: " + "\n" + lastSentPushData.joinToString("\n"))
                return@runBlocking
            }

            Log.d(tag, "has new data in schedule")
            Log.d(tag, "last sent push data:" + "\n" + lastSentPushData.joinToString("\n"))
            Log.d(tag, "new push data: " + "\n" + newPushDataList.joinToString("\n"))

            try {
                val startTime = System.currentTimeMillis()
                val response = apiManager.sendPush(appSettings.getPushToken(), newPushDataList.toTypedArray())
                if (response.isSuccessful) {
                    val time = System.currentTimeMillis() - startTime
                    Log.i(tag, "success, completed in $time mills")
                    // Saving only on success means a rejected or failed send leaves the old list
                    // stored, so the next run sees a difference and sends again.
                    appSettings.saveLastSentPushData(newPushDataList)
                } else {
                    Log.i(tag, "failed, " + response.e())
                }
            } catch (e: UnknownHostException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.report()
            }
        }
    }

    companion object {

        fun enqueueWork(context: Context) {
            val work = Intent(context, SendPushScheduleService::class.java)
            // Every enqueue for this service uses the same fixed job id, as JobIntentService
            // expects for work of one class.
            JobIntentService.enqueueWork(context, SendPushScheduleService::class.java, 2391, work)
        }
    }
}
