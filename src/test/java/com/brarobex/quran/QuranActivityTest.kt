/*
 * Launches the Quran screen against a local StubServer and drives its reader, settings and
 * bookmarks tabs. setUp starts the server, resets the process-wide tab state to the reader and
 * makes the player service unbindable; tearDown stops the server. Each test works inside
 * onActivity and waits for a row with a given text or for a shown view.
 */
package com.brarobex.quran

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.QuranComponent
import app.TabStateHolder
import com.brarobex.R
import com.brarobex.quran.ui.common.SwipeContainer
import com.brarobex.quran.ui.common.ToggleItem
import org.junit.After
import com.brarobex.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QuranActivityTest {
    /**
     * The server is set in setUp, so each test starts its own before the activity launches.
     */
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start()
        // The tab state is the process's: each test starts on the reader.
        TabStateHolder.store().tabState().value = TabStateHolder.TabState(selectedTab = 1)
        // Robolectric can't bind a MediaSessionService: the reader's controller is refused.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .declareComponentUnbindable(ComponentName(ApplicationProvider.getApplicationContext(), QuranPlayerService::class.java))
    }

    @After
    fun tearDown() {
        stub.stop()
    }

    /** Runs the main looper until the reader's list holds a row containing text. */
    private fun awaitRow(list: RecyclerView, text: String) = waitUntil { (0 until list.childCount).any { (list.getChildAt(it) as TextView).text.contains(text) } }

    @Test
    fun opensTheReaderAndPicksASurah() {
        // The checks run inside onActivity, on the main thread, where the waits drive the main
        // looper.
        ActivityScenario.launch(QuranActivity::class.java).onActivity { activity ->
            val list = activity.findViewById<RecyclerView>(R.id.quran_reading_recycler_view)
            // The first surah comes from the stand-in server.
            awaitRow(list, "الحمد لله رب العالمين")

            activity.findViewById<View>(R.id.quran_top_bar_surah_picker).performClick()
            // The surah picker opens as a popup window, and the shadow application returns the
            // latest one.
            val picker = shadowOf(activity.application).latestPopupWindow.contentView as ViewGroup
            val surahs = (picker.getChildAt(0) as RecyclerView).adapter!!
            // A view holder is created and bound by hand instead of scrolling. Index 111 is the
            // 112th surah, since indices start at 0.
            val row = surahs.createViewHolder(picker, 0)
            surahs.bindViewHolder(row, 111)
            assertEquals("112. Al-Ikhlas", (row.itemView as TextView).text)
            // Clicking the bound row loads that surah into the reader.
            row.itemView.performClick()
            awaitRow(list, "قل هو الله أحد")

            // Swiping on goes to the next surah, Al-Falaq; the one after, An-Nas, the stand-in does not serve.
            val swipe = activity.findViewById<SwipeContainer>(R.id.quran_reading_swipe_container)
            // onReleased is called on the container's delegate directly, in place of finishing a
            // real swipe.
            swipe.delegate!!.onReleased()
            awaitRow(list, "قل أعوذ برب الفلق")
            // The second swipe asks for a surah the server does not answer, so the error message
            // gets text.
            swipe.delegate!!.onReleased()
            val message = activity.findViewById<TextView>(R.id.quran_error_message)
            awaitView { message.takeIf { it.text.isNotEmpty() } }
        }
    }

    @Test
    fun settingsTurnTheRecitationOff() {
        ActivityScenario.launch(QuranActivity::class.java).onActivity { activity ->
            val tabs = activity.findViewById<ViewGroup>(R.id.tab_bar)
            // The tab bar's third child, index 2, opens the screen that holds the audio toggle.
            tabs.getChildAt(2).performClick()
            awaitView { activity.findViewById<View>(R.id.original_audio_toggle) }
            // The shared stateStore changes at once, since the assertion right after does not
            // wait.
            activity.findViewById<ToggleItem>(R.id.original_audio_toggle).setChecked(false)
            assertFalse(QuranComponent.stateStore.ayahAudioConfig.value.enabled)
        }
    }

    @Test
    fun opensABookmark() {
        ActivityScenario.launch(QuranActivity::class.java).onActivity { activity ->
            TabStateHolder.store().tabState().value = TabStateHolder.TabState(selectedTab = 0)
            awaitView { activity.findViewById<View>(R.id.quran_bookmarks_recycler_view) }
            val list = activity.findViewById<RecyclerView>(R.id.quran_bookmarks_recycler_view)
            // Child 1 is the second bookmark row shown.
            list.getChildAt(1).performClick()
            awaitView { activity.findViewById<View>(R.id.quran_bookmarks_details_recycler_view) }
            // one tap on the details' back arrow, a second after they open, goes back to the bookmarks
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The back button is searched under the details list's parent, because an
            // activity-wide lookup could match another view with the same id first.
            val details = activity.findViewById<View>(R.id.quran_bookmarks_details_recycler_view).parent as View
            details.findViewById<View>(R.id.quran_top_bar_back_button).performClick()
            // Back must return within the screen, not finish the activity.
            assertFalse(activity.isFinishing)
            awaitView { activity.findViewById<View>(R.id.quran_bookmarks_recycler_view) }
        }
    }

    /**
     * Waits until find returns a view that is shown. A null result counts as not yet.
     */
    private fun awaitView(find: () -> View?) = waitUntil { find()?.isShown == true }
}
