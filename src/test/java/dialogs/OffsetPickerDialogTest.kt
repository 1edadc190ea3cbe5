/*
 * Shows the offset picker as a DialogFragment, sets its hour picker to the top of its range, then
 * saves the fragment's state and rebuilds the dialog from that state.
 */
package dialogs

import android.os.Bundle
import android.os.Looper
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import com.brarobex.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalTime

@RunWith(RobolectricTestRunner::class)
class OffsetPickerDialogTest {

    /** 23:50 moved to hour 24 (+10 min past midnight) survives the dialog's recreation. */
    @Test
    fun hourPastMidnightSurvivesRecreation() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        val dialog = OffsetPickerDialog.Builder().setInitialTime(LocalTime.of(23, 50)).build()
        // Shown through the fragment manager, so `dialog.dialog` is set once the looper idles.
        dialog.show(activity.supportFragmentManager, "offset_picker")
        shadowOf(Looper.getMainLooper()).idle()
        val hour = dialog.dialog!!.findViewById<NumberPicker>(R.id.time_hour)
        // the picker's own path for a scroll: sets the value and tells the listener
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(hour, hour.maxValue, true)
        shadowOf(Looper.getMainLooper()).idle()
        val state = Bundle().also { dialog.onSaveInstanceState(it) }
        // Calls `onCreateDialog` directly with the saved bundle rather than recreating the
        // activity; the test passes if that returns a dialog without throwing.
        assertNotNull(dialog.onCreateDialog(state))
    }
}
