package com.brarobex.page.holidays

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.HolidayAdapter
import com.brarobex.R
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The holidays list as the settings panel opens it, and the editor it opens for adding and editing. */
@RunWith(RobolectricTestRunner::class)
class HolidayScreensTest {

    private fun idleUntil(check: () -> Boolean) {
        repeat(2000) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(5) }
        error("timed out")
    }

    @Test
    fun addsEditsAndDeletesAHoliday() {
        val list = Robolectric.buildActivity(HolidaysActivity::class.java).setup().get()
        val grid = list.findViewById<RecyclerView>(R.id.rvHolidays)
        val adapter = grid.adapter as HolidayAdapter
        fun save(name: String) {
            val editor = Robolectric.buildActivity(HolidayEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
            val done = editor.findViewById<TextView>(R.id.tvFinishHolidayAction)
            editor.findViewById<EditText>(R.id.tietHolidayName).setText("")
            // an empty name is refused: the button stays off and the field shows why
            done.performClick()
            assertFalse(done.isEnabled)
            assertEquals(editor.getString(R.string.holidays_editing_error_no_title), editor.findViewById<TextInputLayout>(R.id.tilHolidayName).error)
            editor.findViewById<EditText>(R.id.tietHolidayName).setText(name)
            idleUntil { done.isEnabled }
            done.performClick()
            idleUntil { editor.isFinishing && adapter.currentList.any { it.name == name } }
        }
        fun item(name: String): View {
            val position = adapter.currentList.indexOfFirst { it.name == name }
            grid.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            return grid.findViewHolderForAdapterPosition(position)!!.itemView
        }
        list.findViewById<View>(R.id.ivHolidayNew).performClick()
        save("Family day")
        item("Family day").findViewById<View>(R.id.holiday_root).performClick()
        save("Family feast")
        assertFalse(adapter.currentList.any { it.name == "Family day" })
        list.findViewById<View>(R.id.ivHolidayRemove).performClick()
        item("Family feast").findViewById<View>(R.id.delete_button).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { adapter.currentList.none { it.name == "Family feast" } }
    }
}
