/*
 * Robolectric tests for the custom calculation-method dialog, each started from the MWL method's
 * periods. `open` shows the dialog and reads its private view binding, so the tests can tap the
 * digit fields and mode buttons directly. The dialog's positive and negative buttons are then used
 * to check when Set is allowed and what the callback receives.
 */
package dialogs

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import calculation.CalculationMethod
import calculation.CustomPeriod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomMethodDialogTest {

    /**
     * Builds and themes an activity, shows the dialog seeded from MWL, idles the looper and
     * returns the dialog with its binding.
     */
    private fun open(callback: (CustomPeriod) -> Unit): Pair<CustomMethodDialog, app.databinding.DialogCustomMethodBinding> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The Material theme is set before setup so it applies when the dialog's views inflate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        val dialog = CustomMethodDialog(activity, CustomPeriod.fromMethod(CalculationMethod.MWL), callback)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the private field named "binding" by reflection, so renaming that field breaks
        // these tests with NoSuchFieldException.
        val field = CustomMethodDialog::class.java.getDeclaredField("binding").apply { isAccessible = true }
        return dialog to field.get(dialog) as app.databinding.DialogCustomMethodBinding
    }

    @Test
    fun zeroAngleIsRefusedAndLeadingDigitWrapsAfterTwo() {
        val (dialog, binding) = open { }
        // fajr 18.0: the tens digit 1 -> 2 -> 0, the units digit 8 -> 9 -> 0 gives 0.0°
        binding.fajrFieldA.performClick()
        assertEquals("2", binding.fajrFieldA.text.toString())
        binding.fajrFieldA.performClick()
        assertEquals("0", binding.fajrFieldA.text.toString())
        binding.fajrFieldB.performClick()
        // After the tens digit reaches 0 and the units digit goes from 8 to 9, the angle is 9.0°,
        // so Set stays enabled.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        binding.fajrFieldB.performClick()
        // The units digit wraps from 9 to 0, giving 0.0°, and Set turns off.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
    }

    /** Cancel drops an unsaved switch of fajr to minutes, so a later Set saves the angle as it was. */
    @Test
    fun cancelDropsTheUnsavedModeSwitch() {
        var saved: CustomPeriod? = null
        // `saved` is set only when Set invokes the callback, so the `!!` below fails if Set never
        // called it.
        val (dialog, binding) = open { saved = it }
        binding.fajrInputTypeMinutes.performClick()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The same dialog object is shown again after the cancel, not a new one.
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(CustomPeriod.AdjustMode.ANGLE, saved!!.fajrType)
        assertEquals(18f, saved!!.fajrValue)
    }
}
