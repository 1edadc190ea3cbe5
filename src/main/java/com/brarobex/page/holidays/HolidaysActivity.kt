/*
 * Shows the stored holidays in a three-column grid in edit mode, with add, remove and back
 * buttons. The list comes from the view model's LiveData and is handed to the adapter on each
 * change. Add and edit open HolidayEditActivity with an action ordinal under
 * "holidays_extra_action". Edit also passes the item under "holidays_extra_item". A delete first
 * asks for confirmation in a dialog, and only the positive button calls the view model's suspend
 * delete. A tap on empty grid space leaves delete mode.
 */
package com.brarobex.page.holidays

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarobex.R
import app.prefs.AppPreferences
import adapter.HolidayAdapter
import com.brarobex.model.datasources.local.entity.HolidayEntity as Holiday
import kotlinx.coroutines.launch
import java.util.Locale

class HolidaysActivity : InjectableHolidaysActivity() {

    private var recyclerView: RecyclerView? = null
    private var adapter: HolidayAdapter? = null

    val viewModel: HolidaysViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_holidays)
        recyclerView = findViewById(R.id.rvHolidays)

        findViewById<View>(R.id.ivHolidayNew).setOnClickListener(this::onAddClick)
        findViewById<View>(R.id.ivHolidayRemove).setOnClickListener(this::onRemoveClick)
        findViewById<View>(R.id.ivHolidayBack).setOnClickListener(this::onBackClick)

        // recyclerView is nullable, so every call inside this block goes through a safe call.
        with(recyclerView) {
            this?.layoutManager = GridLayoutManager(this@HolidaysActivity, 3)
            this?.setHasFixedSize(true)
            // also stores the adapter in the field, which is then used by the touch listener, the
            // button handlers and the observer.
            this?.adapter = HolidayAdapter(
                this@HolidaysActivity,
                EditClickListener(),
                Locale(AppPreferences.appLanguage),
                HolidayAdapter.HolidayViewMode.EDIT_MODE
            ).also { this@HolidaysActivity.adapter = it }
            this?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Only a release over empty space counts. It exits delete mode and returns
                    // true, which claims the gesture. Later events then go to the empty
                    // onTouchEvent. Releases over a child return false, so item clicks still work.
                    if (e.action == MotionEvent.ACTION_UP) {
                        val view = rv.findChildViewUnder(e.x, e.y)
                        if (view == null) {
                            this@HolidaysActivity.adapter?.exitDeleteMode()
                            return true
                        }
                    }
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }
            })
        }

        viewModel.holidays.observe(this, {
            // This depends on the adapter field assigned while the RecyclerView was set up above.
            adapter!!.submitHolidays(it)
        })
    }

    private fun openHolidayEditor() {
        val intent = Intent(this, HolidayEditActivity::class.java)
        // The receiver gets only the ordinal, so it must map it back using the same enum order.
        intent.putExtra("holidays_extra_action", HolidayEditActivity.Action.INSERT_ACTION.ordinal)
        startActivity(intent)
    }

    private fun onAddClick(v: View) {
        openHolidayEditor()
    }

    private fun onRemoveClick(v: View) {
        adapter?.toggleDeleteMode()
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private inner class EditClickListener : HolidayAdapter.HolidayActionListener {
        override fun onHolidayDelete(item: Holiday) {
            AlertDialog.Builder(this@HolidaysActivity)
                .setTitle(getString(R.string.holidays_delete_event))
                .setPositiveButton(R.string.action_delete) { _: DialogInterface?, _: Int ->
                    lifecycleScope.launch {
                        viewModel.deleteHoliday(item)
                    }
                }
                .setNegativeButton(R.string.action_cancel) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
                .show()
        }

        override fun onHolidayEdit(item: Holiday) {
            val intent = Intent(this@HolidaysActivity, HolidayEditActivity::class.java)
            intent.putExtra("holidays_extra_action", HolidayEditActivity.Action.UPDATE_ACTION.ordinal)
            intent.putExtra("holidays_extra_item", item)
            startActivity(intent)
        }

        override fun onEnterDeleteMode() {
            // This uses the same toggle as the remove button, so either path flips the adapter's
            // delete mode.
            adapter?.toggleDeleteMode()
        }
    }
}
