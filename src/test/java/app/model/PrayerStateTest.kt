/*
 * Sends three state and prayer pairs through applyStyle on one app-themed TextView in turn, so
 * each later call must also undo what an earlier one set.
 */
package app.model

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.brarobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main page's "soon" label of the next prayer (MainViewModel's state, DefaultModeFragment's event1SoonIndicator). */
@RunWith(RobolectricTestRunner::class)
class PrayerStateTest {

    private val label = TextView(ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.AppTheme))

    @Test
    fun aPrayerCloseAtHandIsLabelledAndSunriseOrANoneStateIsNot() {
        // SOON on zuhr shows the label with the "soon" string and sets a background.
        PrayerState.SOON.applyStyle(label, PrayerTimeType.ZUHR)
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals(label.context.getString(R.string.tab_main_prayer_soon), label.text.toString())
        assertNotNull(label.background)

        // Sunrise stays hidden even in the NOW state, so the prayer type decides as well as the
        // state.
        PrayerState.NOW.applyStyle(label, PrayerTimeType.SUNRISE)
        assertEquals(View.GONE, label.visibility)

        PrayerState.NONE.applyStyle(label, PrayerTimeType.ASR)
        assertEquals(View.GONE, label.visibility)
        // NONE leaves no background, even though SOON set one two calls earlier.
        assertNull(label.background)
    }
}
