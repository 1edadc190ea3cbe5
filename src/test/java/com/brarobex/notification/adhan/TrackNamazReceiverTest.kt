/*
 * Covers the adhan notification's "prayed" action. `send` registers a fresh TrackNamazReceiver for
 * the intent's action, broadcasts the intent, idles the main looper, and waits up to 60 s for any
 * goAsync work. The Room day DAO then shows the effect. Today's asr sets only the third of five
 * flags, and a date after today leaves no row at all.
 */
package com.brarobex.notification.adhan

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.model.Prayer
import com.brarobex.data.repository.local.MainDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.util.concurrent.TimeUnit

/** The adhan notification's "prayed" action: its broadcast marks that prayer of the day as taken. */
@RunWith(RobolectricTestRunner::class)
class TrackNamazReceiverTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The day DAO of the app's MainDatabase. The assertions read the rows the receiver wrote.
     */
    private val dao = MainDatabase.getDatabase(app).dayDao()

    private fun send(intent: Intent) {
        // registered as the manifest declares it (Robolectric reads no manifest receivers here)
        val receiver = TrackNamazReceiver()
        // The filter is built from the intent's own action, so whatever action the intent carries
        // reaches this receiver.
        app.registerReceiver(receiver, IntentFilter(intent.action))
        app.sendBroadcast(intent)
        // Runs onReceive. If the receiver went async, the next step waits for its pending result
        // to finish.
        shadowOf(Looper.getMainLooper()).idle()
        // its work on another thread ends
        if (shadowOf(receiver).wentAsync()) shadowOf(shadowOf(receiver).originalPendingResult).future.get(60, TimeUnit.SECONDS)
    }

    @Test
    fun theActionMarksItsPrayerOfToday() {
        val today = LocalDate.now().toString()
        // Built the way the notification builds its action. The shadow's savedIntent below is the
        // broadcast that action would send.
        val pending = TrackNamazReceiver.createPendingIntent(app, Prayer.ASR)
        send(shadowOf(pending).savedIntent)
        // Five flags, one per prayer, with asr at index 2. The row is looked up by today's ISO
        // date, e.g. "2024-03-21".
        assertArrayEquals(booleanArrayOf(false, false, true, false, false), runBlocking { dao.loadDay(today) }!!.booleanArray)
    }

    @Test
    fun aDayAfterTodayIsNotMarked() {
        val tomorrow = LocalDate.now().plusDays(1).toString()
        // The action is spelt out as a literal with a date one day ahead. A null row means the
        // receiver wrote nothing for that date.
        send(Intent("com.brarobex.notifications.adhan.TrackNamazReceiver.Fajr").putExtra("namaz_date", tomorrow))
        assertNull(runBlocking { dao.loadDay(tomorrow) })
    }
}
