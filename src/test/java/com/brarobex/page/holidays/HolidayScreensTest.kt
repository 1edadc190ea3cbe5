/*
 * Drives the holidays list and its editor through Robolectric against the app's database, then
 * checks that the calendar screen shows what was saved. The first test adds a holiday, finds its
 * name on today's calendar cell, renames it and deletes it. The second opens the editor on a
 * day-30 holiday in a 29-day month. Both tests reset process singletons first, because the list,
 * editor and calendar read one shared repository. The local save helper builds the editor from the
 * list's next started intent, so a tap that starts the editor must come just before each call.
 */
package com.brarobex.page.holidays

import com.brarobex.waitUntil
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TableLayout
import androidx.test.core.app.ApplicationProvider
import app.database.DatabaseManager
import app.repository.RepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.brarobex.clearProcessSingletons
import com.brarobex.page.calendar.CalendarActivity
import com.brarobex.page.calendar.HijriMonthFragment
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField
import com.brarobex.model.datasources.local.entity.HolidayEntity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.HolidayAdapter
import com.brarobex.R
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The holidays list as the settings panel opens it, and the editor it opens for adding and editing. */
@RunWith(RobolectricTestRunner::class)
class HolidayScreensTest {

    @Test
    fun addsEditsAndDeletesAHoliday() {
        // Singletons are cleared and the database initialised again, so the repository built next
        // reads this run's database and not one left behind by an earlier test.
        clearProcessSingletons()
        DatabaseManager.initialize(ApplicationProvider.getApplicationContext())
        // the repository's first load (the calendar's city) ends before the screens start
        runBlocking { withTimeout(60_000) { RepositoryImpl.getInstance(ApplicationProvider.getApplicationContext()).getFavoriteCities().first { it != null } } }
        // The adapter is kept so later waits can poll its currentList for the saved, renamed and
        // deleted rows.
        val list = Robolectric.buildActivity(HolidaysActivity::class.java).setup().get()
        val grid = list.findViewById<RecyclerView>(R.id.rvHolidays)
        val adapter = grid.adapter as HolidayAdapter
        // Checks that an empty name is refused, then types the given name and waits until the
        // editor finishes and the list holds a row with that name.
        fun save(name: String) {
            val editor = Robolectric.buildActivity(HolidayEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
            val done = editor.findViewById<TextView>(R.id.tvFinishHolidayAction)
            // the date row can be seen and tapped: it opens the Hijri date picker
            shadowOf(Looper.getMainLooper()).idle()
            val dateRow = editor.findViewById<View>(R.id.rvHolidayDate)
            assertTrue(dateRow.height > 0)
            dateRow.performClick()
            (ShadowDialog.getLatestDialog() as dialogs.HijrahDatePickerDialog).apply { assertTrue(isShowing) }.dismiss()
            // The field is cleared explicitly, so the refusal is tested whether the editor opened
            // empty (add) or with a name (edit).
            editor.findViewById<EditText>(R.id.tietHolidayName).setText("")
            // an empty name is refused: the button stays off and the field shows why
            done.performClick()
            assertFalse(done.isEnabled)
            assertEquals(editor.getString(R.string.holidays_editing_error_no_title), editor.findViewById<TextInputLayout>(R.id.tilHolidayName).error)
            editor.findViewById<EditText>(R.id.tietHolidayName).setText(name)
            // The button does not turn on at the instant the text is set, so the test waits
            // instead of clicking at once.
            waitUntil { done.isEnabled }
            done.performClick()
            // Both conditions are awaited together: the editor finishing does not yet mean the
            // list has received the saved row.
            waitUntil { editor.isFinishing && adapter.currentList.any { it.name == name } }
        }
        // Scrolls the named row into view and idles so the RecyclerView binds it. A name that is
        // not listed gives position -1, and the !! then fails.
        fun item(name: String): View {
            val position = adapter.currentList.indexOfFirst { it.name == name }
            grid.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            return grid.findViewHolderForAdapterPosition(position)!!.itemView
        }
        // The new-holiday icon starts the editor whose intent save picks up.
        list.findViewById<View>(R.id.ivHolidayNew).performClick()
        save("Family day")
        // the calendar marks today, the new holiday's day: a touch names it
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        // from the Hijri midnight (maghrib) on, today's row shows tomorrow's Hijri day: the holiday is a row earlier
        val today = LocalDate.now().minusDays(app.prefs.AppPreferences.dayShift.toLong())
        // Picks the month fragment whose month_key argument equals today's Gregorian month and
        // returns its table. It gives null while that fragment or its view does not exist yet.
        val rows = { calendar.supportFragmentManager.fragments.filterIsInstance<HijriMonthFragment>()
            .firstOrNull { it.requireArguments().getInt("month_key") == today.monthValue }?.view?.findViewById<TableLayout>(R.id.calendar_table) }
        // One row per Gregorian day, for example 31 in March, so the row index below exists.
        waitUntil { rows()?.childCount == today.lengthOfMonth() }
        // Rows are zero-based, so day 12 is child 11. Its first child is the cell that is touched.
        val day = (rows()!!.getChildAt(today.dayOfMonth - 1) as LinearLayout).getChildAt(0)
        // A single ACTION_DOWN at (1, 1) inside the cell is sent, with no ACTION_UP after it.
        day.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals("Family day", calendar.findViewById<TextView>(R.id.tvIslamicHolidayName).text.toString())
        // Tapping the row's root starts the editor in edit mode, which save then renames.
        item("Family day").findViewById<View>(R.id.holiday_root).performClick()
        save("Family feast")
        // The rename must replace the row, not add a second one.
        assertFalse(adapter.currentList.any { it.name == "Family day" })
        // Deleting takes three taps: the remove icon, then the row's delete button, then the
        // dialog's positive button.
        list.findViewById<View>(R.id.ivHolidayRemove).performClick()
        item("Family feast").findViewById<View>(R.id.delete_button).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The row leaves the list some time after the confirmation, so the test waits for it.
        waitUntil { adapter.currentList.none { it.name == "Family feast" } }
    }

    @Test
    fun aHolidayOnTheThirtiethOpensInAMonthOf29Days() {
        // Opens the editor on a stored day 30 in a month that has 29 days this Hijri year. It
        // checks that the day is shown as stored and that the date picker still opens.
        clearProcessSingletons()
        val year = HijrahDate.now().get(ChronoField.YEAR)
        // Takes the first 29-day month of the current Hijri year. first throws if no month is 29
        // days long.
        val month = (1..12).first { HijrahDate.of(year, it, 1).lengthOfMonth() == 29 }
        val holiday = HolidayEntity().apply { name = "Last night"; islamicDay = 30; islamicMonth = month; duration = 1; isMutable = true }
        // The action is passed as the enum's ordinal, so the editor opens in update mode on this
        // holiday.
        val intent = Intent(ApplicationProvider.getApplicationContext(), HolidayEditActivity::class.java)
            .putExtra("holidays_extra_action", HolidayEditActivity.Action.UPDATE_ACTION.ordinal).putExtra("holidays_extra_item", holiday)
        val editor = Robolectric.buildActivity(HolidayEditActivity::class.java, intent).setup().get()
        // The shown date begins with the day number, so "30 " means day 30 was kept as stored.
        assertTrue(editor.findViewById<TextView>(R.id.tvHolidayMonthAndDay).text.startsWith("30 "))
        editor.findViewById<View>(R.id.rvHolidayDate).performClick()
        assertTrue((ShadowDialog.getLatestDialog() as dialogs.HijrahDatePickerDialog).isShowing)
    }
}
