package com.brarobex.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.os.Bundle
import android.os.ResultReceiver
import android.view.MotionEvent
import androidx.core.app.JobIntentService
import androidx.test.core.app.ApplicationProvider
import com.brarobex.data.datasources.DownloadAndDecompressService
import com.brarobex.data.datasources.DownloadReceiver.ProgressAction
import stubs.StubServer
import java.io.File
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import com.sun.net.httpserver.HttpServer
import com.brarobex.R
import com.brarobex.data.SettingsManager
import com.brarobex.view.custom.DownloadDatabaseProgressDialog
import com.brarobex.widgets.BeadsPickerWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The oldest generation's shop, donation and qibla map screens, each started by the intent that opens it. */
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
        // An unpaid theme opens its shop page rather than being applied.
        val themes = start(PurchaseThemesListActivity::class.java)
        themes.findViewById<View>(R.id.tvSaharaPurchase).performClick()
        val open = shadowOf(themes).nextStartedActivity
        assertEquals(2, open.getIntExtra("theme_id", 0))
        val preview = Robolectric.buildActivity(PurchaseThemesActivity::class.java, open).setup().get()
        assertEquals(context.getString(R.string.theme_sahara), preview.findViewById<TextView>(R.id.themeName).text.toString())
    }

    /** The donation screen loads its form into the web view and shows the loading overlay until the page ends. */
    @Test
    fun donateLoadsTheForm() {
        val activity = start(DonateActivity::class.java)
        val web = activity.findViewById<WebView>(R.id.donateWebView)
        assertTrue(shadowOf(web).lastLoadData.data.contains("<iframe"))
    }

    /** The qibla map asks for location when Play Services can't connect (none here); its close button leaves. */
    @Test
    fun googleMapWithoutPlayServicesAsksForLocation() {
        val activity = start(GoogleMapActivity::class.java)
        assertEquals("Please activate location", ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.ivCloseMap).performClick()
        shadowOf(Looper.getMainLooper()).idle() // re-enables ButterKnife's clicks, which are shared by all views
        assertTrue(activity.isFinishing)
    }

    /** The database download dialog shows its bar and the percentage it is given. */
    @Test
    fun downloadDialogShowsTheProgress() {
        val dialog = DownloadDatabaseProgressDialog(start(PurchasesListActivity::class.java))
        val shown = dialog.show()
        dialog.setProgress(42)
        assertEquals("42%", shown.findViewById<TextView>(R.id.tvDownloadDatabaseProgress)!!.text.toString())
    }

    /** A tap on the oldest counter's bead picker switches the bead. */
    @Test
    fun beadPickerTapSwitchesTheBead() {
        val activity = start(PurchasesListActivity::class.java)
        val picker = BeadsPickerWidget(activity, Robolectric.buildAttributeSet().build())
        var switched = 0
        picker.setOnBeadPickerChangedListener(object : BeadsPickerWidget.OnBeadPickerChangedListener {
            override fun onBeadCounterChange(position: Int) {}
            override fun onSwitchBead() { switched++ }
        })
        activity.setContentView(picker)
        shadowOf(Looper.getMainLooper()).idle()
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, switched)
    }

    /** Built in code with a context alone, the bead picker draws. */
    @Test
    fun beadPickerBuiltWithAContextAloneDraws() {
        BeadsPickerWidget(context).draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
    }

    /** Below its parent's top padding, the bead picker draws its band and current count in its own bounds. */
    @Test
    fun beadPickerOffsetInItsParentDrawsInItsOwnBounds() {
        val activity = start(PurchasesListActivity::class.java)
        val picker = BeadsPickerWidget(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(FrameLayout(activity).apply { setPadding(0, 50, 0, 0); addView(picker) })
        shadowOf(Looper.getMainLooper()).idle()
        val band = RectF()
        var baseline = 0f
        picker.draw(object : Canvas(Bitmap.createBitmap(picker.width, picker.height, Bitmap.Config.ARGB_8888)) {
            override fun drawRect(l: Float, t: Float, r: Float, b: Float, paint: Paint) = band.set(l, t, r, b)
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { if (baseline == 0f) baseline = y }
        })
        assertEquals(50, picker.top)
        assertEquals(0f, band.top)
        assertTrue(baseline in 0f..band.bottom)
    }

    /** A swipe's sound releases its player when it ends. */
    @Test
    fun beadPickerSwipeReleasesItsSound() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val picker = BeadsPickerWidget(context, Robolectric.buildAttributeSet().build())
        picker.setOnBeadPickerChangedListener(object : BeadsPickerWidget.OnBeadPickerChangedListener {
            override fun onBeadCounterChange(position: Int) {}
            override fun onSwitchBead() {}
        })
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 100f, 0))
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, 50f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)
    }

    /** Runs the theme download job as the themes list enqueues it; returns the progress actions the dialog hears. */
    private fun downloadTheme(cancelled: Boolean, url: String = context.getString(R.string.download_theme_link, 2)): List<Any?> {
        val stub = StubServer.start()
        try {
            val actions = mutableListOf<Any?>()
            val receiver = object : ResultReceiver(null) {
                override fun onReceiveResult(code: Int, data: Bundle) {
                    actions += data.getSerializable(context.getString(R.string.download_progress_action))
                }
            }
            val work = Intent(context, DownloadAndDecompressService::class.java)
                .putExtra(context.getString(R.string.download_url), url)
                .putExtra(context.getString(R.string.download_receiver), receiver)
            SettingsManager(context).setIsDatabaseUpdateCancelled(cancelled)
            val service = Robolectric.buildService(DownloadAndDecompressService::class.java).create().get()
            JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
                .apply { isAccessible = true }.invoke(service, work)
            return actions
        } finally {
            stub.stop()
        }
    }

    private fun unpacked() = File(context.filesDir, "2").walk().any { it.name == "CompassBackground.png" }

    /** A theme's zip is downloaded into the files and unpacked there; the dialog hears SHOW, progress, then DISMISS. */
    @Test
    fun themeDownloadIsUnpacked() {
        val actions = downloadTheme(cancelled = false)
        assertEquals(ProgressAction.SHOW, actions.first())
        assertEquals(ProgressAction.DISMISS, actions.last())
        assertTrue(unpacked())
    }

    /** Backing out of the download dialog (the cancel flag) stops the job after the first chunk: nothing is unpacked. */
    @Test
    fun cancelledDownloadIsNotUnpacked() {
        val actions = downloadTheme(cancelled = true)
        assertEquals(listOf(ProgressAction.SHOW, ProgressAction.PROGRESS), actions)
        assertFalse(unpacked())
    }

    /** A zip cut off inside its file fails to unpack: the dialog hears ERROR, not DISMISS, and no half-written file stays. */
    @Test
    fun corruptThemeZipEndsInError() {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("CompassBackground.png")); it.write(ByteArray(65536).also { data -> java.util.Random(1).nextBytes(data) }) }
        val corrupt = bytes.toByteArray().copyOf(bytes.size() / 2)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(200, corrupt.size.toLong()); it.responseBody.use { out -> out.write(corrupt) } }
        server.start()
        try {
            val actions = downloadTheme(cancelled = false, url = "http://127.0.0.1:${server.address.port}/9.zip")
            assertEquals(ProgressAction.ERROR, actions.last())
            assertFalse(File(context.filesDir, "9/CompassBackground.png").exists())
        } finally {
            server.stop(0)
        }
    }
}
