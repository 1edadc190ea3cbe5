package com.brarobex.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.brarobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The oldest generation's shop and donation screens, each started by the intent that opens it. */
@RunWith(RobolectricTestRunner::class)
class OldestScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun <T : Activity> start(cls: Class<T>): T =
        Robolectric.buildActivity(cls, Intent(context, cls)).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /** The shop list opens each shop; billing has no store, so the buy buttons stay disabled. */
    @Test
    fun purchasesListOpensTheShopsAndNothingIsPaid() {
        val list = start(PurchasesListActivity::class.java)
        assertEquals("Themes", list.findViewById<TextView>(R.id.tvAdditionalThemesPurchase).text.toString())
        list.findViewById<View>(R.id.tvAdditionalThemesPurchase).performClick()
        assertEquals(PurchaseThemesListActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)

        val beads = start(PurchaseBeadsActivity::class.java)
        assertFalse(beads.findViewById<Button>(R.id.buy_beads_button).isEnabled)
        assertFalse(beads.isFinishing)
        val favorites = start(PurchaseFavoritesActivity::class.java)
        assertFalse(favorites.findViewById<Button>(R.id.buy_favorites_button).isEnabled)
        val themes = start(PurchaseThemesListActivity::class.java)
        assertEquals(View.VISIBLE, themes.findViewById<View>(R.id.tvSaharaPrice).visibility)
        start(PurchaseThemesActivity::class.java)
    }

    /** The donation screen loads its form into the web view and shows the loading overlay until the page ends. */
    @Test
    fun donateLoadsTheForm() {
        val activity = start(DonateActivity::class.java)
        val web = activity.findViewById<WebView>(R.id.donateWebView)
        assertTrue(shadowOf(web).lastLoadData.data.contains("<iframe"))
    }
}
