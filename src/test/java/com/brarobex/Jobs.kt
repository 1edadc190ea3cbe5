package com.brarobex

import android.app.job.JobScheduler
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric

/** JobIntentService keeps the job scheduler of an earlier test's application: it forgets it. */
fun forgetEarlierJobSchedulers() {
    (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/** Runs an enqueued job as the job scheduler would, on its worker (here the test's thread). */
fun runJob(service: Class<out JobIntentService>): JobIntentService {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single { it.service.className == service.name }
    app.getSystemService(JobScheduler::class.java).cancel(job.id)
    val instance = Robolectric.buildService(service).create().get()
    JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
        .apply { isAccessible = true }.invoke(instance, Intent(app, service))
    return instance
}
