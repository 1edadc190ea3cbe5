/*
 * Shows the compass calibration dialog and the qibla-near dialog on a bare AppCompat activity and
 * checks their views. Each dialog is shown through the activity's fragment manager, then the main
 * looper is idled so the transaction runs and the views exist before they are read.
 */
package com.brarobex.page.qibla.dialog

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brarobex.R
import com.brarobex.page.qibla.manager.rotation.AbstractRotationManager.RotationAccuracy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The old qibla page's dialogs, shown as that page shows them (the page itself is not built). */
@RunWith(RobolectricTestRunner::class)
class QiblaDialogsTest {

    /**
     * The theme is set before setup runs onCreate, since an AppCompatActivity needs an AppCompat
     * theme by then.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
    }.setup().get()

    @Test
    fun calibrationDialogShowsTheCompassAccuracy() {
        val dialog = CalibrateDialog()
        dialog.show(activity.supportFragmentManager, "calibrate")
        shadowOf(Looper.getMainLooper()).idle()
        // updateAccuracy runs after the dialog is created, so the label it fills already exists.
        // The expected text is the string resource named by HIGH's nameId.
        dialog.updateAccuracy(RotationAccuracy.HIGH)
        val text = dialog.dialog!!.findViewById<TextView>(R.id.value_compass_accuracy)
        assertEquals(activity.getString(RotationAccuracy.HIGH.nameId), text.text.toString())
    }

    @Test
    fun qiblaNearDialogsMadeByButtonOpensTheApp() {
        QiblaNearDialog().show(activity.supportFragmentManager, "near")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("near") as QiblaNearDialog
        // The shadow records the started activity without launching it, so nextStartedActivity is
        // not null once the click has started one.
        dialog.requireView().findViewById<TextView>(R.id.button_made_by).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }
}
