package com.brarobex.servers

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.database.DatabaseManager
import app.prefs.AppPreferences
import com.brarobex.R
import com.brarobex.clearProcessSingletons
import com.brarobex.waitUntil
import com.brarobex.ui.activity.MainActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.StubServer
import java.time.Duration

/**
 * The update dialog, from the app's start, as on a device. Retrofit picks its platform once, by the VM's name:
 * Android's delivers answers on the main thread. This class has a sandbox of its own (Robolectric keys them by their
 * instrumentation), whose Retrofit is loaded as on Android.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class UpdateDialogTest {
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>

    // a page left started would go on writing its city's maghrib (the Hijri midnight) into later tests' settings
    @org.junit.After
    fun close() = controller.pause().stop().destroy().let { }

    companion object {
        @BeforeClass
        @JvmStatic
        fun retrofitAsOnAndroid() {
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try {
                Class.forName("retrofit2.Platform")
            } finally {
                System.setProperty("java.vm.name", vm)
            }
        }
    }

    @Test
    fun anOlderAppVersionShowsTheUpdateDialog() {
        val stub = StubServer.start()
        try {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            clearProcessSingletons()
            DatabaseManager.initialize(context)
            AppPreferences.currentCityId = 3
            controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            // the permissions prompt comes first; the update dialog follows the server's answer
            val update = context.getString(R.string.tab_main_update_message)
            waitUntil({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }) {
                ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
                    .any { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == update }
            }
        } finally {
            stub.stop()
        }
    }
}
