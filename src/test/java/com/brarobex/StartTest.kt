package com.brarobex

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** The home screen starts the app through the manifest's launcher activity. */
    @Test
    fun launcherIsMainActivity() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val launch: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals("com.brarobex.ui.activity.MainActivity", launch.component!!.className)
    }
}
