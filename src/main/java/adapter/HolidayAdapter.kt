/*
 * Shows a list of holidays in a RecyclerView, each row giving the name, the Hijri month, the Hijri
 * day or day range, and the matching Gregorian date or range. Lists come in through submitHolidays
 * and are diffed off the main thread by an AsyncListDiffer keyed on holiday id. Every read of the
 * rows goes through currentList. Clicks, long clicks and delete taps go to HolidayActionListener.
 * The adapter itself keeps only a deleteMode flag, which makes mutable rows shake and show their
 * delete button. The Gregorian side is the Hijri date converted and then shifted back by
 * hijriOffset + hijriCorrection days.
 */
package adapter

import app.prefs.AppPreferences
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.brarobex.R
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import com.brarobex.model.datasources.local.entity.HolidayEntity as Holiday
import app.ext.getStringArray

class HolidayAdapter(
    private var context: Context,
    private val actionListener: HolidayActionListener,
    private val locale: Locale,
    private val holidayViewMode: HolidayViewMode
) :
    RecyclerView.Adapter<HolidayAdapter.ViewHolder>() {

        /**
         * Indexed by Hijri month number minus one, so month 1 reads entry 0.
         */
        private val hijriMonthNames =
            context.getStringArray(R.array.hijrah_months)

        /**
         * Indexed by Gregorian monthValue minus one, read by formatDayAndMonth after the Hijri
         * date is converted.
         */
        private val gregorianMonthNamesShort =
            context.getStringArray(R.array.gregorian_months_short)

        private val diffCallback = HolidayDiffCallback()

        /**
         * Diff results go straight to this adapter, so getItemCount, onBindViewHolder and the
         * click handlers all read currentList rather than a separate copy.
         */
        private val differ: AsyncListDiffer<Holiday> = AsyncListDiffer(this, diffCallback)

        val currentList: List<Holiday>
            get() = differ.currentList

        /**
         * Changes only through toggleDeleteMode or exitDeleteMode, and each is followed by a full
         * rebind.
         */
        private var deleteMode = false

        /**
         * A single Animation object shared by every row that shakes while deleteMode is on.
         */
        private val shakeAnimation: Animation =
            AnimationUtils.loadAnimation(context, R.anim.shake)

        inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_holiday,
                parent,
                false
            )
        ) {
            val holidayRoot: LinearLayout = itemView.findViewById(R.id.holiday_root)
            val nameView: TextView = itemView.findViewById(R.id.name)
            val hijriMonthView: TextView = itemView.findViewById(R.id.hijri_month)
            val hijriDayView: TextView = itemView.findViewById(R.id.hijri_day_of_month)
            val isoDateView: TextView = itemView.findViewById(R.id.iso_date)
            val deleteButton: AppCompatImageView = itemView.findViewById(R.id.delete_button)

            init {
                // getOrNull turns NO_POSITION (-1) or any out-of-range position into a no-op
                // instead of an index error.
                deleteButton.setOnClickListener { _ ->
                    currentList.getOrNull(bindingAdapterPosition)?.let { actionListener.onHolidayDelete(it) }
                }

                holidayRoot.setOnClickListener { handleItemClick() }

                holidayRoot.setOnLongClickListener { handleItemLongClick() }
            }

            private fun handleItemClick() {
                if (holidayViewMode == HolidayViewMode.PREVIEW_ONLY_MODE) return
                // Immutable holidays are shown but never handed to onHolidayEdit.
                if (!currentList[bindingAdapterPosition].isMutable) return

                actionListener.onHolidayEdit(currentList[bindingAdapterPosition])
            }

            private fun handleItemLongClick(): Boolean {
                // Returning false leaves the long press unconsumed in preview mode. This holder
                // never sets deleteMode itself; it only notifies the listener.
                if (holidayViewMode == HolidayViewMode.PREVIEW_ONLY_MODE) return false

                actionListener.onEnterDeleteMode()
                return true
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            with(currentList[position]) {
                with(holder) {
                    // The row background tells mutable holidays apart from fixed ones.
                    val resId = when (isMutable) {
                        true -> R.mipmap.holiday_mutable
                        false -> R.mipmap.holiday_immutable
                    }
                    holidayRoot.background = ContextCompat.getDrawable(context, resId)
                    nameView.text = name

                    // holidayViewMode is fixed for the adapter's life, so in edit mode the name
                    // keeps the layout's colour.
                    if (holidayViewMode == HolidayViewMode.PREVIEW_ONLY_MODE) {
                        nameView.setTextColor(context.resources.getColor(R.color.white))
                    }

                    hijriMonthView.text = hijriMonthNames[islamicMonth - 1]

                    // Islamic day 10 with duration 3 gives "10-12"; a duration of 1 or less shows
                    // just "10".
                    val dayOfMonthFormatted =
                        if (duration > 1) {
                            val dayOfMonthFirst = islamicDay
                            val dayOfMonthLast = dayOfMonthFirst + duration - 1

                            String.format(locale, "%d-%d", dayOfMonthFirst, dayOfMonthLast)
                        } else {
                            islamicDay.toString()
                        }

                    // Always begins with the last day of the holiday in Gregorian form, day plus
                    // short month name, such as "<day> <month>".
                    val isoDateFormatted =
                        StringBuilder(
                            formatDayAndMonth(
                                islamicDay + duration - 1,
                                islamicMonth,
                                year
                            )
                        )

                    // For ranges the start is prepended. When spansMonths() is false only the
                    // start day number is used, giving "<start day> - <end day> <month>".
                    if (duration > 1) {
                        val startDateFormatted =
                            if (spansMonths()) {
                                formatDayAndMonth(islamicDay, islamicMonth, year)
                            } else {
                                formatDay(islamicDay, islamicMonth, year)
                            }

                        // Both inserts go at index 0, so they run in reverse: " - " first, then
                        // the start date before it.
                        isoDateFormatted.insert(0, " - ")
                            .insert(0, startDateFormatted)
                    }

                    hijriDayView.text = dayOfMonthFormatted
                    isoDateView.text = isoDateFormatted

                    // The shake and delete button appear only on mutable rows in delete mode.
                    // clearAnimation stops a shake left on a recycled view.
                    if (deleteMode && isMutable) {
                        holder.itemView.startAnimation(shakeAnimation)
                    } else {
                        holder.itemView.clearAnimation()
                    }

                    holder.deleteButton.visibility =
                        if (deleteMode && isMutable) View.VISIBLE else View.GONE
                }
            }
        }

        override fun getItemCount(): Int {
            return currentList.size
        }

        /**
         * The copy gives AsyncListDiffer a new list instance each time, since it ignores a submit
         * of the very list it already holds. This lets a caller reuse its own list. commitCallback
         * runs once the new list is in place.
         */
        fun submitHolidays(list: List<Holiday>, commitCallback: Runnable? = null) {
            differ.submitList(list.toList(), commitCallback)
        }

        /**
         * notifyDataSetChanged rebinds every row, so each row re-evaluates its shake and delete
         * button.
         */
        fun exitDeleteMode() {
            deleteMode = false
            notifyDataSetChanged()
        }

        fun toggleDeleteMode() {
            deleteMode = !deleteMode
            notifyDataSetChanged()
        }

        /**
         * HijrahDate.of takes year, month and day, then LocalDate.from converts the result to the
         * ISO calendar. The sum hijriOffset + hijriCorrection is then subtracted in days; for
         * example, an offset of 1 with a correction of 0 moves the date one day earlier.
         */
        private fun formatDayAndMonth(day: Int, month: Int, year: Int): String {
            val formatter = DateTimeFormatter.ofPattern("d")
            return HijrahDate.of(year, month, day)
                .run {
                    // The preferences are read on every call, so a changed offset shows on the
                    // next bind.
                    LocalDate.from(this)
                        .minusDays((AppPreferences.instance.hijriOffset + AppPreferences.instance.hijriCorrection).toLong())
                        .let {
                            "${it.format(formatter) ?: ""} ${gregorianMonthNamesShort[it.monthValue - 1]}"
                        }
                }
        }

        /**
         * Uses the same conversion and shift as formatDayAndMonth but returns only the day number,
         * for the start of a range.
         */
        private fun formatDay(day: Int, month: Int, year: Int): String {
            val formatter = DateTimeFormatter.ofPattern("d")
            return HijrahDate.of(year, month, day)
                .run {
                    LocalDate.from(this)
                        .minusDays((AppPreferences.instance.hijriOffset + AppPreferences.instance.hijriCorrection).toLong())
                        .format(formatter)
                }
        }

        interface HolidayActionListener {
            fun onHolidayEdit(holiday: Holiday)

            fun onHolidayDelete(holiday: Holiday)

            fun onEnterDeleteMode()
        }

        /**
         * Holidays with equal id count as the same row, which is rebound when equals reports
         * changed contents.
         */
        class HolidayDiffCallback : DiffUtil.ItemCallback<Holiday>() {
            override fun areContentsTheSame(old: Holiday, new: Holiday): Boolean {
                return old == new
            }

            override fun areItemsTheSame(old: Holiday, new: Holiday): Boolean {
                return old.id == new.id
            }
        }

        /**
         * PREVIEW_ONLY_MODE turns off edit clicks and long-press delete entry and paints names
         * white; EDIT_MODE allows both.
         */
        enum class HolidayViewMode {
            PREVIEW_ONLY_MODE,
            EDIT_MODE
        }
}
