/*
 * Builds one prayer row: an inflated layout with name, AdhanModeView, month indicator and
 * TimeView, plus a checkbox created in code. Callers configure the row through the bind and set
 * methods, which pass values on to the child views. Checkbox changes go to the CheckListener
 * together with the position given in setDelegate. setDelegate should be called before the user
 * can toggle the box, or the reported index is -1.
 */
package com.brarobex.view.widgets.timeshade

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import clicks.onDebouncedClick
import app.ext.density
import app.ext.screenBounds
import app.model.AlarmMode
import app.model.Prayer
import app.model.TimeRelation
import clock.TimeListener
import com.brarobex.R
import com.brarobex.view.custom.CustomCheckBox

/**
 * Each namaz view consists of:
 * 1) Checkbox [✓] for prayer tracking
 * 2) Namaz name [Fajr]
 * 3) Adhan mode button []
 * 4) Prayer edit button [5:18]
 */
class NamazView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), TimeListener {

    interface CheckListener {
        fun onItemChecked(which: Int, isChecked: Boolean)
    }

    // Read from styleable index 0; if the attribute is missing, the name is "Null".
    private val name: String
    private var checked: Boolean = false
    private var nameView: TextView? = null
    private var adhanModeView: AdhanModeView? = null
    private var monthView: TextView? = null
    private var timeView: TimeView? = null
    private var delegate: CheckListener? = null
    private var delegateIndex = -1
    private val checkBox: CustomCheckBox

    init {
        name = context.obtainStyledAttributes(
            attrs, R.styleable.NamazView, 0, 0
        ).run {
            // The finally block recycles the TypedArray even if getString throws.
            val name = try {
                getString(0) ?: "Null"
            } finally {
                recycle()
            }
            name
        }

        // Because this view is passed as the root, the layout is attached here and the returned
        // view is this view, which makes the later cast to RelativeLayout hold.
        val view = inflate(context, R.layout.widget_namaz, this)
        nameView = view.findViewById(R.id.namaz_name)
        adhanModeView = view.findViewById(R.id.adhan_mode)
        monthView = view.findViewById(R.id.indicator_month)
        timeView = view.findViewById(R.id.prayer_time)

        checkBox = CustomCheckBox(context, false).apply {
            // TODO: remove magic numbers for left and right padding
            layoutParams = RelativeLayout.LayoutParams(
                (70 * density).toInt(),
                (50 * density).toInt()
            ).apply {
                addRule(ALIGN_PARENT_START)
                addRule(CENTER_VERTICAL)
            }
            // The padding of 16 dp start, 30 dp end and 13 dp top and bottom makes the 70×50 dp
            // touch target larger than its content.
            setPaddingRelative((16 * density).toInt(), (13 * density).toInt(), (30 * density).toInt(), (13 * density).toInt())
            // Forwards each change with delegateIndex, which is -1 until setDelegate runs.
            setOnCheckedChangeListener(object : CustomCheckBox.OnCheckedChangeListener {
                override fun onCheckedChanged(checkBox: CustomCheckBox, isChecked: Boolean) {
                    delegate?.onItemChecked(delegateIndex, isChecked)
                }
            })
        }

        // Clicks within 200 ms of the previous one are debounced, so a double tap does not undo
        // itself.
        checkBox.onDebouncedClick(200L) { checkBox.toggle() }
        (view as RelativeLayout).addView(checkBox)
        nameView?.text = name
    }

    // Force-unwraps, so it throws if the layout lacks the adhan_mode view.
    fun getAdhanModeRect() = adhanModeView!!.screenBounds

    fun getTimeViewRect() = timeView!!.screenBounds

    fun bindAdhanMode(namaz: Prayer, listener: AdhanModeView.AdhanModeListener) {
        adhanModeView?.bind(namaz, listener)
    }

    // The checkbox is enabled only for PAST or NOW. The unchecked colour comes from the time
    // relation.
    fun setTrackingState(checked: Boolean, trackingState: TimeRelation) {
        this.checked = checked
        // update checkbox
        checkBox.isChecked = checked
        checkBox.setUncheckedColor(trackingState.getColor())
        // ON NOW, PAST, DISABLED
        checkBox.isEnabled = trackingState == TimeRelation.PAST
                || trackingState == TimeRelation.NOW
    }

    fun bindTimeView(namaz: Prayer, listener: TimeView.Listener) {
        timeView?.bind(namaz, listener)
    }

    fun setDelegate(listener: CheckListener, position: Int) {
        delegate = listener
        delegateIndex = position
    }

    fun setAdhanMode(mode: AlarmMode) {
        adhanModeView?.adhanMode = mode
    }

    fun setAdhanModeSilent(mode: AlarmMode) {
        adhanModeView?.adhanModeSilent = mode
    }

    fun setIsEditing(isEditing: Boolean) {
        timeView?.isEditing = isEditing
        monthView?.let { textView ->
            val hasText = textView.text != null && textView.text?.isNotEmpty() ?: false
            if (hasText) {

                // TODO: add smooth transition fade out/fade in
                textView.visibility = if (isEditing) INVISIBLE else VISIBLE
            }
        }
    }

    // A null indicator hides the view but keeps its previous text.
    fun setMonthIndicator(indicator: String?) {
        if (indicator != null) {
            monthView?.text = indicator
            monthView?.visibility = VISIBLE
        } else {
            monthView?.visibility = INVISIBLE
        }
    }

    /**
     * Set present shift of current namaz time
     * [pointer] - used for shift indication
     */
    fun setOffset(pointer: Int) {
        // Passes the shift straight to TimeView, which shows it.
        timeView?.offset = pointer
    }

    override
    fun setTime(time: String?) {
        // A null time shows the same "—:—" placeholder as the other rows.
        timeView?.time = time ?: "—:—"
    }

}
