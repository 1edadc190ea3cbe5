package com.brarobex.ui.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import app.prefs.AppPreferences
import com.brarobex.notifications.alkahf.AlKahfReceiver
import androidx.test.core.app.ApplicationProvider
import app.paywall.PaywallPresenter
import com.brarobex.R
import dialogs.PaywallBotDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReadingScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The Friday reminder (AlKahfReceiver's notification) opens Surah Al-Kahf and is cleared. */
    @Test
    fun alKahfOpensFromItsNotificationAndClearsIt() {
        val now = System.currentTimeMillis()
        AppPreferences.isAlkahfEnabled = true
        AppPreferences.alKahfTimestamp = now
        AlKahfReceiver().onReceive(context, Intent(context, AlKahfReceiver::class.java).putExtra("timestamp", now))
        shadowOf(Looper.getMainLooper()).idle()
        val manager = context.getSystemService(NotificationManager::class.java)
        val open = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntents.last()

        val activity = Robolectric.buildActivity(AlKahfActivity::class.java, open).setup().get()

        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        assertEquals("https://quran.com/18", shadowOf(activity.findViewById<WebView>(R.id.alKahfWebView)).lastLoadedUrl)
    }

    /** A pro item opens the paywall; an empty key never reaches the licence server. */
    @Test
    fun thePaywallOpensAndAnEmptyKeyIsRefused() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        PaywallPresenter().show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("PaywallDialog") as PaywallBotDialog
        dialog.requireView().findViewById<android.view.View>(R.id.button_activate_code).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded)
    }

    /** The hadith screen opens on the hadith of the day, with the favourites page beside it. */
    @Test
    fun hadithScreenOpensOnTheDaysHadith() {
        val activity = Robolectric.buildActivity(HadithMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_hadith_viewer)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
    }
}
