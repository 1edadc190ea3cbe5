/*
 * Checks the reader's player controls against a QuranPlayerService that Robolectric creates. The
 * service is created first and its binder registered for its component, so the screen's controller
 * connects to this instance and the test reads the session's player directly. The tab state is set
 * to the reader before launch, and a local StubServer serves the surah's data for the whole test.
 */
package com.brarobex.quran

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.media3.common.Player
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.TabStateHolder
import com.brarobex.R
import org.junit.After
import com.brarobex.waitUntil
import org.junit.Assert.assertEquals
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

    /** The reader's player controls play, pause and repeat the open surah through the service. */
    @Test
    fun theReaderPlaysPausesAndRepeatsTheOpenSurah() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = ComponentName(app, QuranPlayerService::class.java)
        val service = Robolectric.buildService(QuranPlayerService::class.java).create().get()
        // Registering the binder that onBind returns for the session interface makes bindService
        // on this component hand back this same service.
        shadowOf(app).setComponentNameAndServiceForBindService(
            component,
            service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)),
        )
        TabStateHolder.store().tabState().value = TabStateHolder.TabState(selectedTab = 1)
        ActivityScenario.launch(QuranActivity::class.java).onActivity { activity ->
            // The reader connects; the service loads Al-Fatiha (the saved surah) as a playlist of its ayahs.
            waitUntil { service.sessions.singleOrNull()?.player?.mediaItemCount == 7 }
            val player = service.sessions.single().player
            val button = activity.findViewById<View>(R.id.quran_player_button)
            // One button toggles playback: the first click sets playWhenReady and the second
            // clears it.
            button.performClick()
            waitUntil { player.playWhenReady }
            button.performClick()
            waitUntil { !player.playWhenReady }

            // Repeat once: each ayah is played again before the next.
            activity.findViewById<View>(R.id.quran_player_repeat).performClick()
            // REPEAT_MODE_ONE replays the current item.
            waitUntil { player.repeatMode == Player.REPEAT_MODE_ONE }
            // The current item is still the first ayah, titled with its surah:ayah number and the
            // surah's name.
            assertEquals("1:1 Al-Fatiha", player.currentMediaItem!!.mediaMetadata.title.toString())
        }
    }
}
