package com.brarobex.quran

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionToken
import androidx.test.core.app.ApplicationProvider
import app.QuranComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class QuranPlayerServiceTest {
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start()
    }

    @After
    fun tearDown() {
        stub.stop()
    }

    private fun await(condition: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(25)
        }
        return false
    }

    @Test
    fun playsPausesAndRepeatsTheOpenSurah() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = ComponentName(app, QuranPlayerService::class.java)
        val service = Robolectric.buildService(QuranPlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            component,
            service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)),
        )
        val future = MediaController.Builder(app, SessionToken(app, component)).buildAsync()
        assertTrue(await { future.isDone })
        val controller = future.get()

        // The service loads Al-Fatiha (the saved surah) from the server as a playlist of its ayahs.
        assertTrue(await { controller.mediaItemCount == 7 })
        controller.play()
        assertTrue(await { controller.playWhenReady })
        controller.pause()
        assertTrue(await { !controller.playWhenReady })

        // Repeat once: each ayah is played again before the next.
        runBlocking { QuranComponent.playerSettingsRepository.cycleRepeatMode() }
        assertTrue(await { controller.repeatMode == Player.REPEAT_MODE_ONE })
        assertEquals("1:1 Al-Fatiha", controller.currentMediaItem!!.mediaMetadata.title.toString())
        controller.release()
        assertFalse(controller.isConnected)
    }
}
