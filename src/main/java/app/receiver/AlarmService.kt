package app.receiver

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import app.repository.PrayerRepository
import com.brarobex.notifications.AlarmScheduler
import com.brarobex.notifications.SendPushScheduleService

/**
 * Base of the Set*Service jobs: each computes its next time from the current city's prayer days
 * and sets the alarm through alarmScheduler. Both fields are set by ServiceFieldSetter.
 */
abstract class AlarmService : JobIntentService() {

    lateinit var alarmScheduler: AlarmScheduler

    lateinit var prayerRepository: PrayerRepository

    /**
     * jobCounter is the number of scheduling requests still pending; when the last one is done,
     * the new alarm times are sent for the push schedule.
     */
    fun finishWork(jobCounter: Int) {
        if (jobCounter <= 0) SendPushScheduleService.enqueueWork(this)
    }

    companion object {
        @JvmStatic
        fun enqueueService(context: Context, jobId: Int, service: Class<*>) {
            enqueueWork(context, service, jobId, Intent(context, service))
        }
    }
}
