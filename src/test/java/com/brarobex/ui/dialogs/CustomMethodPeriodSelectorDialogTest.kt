/*
 * Tests put the custom calculation method's period dialog on a method stored through
 * SettingsManager and check that the period picked on its wheels comes back into the settings; a
 * second test calls CalculationMethodUtils directly. The dialog test saves a method, builds a
 * themed activity, shows the dialog with a callback that writes the edited method back, picks both
 * ends in the date picker each period field opens, confirms, then reads the stored method.
 */
package com.brarobex.ui.dialogs

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.aigestudio.wheelpicker.WheelPicker
import com.brarobex.R
import com.brarobex.data.SettingsManager
import com.brarobex.entity.CustomCalculationMethod
import com.brarobex.utils.CalculationMethodUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.joda.time.LocalDate
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The custom method's period dialog, on the method saved in the settings: the period chosen on the wheels is saved there. */
@RunWith(RobolectricTestRunner::class)
class CustomMethodPeriodSelectorDialogTest {

    @Test
    fun chosenPeriodIsSaved() {
        val settings = SettingsManager(ApplicationProvider.getApplicationContext())
        // The method is saved before the dialog is built, because the dialog is handed
        // settings.customCalculationMethod; Type.TIME makes isha read as minutes ("90 min") while
        // fajr reads as degrees.
        settings.customCalculationMethod = CustomCalculationMethod.getDefault().apply {
            fajr = 18f
            isha = 90f
            ishaType = CustomCalculationMethod.Type.TIME
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so it is already in place when the activity is created
        // and the dialog inflates from it.
        controller.get().setTheme(R.style.AppTheme)
        // The callback is the only path back to the settings, so the final checks read what it
        // stored.
        val dialog = CustomMethodPeriodSelectorDialog(controller.setup().get(), settings.customCalculationMethod) { settings.customCalculationMethod = it }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Fajr: 18.0°, Isha: 90 min", dialog.findViewById<TextView>(R.id.custom_method_parameters).text.toString())

        // The newest shown dialog is the picker that the click just opened; wheel positions are
        // zero-based, so day 0 and month 10 give 1 November.
        fun pick(field: Int, day: Int, month: Int) {
            dialog.findViewById<View>(field).performClick()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialogLegacy
            picker.findViewById<WheelPicker>(R.id.islamicDayPicker)!!.setSelectedItemPosition(day)
            picker.findViewById<WheelPicker>(R.id.islamicMonthPicker)!!.setSelectedItemPosition(month)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        pick(R.id.period_start, 0, 10)
        // the 31st of April is fitted to its month
        pick(R.id.period_end, 30, 3)
        assertEquals("1 November", dialog.findViewById<TextView>(R.id.period_start).text.toString())
        assertEquals("30 April", dialog.findViewById<TextView>(R.id.period_end).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val saved = settings.customCalculationMethod
        // Picking dates turns the period on but leaves the angles alone, so isha is still 90.
        assertTrue(saved.isPeriodEnabled)
        assertEquals(listOf(1, 11, 30, 4), listOf(saved.dayOfStart, saved.monthOfStart, saved.dayOfEnd, saved.monthOfEnd))
        assertEquals(90f, saved.isha)
    }

    @Test
    fun periodFromThe29thOfFebruaryHoldsInACommonYear() {
        val method = CustomCalculationMethod.getDefault().apply {
            isPeriodEnabled = true
            dayOfStart = 29; monthOfStart = 2; dayOfEnd = 31; monthOfEnd = 3
        }
        // 2025 has no 29 February, yet 10 March still counts as inside a period running from 29
        // February to 31 March.
        assertTrue(CalculationMethodUtils.isInBoundsDate(method, LocalDate(2025, 3, 10)))
    }
}
