/*
 * Robolectric tests for two date-picker dialogs, each given a date at construction. The tests
 * check that the day and month pickers show that date on the first show. The Hijri test also taps
 * OK and checks the date passed back.
 */
package dialogs

import android.content.DialogInterface
import android.os.Looper
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import com.brarobex.R
import java.time.LocalDate
import java.time.chrono.HijrahDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HijrahDatePickerDialogTest {

    @Test
    fun showsAndReturnsTheGivenDate() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        // Stays null unless the OK button calls back with the day, month and year.
        var picked: Triple<Int, Int, Int>? = null
        // 17 Ramadan 1445: the pickers show it, not a value clamped to an empty range
        val dialog = HijrahDatePickerDialog(activity, HijrahDate.of(1445, 9, 17)) { d, m, y -> picked = Triple(d, m, y) }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the private "binding" field by reflection; renaming it breaks this test.
        val field = HijrahDatePickerDialog::class.java.getDeclaredField("binding").apply { isAccessible = true }
        val binding = field.get(dialog) as app.databinding.DatePickerDialogBinding
        assertEquals(17, binding.dayPicker.value)
        // The month picker counts from 1, so Ramadan reads as 9.
        assertEquals(9, binding.monthPicker.value)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The Triple keeps the callback's order (day, month, year), so it is compared with (17, 9,
        // 1445).
        assertEquals(Triple(17, 9, 1445), picked)
    }

    /** The custom method's Gregorian picker shows the date it was built with on its first show. */
    @Test
    fun gregorianPickerShowsTheGivenDate() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        // This is a separate dialog class; its pickers are found by view id instead of through its
        // binding, and its callback does nothing.
        val dialog = com.brarobex.ui.dialogs.DatePickerDialog(controller.setup().get(), LocalDate.of(2024, 3, 17)) { _, _, _ -> }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        // `findViewById` on the dialog may return null, so the `!!` fails the test if the layout
        // lacks either id.
        assertEquals(17, dialog.findViewById<NumberPicker>(R.id.day_picker)!!.value)
        assertEquals(3, dialog.findViewById<NumberPicker>(R.id.month_picker)!!.value)
    }
}
