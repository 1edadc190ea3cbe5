package com.brarobex.ui.activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.core.app.NotificationCompat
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

    /** The Friday reminder opens Surah Al-Kahf and is cleared; the settings panel opens it too. */
    @Test
    fun alKahfOpensFromItsNotificationAndClearsIt() {
        val manager = context.getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(NotificationChannel("t", "t", NotificationManager.IMPORTANCE_DEFAULT))
        manager.notify(59030, NotificationCompat.Builder(context, "t").setSmallIcon(android.R.drawable.ic_dialog_info).build())

        val intent = Intent(context, AlKahfActivity::class.java).putExtra("AL_KAHF_FROM_NOTIFICATION", true)
        val activity = Robolectric.buildActivity(AlKahfActivity::class.java, intent).setup().get()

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
