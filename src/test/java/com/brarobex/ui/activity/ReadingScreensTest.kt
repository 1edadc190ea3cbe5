package com.brarobex.ui.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.prefs.AppPreferences
import com.brarobex.notifications.alkahf.AlKahfReceiver
import com.brarobex.notifications.hadith.HadithReceiver
import androidx.test.core.app.ApplicationProvider
import app.paywall.PaywallPresenter
import com.brarobex.R
import com.brarobex.ui.fragments.QuranOnlineDialogFragment
import com.brarobex.ui.fragments.QuranOnlinePreferenceFragment
import com.brarobex.waitUntil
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
    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

    // a page left started would go on writing its city's maghrib (the Hijri midnight) into later tests' settings
    @org.junit.After
    fun close() = started.forEach { it.pause().stop().destroy() }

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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()
        PaywallPresenter().show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("PaywallDialog") as PaywallBotDialog
        dialog.requireView().findViewById<View>(R.id.button_activate_code).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded)
    }

    /** The hadith notification opens the hadith screen (through MainActivity) on the hadith it names. */
    @Test
    fun theHadithNotificationOpensTheScreenOnTheHadithItNames() {
        AppPreferences.setHadithNotificationEnabled(true)
        // each notification names the hadith drawn before and draws the next: it comes again until the two differ
        // (a screen on the drawn one, not the named one, fails)
        val cards = app.settings.AzanPreferences(context)
        waitUntil({ HadithReceiver().onReceive(context, Intent(context, HadithReceiver::class.java)) }) { cards.hadithCardIndex != cards.hadithLastCardIndex }
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val open = shadowOf(notification.contentIntent).savedIntents.last()
        val main = Robolectric.buildActivity(MainActivity::class.java, open).setup().also { started += it }.get()

        val activity = Robolectric.buildActivity(HadithMainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val first = activity.hadiths[0]
        assertEquals("${first.fieldA}, ${first.fieldB}", notification.extras.getCharSequence("android.text").toString())
        assertEquals(2, activity.findViewById<ViewPager>(R.id.vp_hadith_viewer).adapter!!.count)
    }

    /** Page to the next hadith, favour it (the one category), see it under Favourites and open that category. */
    @Test
    fun aHadithPagedToIsFavouredAndOpensFromItsCategory() {
        val activity = Robolectric.buildActivity(HadithMainActivity::class.java).setup().get()
        val hadiths = activity.findViewById<ViewPager>(R.id.hadithViewPager)
        hadiths.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val second = activity.hadiths[1]
        val page = hadiths.adapter!!.instantiateItem(hadiths, 1) as Fragment
        assertEquals(second.fieldE, page.requireView().findViewById<TextView>(R.id.tvHadithBody).text.toString())

        // the favourites page beside it files its first category, "Favourites", which the star then uses
        val categories = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { categories.adapter != null }
        activity.findViewById<Toolbar>(R.id.hadithTb).menu.performIdentifierAction(R.id.make_favourite, 0)
        waitUntil { second.isFavorite }

        activity.findViewById<ViewPager>(R.id.vp_hadith_viewer).currentItem = 1
        waitUntil { (categories.adapter as adapter.HadithCategoryAdapter).categories[0].hadiths?.isNotEmpty() == true }
        categories.getChildAt(0).findViewById<View>(R.id.ivHadithShowAll).performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(second.id), open.getIntegerArrayListExtra("hadith_list_intent"))

        val category = Robolectric.buildActivity(HadithActivity::class.java, open).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(second.fieldE, category.findViewById<TextView>(R.id.tvHadithBody).text.toString())
    }

    /** The online Quran settings dialog saves and closes; once its screen is destroyed nothing keeps its view. */
    @Test
    fun theQuranOnlineDialogIsFreedWithItsScreen() {
        val view = showAndSetQuranOnlineDialog()
        // Robolectric keeps every dialog shown; a device does not
        org.robolectric.shadows.ShadowDialog.reset()
        waitUntil({ shadowOf(Looper.getMainLooper()).idle(); System.gc() }) { view.get() == null }
    }

    private fun showAndSetQuranOnlineDialog(): java.lang.ref.WeakReference<View> {
        val controller = quranOnlineHost()
        var confirmed = false
        val dialog = QuranOnlineDialogFragment().apply { setDialogCallback { confirmed = true } }
        dialog.show(controller.get().supportFragmentManager, null)
        controller.get().supportFragmentManager.executePendingTransactions()
        val view = dialog.requireView()
        view.findViewById<View>(R.id.btnQuranSet).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirmed && !dialog.isAdded)
        controller.pause().stop().destroy()
        return java.lang.ref.WeakReference(view)
    }

    /** Turned with the online Quran settings dialog open (the system remakes it without its callback), Set saves and closes. */
    @Test
    fun theQuranOnlineDialogSetsAfterTheScreenTurns() {
        val controller = quranOnlineHost()
        QuranOnlineDialogFragment().apply { setDialogCallback {} }.show(controller.get().supportFragmentManager, "quran")
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("quran") as QuranOnlineDialogFragment
        dialog.requireView().findViewById<View>(R.id.btnQuranSet).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!dialog.isAdded)
        controller.pause().stop().destroy()
    }

    /** A screen holding the online Quran preferences where QuranOnlineDialogFragment looks for them. */
    private fun quranOnlineHost(): org.robolectric.android.controller.ActivityController<AppCompatActivity> {
        shadowOf(context.packageManager).addOrUpdateActivity(android.content.pm.ActivityInfo().apply {
            name = AppCompatActivity::class.java.name; packageName = context.packageName; theme = androidx.appcompat.R.style.Theme_AppCompat_Light
        })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().setContentView(android.widget.FrameLayout(controller.get()).apply { id = R.id.russianPreferencesFragment })
        controller.get().fragmentManager.beginTransaction().add(R.id.russianPreferencesFragment, QuranOnlinePreferenceFragment()).commitNow()
        return controller
    }
}
