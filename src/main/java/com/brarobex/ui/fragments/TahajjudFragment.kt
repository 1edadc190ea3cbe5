/*
 * Drives the tahajjud alarm page, where the user picks a wake-up time inside a night interval on a
 * clock widget, picks one of four sounds and turns the alarm on or off. The interval bounds, the
 * chosen time, its position in the interval, the sound index and the on/off flag all live in
 * settingsManager; the widgets report changes back through TahajjudListener callbacks, and the
 * fragment stores them and schedules or cancels the system alarm through AlarmScheduler. onResume
 * rebuilds the page from the stored values, recomputes the bounds when no alarm time is stored,
 * and starts ringing when the host activity was opened by a fired alarm during the interval.
 * Stopping always hides the stop button, leaves snooze mode, sends the stop broadcast and drops
 * show-when-locked.
 */
package com.brarobex.ui.fragments

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.brarobex.R
import com.brarobex.notifications.AlarmScheduler
import com.brarobex.notifications.tahajjud.TahajjudStopReceiver
import com.brarobex.ui.activity.HintActivity
import com.brarobex.ui.activity.MainActivity
import com.brarobex.view.widgets.tahajjud.TahajjudBackgroundView
import com.brarobex.view.widgets.tahajjud.TahajjudClockWidget
import clicks.debounceClick
import com.brarobex.utils.DateUtils
import app.prayer.schedule.FadeOutPlayer
import app.prayer.schedule.RecoveryAction
import app.prayer.schedule.nextTahajjudWindow as tahajjudWindow
import app.repository.PrayerRepository
import app.ext.toEpochMillis as toLocalInstant
import app.prefs.AppPreferences
import app.theme2.ThemeRegistry
import app.ui.insets.InsetsUtils
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The host activity must implement ActionListener, and the widgets call back into this fragment
 * after onCreateView registers it as their listener.
 */
