/*
 * Shows a dialog for one day with five checkable rows, one per name in namaz_names, seeded from a
 * boolean array. The day id and flags travel in arguments under idKey and infoKey, and they are
 * saved under the same keys so a recreated dialog restores edits. Tapping a row label toggles its
 * checkbox, and the checkbox listener writes the result back into the array. When the dialog is
 * dismissed, the id and array go to the hosting TrackingActivity to be saved.
 */
package com.brarobex.page.tracking

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import clicks.onClick
import com.brarobex.R
import com.brarobex.view.custom.CustomCheckBox
import app.ext.density
import app.ext.frameLayoutParams
import app.ext.getColor
import app.ext.getStringArray
import app.ext.getThemeDrawable
import app.ext.linearLayoutParams
import java.time.LocalDate

class DayTrackingDialogFragment : DialogFragment {

    private lateinit var dayId: String
    private lateinit var info: BooleanArray

    @Suppress("UNUSED")
    constructor() : super()

    /**
     * The values go into arguments so they survive the framework recreating the fragment through
     * the no-arg constructor.
     */
    constructor(id: String, info: BooleanArray) : this() {
        arguments = bundleOf("idKey" to id, "infoKey" to info)
    }

    /**
     * Saves the current flags, including toggles not yet saved, under the argument keys so
     * onCreateDialog can read either bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("idKey", dayId)
        outState.putBooleanArray("infoKey", info)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Saved state wins over arguments, so toggles made before a recreation are kept.
        val args = savedInstanceState ?: requireArguments()

        dayId = args.getString("idKey")
            ?: throw IllegalArgumentException("day id must be not null")

        info = args.getBooleanArray("infoKey")
            ?: throw IllegalArgumentException("info must be not null")

        // dayId must be in ISO yyyy-MM-dd form, or LocalDate.parse throws.
        val date = LocalDate.parse(dayId)

        // monthValue is 1-based, so March (3) reads entry 2 of gregorian_months_2. The title reads
        // day, month name, year.
        val dialogTitle = "${date.dayOfMonth} ${getStringArray(R.array.gregorian_months_2)[date.monthValue - 1]} ${date.year}"

        val context = requireContext()

        val checkBoxesLayout = LinearLayout(context).apply {
            layoutParams = frameLayoutParams(MATCH_PARENT, WRAP_CONTENT)
            isMotionEventSplittingEnabled = false
        }

        val namazNames = context.getStringArray(R.array.namaz_names)

        // Builds exactly five rows, so info and namaz_names must each have at least five entries
        // or indexing throws.
        repeat(5) { index ->
            val namazLayout = FrameLayout(context).apply {
                // Each row is 48dp tall, with weight 1 in the vertical list.
                layoutParams =
                    linearLayoutParams(MATCH_PARENT,
                        (48 * density).toInt(),
                        1f)
            }

            val checkbox = CustomCheckBox(context, info[index]).apply {
                val size = (24 * density).toInt()
                val cb16margin = (24 * density).toInt()
                layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER_VERTICAL or Gravity.LEFT).apply {
                    setMargins(cb16margin, 0, 0, 0)
                }
                tag = index // read back by the checked-change listener

                // The checkbox takes no taps or focus itself. The full-width label laid over it
                // handles clicks and calls toggle().
                isClickable = false
                isFocusable = false

                setOnCheckedChangeListener(object : CustomCheckBox.OnCheckedChangeListener {
                    override fun onCheckedChanged(checkBox: CustomCheckBox, isChecked: Boolean) {
                        // The row index comes from the tag, and the flag is written into the
                        // shared array in place. That array is what gets saved with the state and
                        // handed over on dismiss.
                        val changedIndex = checkBox.tag as Int
                        info[changedIndex] = isChecked
                    }
                })

            }

            val textView = AppCompatTextView(context).apply {
                layoutParams = frameLayoutParams(MATCH_PARENT,
                    (48 * density).toInt())

                isClickable = true
                isFocusable = true
                background = context.getThemeDrawable(R.attr.selectableItemBackground)
            }

            textView.apply {
                text = namazNames[index]
                setTextAppearance(context, R.style.BrarobexTextAppearanceMedium)
                setTextColor(getColor(R.color.textColorPrimaryDark))
                // 70dp of left padding clears the 24dp margin plus the 24dp checkbox beneath the
                // label.
                setPadding((70 * density).toInt(), 0, (16 * density).toInt(), 0)
                gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                onClick {
                    checkbox.toggle()
                }
            }


            // The checkbox is added first, so the label lies on top of it and receives the
            // touches.
            namazLayout.apply {
                addView(checkbox)
                addView(textView)
            }

            checkBoxesLayout.addView(namazLayout)
        }

        checkBoxesLayout.orientation = LinearLayout.VERTICAL

        return AlertDialog.Builder(requireContext())
            .setTitle(dialogTitle)
            .setView(checkBoxesLayout)
            .setPositiveButton(R.string.action_ok, ::onOkClicked)
            .create()
    }

    /**
     * OK only dismisses. Saving happens in onDismiss, so closing the dialog any other way also
     * saves.
     */
    private inline fun onOkClicked(dialog: DialogInterface, which: Int) = dismiss()

    /**
     * Casts the host to TrackingActivity, so the dialog must be shown from that activity or a
     * ClassCastException follows.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (requireActivity() as TrackingActivity).saveTrackingInfo(dayId, info)
    }

    companion object

}
