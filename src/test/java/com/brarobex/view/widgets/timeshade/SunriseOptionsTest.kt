/*
 * Builds a plain AppCompat activity, creates the sunrise row directly in it and drives the row's
 * info button through the dialog that button opens. It checks the shown time first and the
 * button's visibility last.
 */
package com.brarobex.view.widgets.timeshade

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.brarobex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The timeshade's sunrise row: its info button explains sunrise, and dismissing that hides the button. */
@RunWith(RobolectricTestRunner::class)
class SunriseOptionsTest {

    @Test
    fun infoIsShownOnceThenTheButtonHides() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set before setup so it applies before any view is inflated; AppCompat
            // widgets need an AppCompat theme.
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        }.setup().get()
        val row = SunriseOptions(activity)
        row.setTime("06:12")
        row.showInfoButton()
        assertEquals("06:12", row.sunriseTimeTv.text.toString())
        row.sunriseInfoB.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The info tap must have shown an androidx AlertDialog, or this cast fails.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // GONE rather than INVISIBLE, so the button also gives up its space in the row.
        assertEquals(View.GONE, row.sunriseInfoB.visibility)
    }
}