class TahajjudFragment : HiltDefaultFragment(),
    View.OnLongClickListener, View.OnTouchListener,
    TahajjudClockWidget.TahajjudListener {

    /**
     * Looping alarm player that triggerAlarm starts; it is prepared in startAlarmSound and
     * released in stopAlarm or onDestroyView.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Separate player for the short sound preview played while picking a sound in the picker.
     */
    private var ringtonePlayer: FadeOutPlayer? = null

    /**
     * The stored sound index selects from this array, so the order of these entries must match the
     * order of the four sound options (index 0 to 3).
     */
    private val soundResIds = intArrayOf(
        R.raw.bell2,
        R.raw.azan,
        R.raw.bird_song,
        R.raw.rooster_alarm
    )

    private var clockWidget: TahajjudClockWidget? = null
    private var tahajjudContainer: RelativeLayout? = null
    private var soundSwitch: SwitchCompat? = null
    private var sound1Option: CheckedTextView? = null
    private var sound2Option: CheckedTextView? = null
    private var sound3Option: CheckedTextView? = null
    private var sound4Option: CheckedTextView? = null
    private var timeLeftText: TextView? = null
    private var stopButton: Button? = null

    private var skipResume: Boolean = false

    /**
     * Readable from outside but only assigned in bind; it holds the sound picker that onLongClick
     * fades in.
     */
    var soundContainer: LinearLayout? = null
        private set
    /**
     * Full-area view shown together with the picker, so a touch outside the picker closes it
     * through onTouch.
     */
    var soundHider: View? = null
        private set
    private var cannotCalculateText: TextView? = null

    private var backgroundImage: ImageView? = null
    private var backgroundView: TahajjudBackgroundView? = null

    /**
     * Must be assigned before onUpdateTahajjudBounds runs, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: PrayerRepository

    /**
     * Set in onAttach and cleared in onDetach, so openSettings only works while the fragment is
     * attached.
     */
    private var listener: ActionListener? = null

    /**
     * The layout flags let content extend under the system bars, so InsetsUtils then adjusts the
     * top margins of the sound picker and the header.
     */
    private fun hideSystemUi(view: View) {
        view.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        InsetsUtils.applyTopInsetMargins(view.findViewById(R.id.llTahajjudSoundContainer))
        InsetsUtils.applyTopInsetMargins(view.findViewById(R.id.tahajjudHeaderContainer))
    }

    private fun showTutorial() {
        // Needs the switch to be bound, because the hint is placed around its on-screen centre and
        // size.
        if (soundSwitch == null) return
        if (!settingsManager.isTutorialTahajjudAlarm) {
            // The flag is set before launching, so the hint appears at most once even if the user
            // leaves it without finishing.
            settingsManager.isTutorialTahajjudAlarm = true
            // The highlighted area is the switch plus 8 dp on each side; for a 120 by 60 px switch
            // at 2x density it is 152 by 92 px.
            val borderWidth = InsetsUtils.dpToPx(8f, activity).toInt()
            val center = InsetsUtils.getCenterOnScreen(soundSwitch)
            val intent = Intent(activity, HintActivity::class.java)
            intent.putExtra("tutorial_bundle_center", center)
            intent.putExtra(
                "tutorial_bundle_width",
                soundSwitch!!.width + 2 * borderWidth
            )
            intent.putExtra(
                "tutorial_bundle_height",
                soundSwitch!!.height + 2 * borderWidth
            )
            intent.putExtra(
                "tutorial_bundle_text",
                getString(R.string.tutorial_tahajjud_sound)
            )
            intent.putExtra("tutorial_bundle_gesture", HintActivity.HintGesture.LONG_CLICK)
            // Request code 99 is matched in onActivityResult to react to the hint's result.
            startActivityForResult(intent, 99)
        }
    }

    /**
     * Looks up every view once and wires the debounced click handlers; each later method uses
     * these fields with !!, so it must run before them.
     */
    private fun bind(view: View) {
        tahajjudContainer = view.findViewById(R.id.tahajjudContainer)
        soundContainer = view.findViewById(R.id.llTahajjudSoundContainer)
        soundHider = view.findViewById(R.id.soundHiderView)
        clockWidget = view.findViewById(R.id.tahajjudWidget)
        backgroundView = view.findViewById(R.id.tahajjudBackgroundView)
        soundSwitch = view.findViewById(R.id.switchTahajjudSound)
        sound1Option = view.findViewById<CheckedTextView>(R.id.chTvTahajjudSound1).apply {
            debounceClick { selectFirstSound() }
        }
        sound2Option = view.findViewById<CheckedTextView>(R.id.chTvTahajjudSound2).apply {
            debounceClick { selectSecondSound() }
        }
        sound3Option = view.findViewById<CheckedTextView>(R.id.chTvTahajjudSound3).apply {
            debounceClick { selectThirdSound() }
        }
        sound4Option = view.findViewById<CheckedTextView>(R.id.chTvTahajjudSound4).apply {
            debounceClick { selectFourthSound() }
        }
        stopButton = view.findViewById<Button>(R.id.btnStopTahajjud).apply {
            debounceClick { stopAlarm() }
        }
        timeLeftText = view.findViewById(R.id.tvTahajjudTimeLeft)
        cannotCalculateText = view.findViewById(R.id.tvCannotCalculateTahajjud)
        backgroundImage = view.findViewById(R.id.ivTahajjudBackground)
        view.findViewById<View>(R.id.ivTahajjudMenu).debounceClick { openSettings() }
    }

    /**
     * Returns true when the interval is unknown (either stored bound is 0): then the clock is
     * hidden, an explanation is shown and the alarm is switched off and stored as off. onResume
     * stops early on true.
     */
    private fun updateAvailability(): Boolean {
        return if (settingsManager.tahajjudIntervalLowerBound == 0L ||
            settingsManager.tahajjudIntervalUpperBound == 0L
        ) {
            clockWidget!!.visibility = View.GONE
            backgroundView!!.visibility = View.GONE
            cannotCalculateText!!.visibility = View.VISIBLE
            timeLeftText!!.visibility = View.INVISIBLE
            soundSwitch!!.isEnabled = false
            soundSwitch!!.isChecked = false
            // Called directly so the off state is stored and the alarm cancelled even when the
            // switch listener skips it because the clock layout is not ready.
            applyTahajjudState()
            true
        } else {
            clockWidget!!.visibility = View.VISIBLE
            backgroundView!!.visibility = View.VISIBLE
            cannotCalculateText!!.visibility = View.GONE
            // The countdown is only shown again when the alarm is on; with the alarm off its
            // visibility is left unchanged.
            if (settingsManager.isTahajjudEnabled) {
                timeLeftText!!.visibility = View.VISIBLE
            }
            soundSwitch!!.isEnabled = true
            // With valid bounds only a redraw and a countdown refresh are needed.
            onReset()
            false
        }
    }

    private fun clearSoundChecks() {
        sound1Option!!.isChecked = false
        sound2Option!!.isChecked = false
        sound3Option!!.isChecked = false
        sound4Option!!.isChecked = false
    }

    private fun updateBackgroundColor() {
        if (soundSwitch!!.isChecked) {
            tahajjudContainer!!.setBackgroundColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.tahajjud_background_enabled
                )
            )
        } else {
            tahajjudContainer!!.setBackgroundColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.tahajjud_background_disabled
                )
            )
        }
    }

    private fun loadBackgroundImage() {
        Glide.with(this)
            .load(
                ThemeRegistry.getTheme(requireContext(), AppPreferences.getAppTheme()).tahajjudBackground
            )
            .into(backgroundImage!!)
    }

    /**
     * An index outside 0 to 3 leaves all four options unchecked and only logs an error.
     */
    private fun updateSoundChecks() {
        val index = settingsManager.tahajjudSoundIndex
        clearSoundChecks()
        when (index) {
            0 -> sound1Option!!.isChecked = true
            1 -> sound2Option!!.isChecked = true
            2 -> sound3Option!!.isChecked = true
            3 -> sound4Option!!.isChecked = true
            else -> Log.e(TAG, "Error while setting checked sound tahajjud")
        }
    }

    /**
     * Makes the switch position the single source of truth: any ringing alarm stops, the widgets,
     * the stored flag, the countdown and the background follow it, and the system alarm is
     * cancelled or set.
     */
    private fun applyTahajjudState() {
        stopAlarm()
        clockWidget!!.setTahajjudEnabled(soundSwitch!!.isChecked)
        backgroundView!!.setTahajjudEnabled(soundSwitch!!.isChecked)
        settingsManager.isTahajjudEnabled = soundSwitch!!.isChecked
        if (soundSwitch!!.isChecked) {
            timeLeftText!!.visibility = View.VISIBLE
        } else {
            timeLeftText!!.visibility = View.INVISIBLE
        }
        updateBackgroundColor()
        // Paints and style are rebuilt because the widgets draw differently when enabled or
        // disabled.
        clockWidget!!.initPaints()
        backgroundView!!.refreshStyle()
        val alarmScheduler = AlarmScheduler(requireContext())
        if (!soundSwitch!!.isChecked) {
            alarmScheduler.cancelTahajjudAlarm()
        } else {
            // A stored alarm time already in the past is not scheduled here; onAlarmTimeSet sets a
            // new one when the widget reports a time.
            if (Date().time < settingsManager.tahajjudAlarmTime) {
                alarmScheduler.setNextTahajjudAlarm(settingsManager.tahajjudAlarmTime)
            }
            showTutorial()
        }
    }

    /**
     * Stores the choice, marks its option and plays a preview through ringtonePlayer;
     * startAlarmSound only prepares the looping alarm player and does not start it.
     */
    private fun selectSound(index: Int, view: CheckedTextView?) {
        settingsManager.tahajjudSoundIndex = index
        clearSoundChecks()
        view!!.isChecked = true
        startAlarmSound()
        ringtonePlayer!!.stop()
        // The index picks the raw resource, for example index 1 plays R.raw.azan.
        val uri = Uri.parse("android.resource://com.brarobex/" + soundResIds[index])
        ringtonePlayer!!.play(uri)
    }

    /**
     * Both views receive the bound as an HH:mm label in the default locale, for example 01:15.
     */
    private fun setIntervalLowerBound(time: Long) {
        backgroundView!!.setIntervalLowerBoundTime(
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))
        )
        clockWidget!!.setIntervalLowerBoundTime(
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))
        )
    }

    private fun setIntervalUpperBound(time: Long) {
        backgroundView!!.setIntervalUpperBoundTime(
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))
        )
        clockWidget!!.setIntervalUpperBoundTime(
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))
        )
    }

    /**
     * The listener is attached after onCreateView has set the switch from settings, so the initial
     * state does not trigger applyTahajjudState; later toggles only apply once the clock layout is
     * ready.
     */
    private fun setupSwitchListener() {
        soundSwitch!!.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            if (clockWidget!!.isLayoutReady) {
                applyTahajjudState()
            }
        }
    }

    /**
     * Shows the distance to the stored alarm time: after it, whole minutes since the alarm,
     * otherwise hours and minutes or just minutes until it. It does nothing once the fragment is
     * detached, and any error is logged instead of thrown.
     */
    private fun updateTimeLeft() {
        if (!isAdded()) return
        try {
            val cal = Calendar.getInstance(TimeZone.getDefault())
            val timeLeftMillis = settingsManager.tahajjudAlarmTime - cal.timeInMillis
            // Whole minutes of the absolute distance, for example 150 000 ms past the alarm gives
            // 2.
            val floor = Math.abs(timeLeftMillis) / (60 * 1000)
            if (timeLeftMillis < 0) {
                (activity as MainActivity).runOnUiSafe {
                    try {
                        timeLeftText!!.text = getString(R.string.tab_tahajjud_time_plus_min, floor)
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        Log.e(TAG, "Error while set time left on tahajjud")
                    }
                }
                // Under a minute after the alarm the minute count is 0, so when the text matches
                // the zero-minute form the "now" text is shown instead.
                if (timeLeftText!!.text ==
                    getString(R.string.tab_tahajjud_time_plus_min, 0)
                ) {
                    (activity as MainActivity).runOnUiSafe {
                        try {
                            timeLeftText!!.text = getString(R.string.tab_tahajjud_time_now)
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                            Log.e(TAG, "Error while set time left on tahajjud")
                        }
                    }
                }
                return
            }
            // For example 125 minutes left gives 2 hours and 5 minutes and uses the hour form; 45
            // minutes left gives 0 hours and uses the minute-only form.
            val timeLeftMinutes = TimeUnit.MILLISECONDS.toMinutes(timeLeftMillis).toInt()
            val hours = timeLeftMinutes / 60
            val minutes = timeLeftMinutes % 60
            if (hours > 0) {
                (activity as MainActivity).runOnUiSafe {
                    try {
                        timeLeftText!!.text = getString(
                            R.string.tab_tahajjud_time_in_hour_min, hours, minutes
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        Log.e(TAG, "Error while set time left on tahajjud")
                    }
                }
            } else {
                (activity as MainActivity).runOnUiSafe {
                    try {
                        timeLeftText!!.text = getString(R.string.tab_tahajjud_time_in_min, minutes)
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        Log.e(TAG, "Error while set time left on tahajjud")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "Error while setting time left. Message : ${e.message}")
        }
    }

    /**
     * alarmTime is minutes after midnight, so 245 becomes 04:05; the date is today, or tomorrow
     * when the interval's lower bound falls on a later day of the year than today.
     */
    override fun onAlarmTimeSet(alarmTime: Long) {
        val cal = Calendar.getInstance()
        val lowerBound = Calendar.getInstance()
        lowerBound.timeInMillis = settingsManager.tahajjudIntervalLowerBound
        if (cal.get(Calendar.DAY_OF_YEAR) < lowerBound.get(Calendar.DAY_OF_YEAR)) {
            cal.add(Calendar.DATE, 1)
        }
        cal.set(Calendar.HOUR_OF_DAY, (alarmTime / 60).toInt())
        cal.set(Calendar.MINUTE, (alarmTime % 60).toInt())
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        Log.d(
            TAG,
            "Tahajjud alarm time in settings : " +
                    SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd")
                        .format(cal.time) +
                    "; alarm time ratio : " + clockWidget!!.alarmTimeRatio
        )
        // The absolute time and the widget's ratio are both stored, so onResume and
        // onUpdateTahajjudBounds can rebuild the alarm.
        settingsManager.tahajjudAlarmTime = cal.timeInMillis
        settingsManager.tahajjudAlarmTimeRatio = clockWidget!!.alarmTimeRatio
        updateTimeLeft()
        val now = Date().time
        // Only a future time is scheduled, and only while the alarm is switched on.
        if (now <= cal.timeInMillis && settingsManager.isTahajjudEnabled) {
            val alarmScheduler = AlarmScheduler(requireContext())
            alarmScheduler.setNextTahajjudAlarm(cal.timeInMillis)
        }
    }

    /**
     * Rebuilds the whole page from stored settings every time the page becomes visible, and
     * handles an activity launched by a fired alarm.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, " onResume")
        skipResume = false
        // Nothing to do before onCreateView has bound the views.
        if (clockWidget == null || backgroundView == null) return
        clockWidget!!.setTahajjudEnabled(settingsManager.isTahajjudEnabled)
        backgroundView!!.setTahajjudEnabled(settingsManager.isTahajjudEnabled)
        if (updateAvailability()) return
        applyInterval(
            settingsManager.tahajjudIntervalLowerBound,
            settingsManager.tahajjudIntervalUpperBound
        )
        updateTimeLeft()
        val time = settingsManager.tahajjudAlarmTime
        // With no stored alarm time the bounds are recomputed asynchronously; that coroutine
        // stores a new time and then calls onResume again.
        if (time == 0L) {
            onUpdateTahajjudBounds()
        }
        val cal = DateUtils.getCalendarOnlyWithHourAndMinute(time)
        clockWidget!!.alarmTimeInMinutes = cal.get(Calendar.HOUR_OF_DAY) * 60 +
                cal.get(Calendar.MINUTE)
        clockWidget!!.alarmTimeRatio = settingsManager.tahajjudAlarmTimeRatio
        backgroundView!!.alarmTimeInMinutes = cal.get(Calendar.HOUR_OF_DAY) * 60 +
                cal.get(Calendar.MINUTE)
        backgroundView!!.alarmTimeRatio = settingsManager.tahajjudAlarmTimeRatio
        val date = Date()
        Log.d(
            TAG, "lower time on resume : " +
                    SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd")
                        .format(settingsManager.tahajjudIntervalLowerBound)
        )
        Log.d(
            TAG, "upper time on resume : " +
                    SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd")
                        .format(settingsManager.tahajjudIntervalUpperBound)
        )
        // The indicator is turned on when the current time lies inside the stored interval, lower
        // bound included and upper bound excluded.
        if (!backgroundView!!.isIndicatorVisible &&
            date.time >= settingsManager.tahajjudIntervalLowerBound &&
            date.time < settingsManager.tahajjudIntervalUpperBound
        ) {
            clockWidget!!.setIndicatorVisible(true)
            backgroundView!!.setIndicatorVisible(true)
        }
        val activity = activity
        if (activity == null) {
            Log.d(TAG, "onResume: activity = null")
        } else {
            val intent = activity.intent
            if (intent == null) {
                Log.d(TAG, "onResume: intent = null")
            } else {
                // This extra marks a launch from a fired alarm: inside the interval the sound
                // starts; outside it, the intent is dropped, the stop broadcast is sent and
                // show-when-locked is turned off.
                if (intent.getBooleanExtra("tahajjud_alarm_fire", false)) {
                    if (isInTahajjudPeriod()) {
                        startAlarmSound()
                        triggerAlarm()
                        // Handled: later resumes of MainActivity stay on the page the user is on.
                        intent.removeExtra("tahajjud_alarm_fire")
                    } else {
                        activity.intent = null
                        try {
                            val stopIntent = Intent(requireContext(), TahajjudStopReceiver::class.java)
                            stopIntent.action = "actionStop"
                            requireContext().sendBroadcast(stopIntent)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                requireActivity().setShowWhenLocked(false)
                            } else {
                                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                            }
                        } catch (ignored: Exception) {
                        }
                        if (!AppPreferences.getUserDebugMode()) {
                            // Outside debug mode the rest of onResume is skipped, so layout, alarm
                            // time and tutorial are not refreshed in this pass.
                            return
                        }
                        Toast.makeText(
                            requireContext(),
                            "DEBUG: Open app from tahajjud notification, but not in tahajjud period",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    Log.d(TAG, "onResume: intent not tahajjud")
                }
            }
        }
        clockWidget!!.computeLayout()
        backgroundView!!.computeLayout()
        // Feeds the restored minutes back through onAlarmTimeSet, which stores a fresh absolute
        // time for today or tomorrow and reschedules it.
        onAlarmTimeSet(clockWidget!!.alarmTimeInMinutes.toLong())
        onReset()
        if (soundSwitch != null && soundSwitch!!.isChecked) {
            showTutorial()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideSystemUi(view)
    }


    /**
     * Tells the user, through a dismissible dialog, that the time picked on the clock has reached
     * a limit.
     */
    override fun onAlarmReached() {
        val dialog = AlertDialog.Builder(requireActivity())
            .setPositiveButton(
                R.string.action_ok,
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            .setMessage(R.string.tab_tahajjud_time_hint)
            .create()
        dialog.show()
    }

    /**
     * While the clock is being dragged, the page pager must not intercept the touch and turn the
     * page.
     */
    override fun onDraggingChanged(isDragging: Boolean) {
        val pager =
            requireActivity().findViewById<ViewPager>(R.id.prayerModesViewPager)
        pager.requestDisallowInterceptTouchEvent(isDragging)
    }

    /**
     * Asks the repository for the current city's prayer days, computes the next tahajjud window
     * and stores it, then places the alarm at the same relative position in the new window.
     */
    override fun onUpdateTahajjudBounds() {
        lifecycleScope.launch {
            // Uses the first value the flow emits, and the !! throws when no current city is
            // stored.
            val city = repository.getCurrentCity().first()!!
            val cityList = city.prayerDays
            stopAlarm()
            if (cityList.isNotEmpty()) {
                val bounds = tahajjudWindow(
                    cityList,
                    LocalDateTime.now()
                )!!
                val lowerBound = bounds.first.toLocalInstant()
                val upperBound = bounds.second.toLocalInstant()
                settingsManager.tahajjudIntervalLowerBound = lowerBound
                settingsManager.tahajjudIntervalUpperBound = upperBound
                val cal = DateUtils.getCalendarOnlyWithHourAndMinute(lowerBound)
                // the alarm ratio is kept in thousandths of the interval
                val alarmTime = (cal.get(Calendar.HOUR_OF_DAY) * 60 +
                        cal.get(Calendar.MINUTE) + 1 +
                        computeMinuteSpan(lowerBound, upperBound) *
                        settingsManager.tahajjudAlarmTimeRatio / 1000).toLong()
                onAlarmTimeSet(alarmTime)
                // onResume runs again to redraw the page with the new bounds and alarm time.
                onResume()
            }
        }
    }

    /**
     * Returns the interval length in minutes and handles intervals that cross midnight.
     */
    fun computeMinuteSpan(lowerBound: Long, upperBound: Long): Int {
        val calA = DateUtils.getCalendarOnlyWithHourAndMinute(lowerBound)
        val calB = DateUtils.getCalendarOnlyWithHourAndMinute(upperBound)
        // When the lower bound's calendar comes after the upper one, as with 23:30 and 04:30 on
        // the same date, the lower one is moved back a day, so the span is 300 minutes and not
        // negative.
        if (calA.timeInMillis > calB.timeInMillis) calA.add(Calendar.DATE, -1)
        return (calB.timeInMillis - calA.timeInMillis).toInt() / (60 * 1000)
    }

    /**
     * True only when the alarm is on and now lies in the stored interval, lower bound included and
     * upper bound excluded.
     */
    fun isInTahajjudPeriod(): Boolean {
        val now = Date().time
        return settingsManager.isTahajjudEnabled &&
                now >= settingsManager.tahajjudIntervalLowerBound &&
                now < settingsManager.tahajjudIntervalUpperBound
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && requestCode == 99 &&
            resultCode == Activity.RESULT_OK
        ) {
            // A missing result extra counts as 1; only result 3 gives a short 70 ms vibration and
            // opens the sound picker as if the switch were long-pressed.
            if (data.getIntExtra(
                    "tutorial_bundle_result",
                    1
                ) == 3
            ) {
                val vibrator = requireContext().getSystemService(
                    Context.VIBRATOR_SERVICE
                ) as Vibrator
                vibrator.vibrate(70)
                onLongClick(soundSwitch!!)
            }
        }
    }

    /**
     * Fails fast when the host cannot receive actions, because openSettings relies on this
     * listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is ActionListener) {
            throw RuntimeException("\$context must implement OnFragmentInteractionListener")
        }
        listener = context
    }

    override fun onSnooze() {
        stopAlarm()
    }

    /**
     * Prepares the looping alarm player with the stored sound and alarm audio attributes but does
     * not start it; triggerAlarm does that. If the player is already playing it is left alone, and
     * failures are only logged.
     */
    fun startAlarmSound() {
        try {
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) return
            val alarm =
                Uri.parse("android.resource://com.brarobex/" + soundResIds[settingsManager.tahajjudSoundIndex])
            mediaPlayer = MediaPlayer()
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            mediaPlayer!!.setAudioAttributes(attributes)
            mediaPlayer!!.isLooping = true
            mediaPlayer!!.setDataSource(requireActivity().applicationContext, alarm)
            // prepare runs synchronously, so the player can be started at once by triggerAlarm.
            mediaPlayer!!.prepare()
        } catch (e: Exception) {
            Log.d(TAG, "error with media player")
        }
    }

    fun openSettings() {
        listener!!.onAction(RecoveryAction.OpenSettings)
    }


    /**
     * The switch is set from the stored flag before its listener is attached, which keeps this
     * initial assignment from applying state or touching alarms.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.tahajjud_fragment, container, false)
        Log.d("Page", "Tahajjud")

        bind(view)
        clockWidget!!.setTahajjudListener(this)
        backgroundView!!.setTahajjudListener(this)
        soundSwitch!!.setOnLongClickListener(this)
        soundHider!!.setOnTouchListener(this)
        ringtonePlayer = FadeOutPlayer(context)
        soundSwitch!!.isChecked = settingsManager.isTahajjudEnabled
        if (settingsManager.isTahajjudEnabled) {
            timeLeftText!!.visibility = View.VISIBLE
        } else {
            timeLeftText!!.visibility = View.INVISIBLE
        }
        loadBackgroundImage()
        updateSoundChecks()
        updateBackgroundColor()
        setupSwitchListener()

        return view
    }

    /**
     * Redraws both widgets on the UI thread and refreshes the countdown; it is skipped while the
     * fragment has no activity.
     */
    override fun onReset() {
        if (activity == null) return
        val ref: TahajjudFragment = this
        requireActivity().runOnUiThread {
            ref.clockWidget!!.invalidate()
            ref.backgroundView!!.invalidate()
        }
        updateTimeLeft()
    }

    /**
     * Releases the alarm player, stops the background view's tracking and stops any preview, since
     * the views and their callbacks go away here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        if (backgroundView != null) {
            backgroundView!!.stopTracking()
        }
        if (ringtonePlayer != null) {
            ringtonePlayer!!.stop()
        }
    }


    /**
     * Requires an attached fragment and bound views, because it uses requireContext,
     * requireActivity and the view fields.
     */
    fun stopAlarm() {
        if (mediaPlayer != null) {
            // A player that exists but is not playing is kept, not released.
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
            }
        }
        stopButton!!.visibility = View.GONE
        clockWidget!!.setSnooze(false)
        onReset()
        // The receiver gets the stop action so that work outside this page ends together with the
        // sound.
        val intent = Intent(requireContext(), TahajjudStopReceiver::class.java)
        intent.action = "actionStop"
        requireContext().sendBroadcast(intent)
        // From API 27 the activity's show-when-locked setting is used; older versions clear the
        // window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            requireActivity().setShowWhenLocked(false)
        } else {
            requireActivity().window.clearFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            )
        }
    }


    fun selectFirstSound() {
        selectSound(0, sound1Option)
    }


    /**
     * Opens the sound picker with a 500 ms fade-in and returns true, so the long press is
     * consumed.
     */
    override fun onLongClick(v: View): Boolean {
        if (v.id == R.id.switchTahajjudSound) {
            soundContainer!!.alpha = 0f
            soundContainer!!.visibility = View.VISIBLE
            soundHider!!.visibility = View.VISIBLE
            soundContainer!!.bringToFront()
            soundContainer!!.animate().alpha(1f).setDuration(500).setListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // The picker is raised again at the end, so it stays above views that came
                        // to the front during the animation.
                        soundContainer!!.bringToFront()
                    }
                }
            )
        }
        return true
    }

    /**
     * Any touch on the hider fades the picker out, then hides both views and stops the preview; it
     * returns false, so the touch is not consumed.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.soundHiderView) {
            soundContainer!!.animate().alpha(0f).setDuration(500).setListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        soundContainer!!.visibility = View.GONE
                        soundHider!!.visibility = View.GONE
                        if (ringtonePlayer != null) {
                            ringtonePlayer!!.stop()
                        }
                    }
                }
            )
        }
        return false
    }


    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    fun selectSecondSound() {
        selectSound(1, sound2Option)
    }


    fun selectThirdSound() {
        selectSound(2, sound3Option)
    }


    fun selectFourthSound() {
        selectSound(3, sound4Option)
    }


    /**
     * Shows the stop button, starts the prepared alarm player and puts the clock into snooze mode;
     * startAlarmSound must run first, and a missing or unprepared player is only logged.
     */
    fun triggerAlarm() {
        stopButton!!.visibility = View.VISIBLE
        clockWidget!!.computeLayout()
        backgroundView!!.computeLayout()
        try {
            mediaPlayer!!.start()
        } catch (ex: Exception) {
            Log.d(TAG, "Error with alarm processing. Message : ${ex.message}")
            ex.printStackTrace()
        }
        clockWidget!!.setSnooze(true)
        onReset()
    }

    /**
     * Passes the interval length in minutes and the HH:mm bound labels to both widgets; the span
     * handles intervals that cross midnight through computeMinuteSpan.
     */
    fun applyInterval(lowerBound: Long, upperBound: Long) {
        val lowerCal = DateUtils.getCalendarOnlyWithHourAndMinute(lowerBound)
        val upperCal = DateUtils.getCalendarOnlyWithHourAndMinute(upperBound)
        clockWidget!!.setInterval(computeMinuteSpan(lowerBound, upperBound))
        backgroundView!!.setInterval(computeMinuteSpan(lowerBound, upperBound))
        setIntervalLowerBound(lowerCal.timeInMillis)
        setIntervalUpperBound(upperCal.timeInMillis)
    }

    /**
     * Contract the host activity fulfils; the fragment uses it to request actions such as opening
     * settings.
     */
    interface ActionListener {
        fun onAction(action: RecoveryAction): Unit
    }

    companion object {
        fun newInstance(): TahajjudFragment {
            return TahajjudFragment()
        }

        @JvmField
        val TAG: String = TahajjudFragment::class.java.simpleName
    }

}
