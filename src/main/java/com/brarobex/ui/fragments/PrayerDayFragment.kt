/*
 * Shows one day of the prayer schedule, picked by the dayIndex argument from the list held by the
 * activity-scoped MainViewModel, and lets the user adjust it. Observers on the view model's
 * LiveData push times, offsets, adhan modes, the editing flag and midnight visibility into the
 * five NamazView rows and the sunrise and midnight views. User actions on the rows go back through
 * three listener objects that write offsets, modes and tracking flags into the view model, which
 * then emits them again to the observers. The prayerDay, offsets and offsetDiffs fields cache the
 * last emitted values so the listeners can read them. One-time tutorial hints launch HintActivity
 * with request code 99, and onActivityResult reacts to what it returns.
 */
package com.brarobex.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.brarobex.R
import com.brarobex.databinding.PrayerDayFragmentBinding
import com.brarobex.global.delegate.viewbinding.viewBindingFragment
import com.brarobex.page.main.MainViewModel
import com.brarobex.ui.activity.HintActivity
import com.brarobex.view.widgets.timeshade.AdhanModeView
import com.brarobex.view.widgets.timeshade.NamazView
import com.brarobex.view.widgets.timeshade.TimeView
import dialogs.OffsetPickerDialog
import app.ui.insets.InsetsUtils
import errors.logError as logException
import app.ext.center
import app.ext.dayOfMonth
import app.ext.getScreenBounds
import app.ext.getStringArray
import app.ext.is24HourFormat
import app.ext.logTag
import app.ext.month
import app.ext.showToast
import app.prayer.schedule.TimeFormatters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger
import app.model.AlarmMode as AdhanMode
import app.model.Prayer
import app.model.TimeRelation
import com.brarobex.city.PrayerOffset
import brarobex.schedule.PrayerDay
import app.prefs.AppPreferences
import java.time.LocalDateTime

class PrayerDayFragment : HiltResourceFragment(R.layout.prayer_day_fragment) {

    companion object {
        private val TAG = PrayerDayFragment::class.java.simpleName
        /**
         * Both flags live in the companion, so every instance in the process shares them; once one
         * page sets a flag, no other page repeats that step of the hint chain until a setter below
         * clears it.
         */
        private var finetuneTutorialShown = false
        private var nextDayTutorialShown = false

        /**
         * dayIndex goes into the arguments bundle rather than a field, so it is still there when
         * onCreate reads it after the fragment is recreated.
         */
        fun newInstance(dayIndex: Int): PrayerDayFragment {
            val fragment = PrayerDayFragment()
            fragment.arguments = bundleOf("dayIndex" to dayIndex)
            return fragment
        }

        fun setFinetuneTutorialShown(shown: Boolean) {
            finetuneTutorialShown = shown
        }

        fun setNextDayTutorialShown(shown: Boolean) {
            nextDayTutorialShown = shown
        }
    }

    /**
     * Bound through requireView(), so this is only usable between onViewCreated and onDestroyView.
     */
    private val binding: PrayerDayFragmentBinding by viewBindingFragment { fragment: Fragment ->
        PrayerDayFragmentBinding.bind(fragment.requireView())
    }
    /**
     * Activity-scoped, so every day page and the host activity share the same instance and its
     * LiveData.
     */
    private val viewModel: MainViewModel by activityViewModels()

    private var dayIndex : Int = 0
    /**
     * Null until the first prayerDaysLive emission; listeners that need it return early until
     * then.
     */
    private var prayerDay : PrayerDay? = null
    private var offsets : PrayerOffset? = null
    /**
     * Minute differences added to the raw times for display and for the picker's starting time;
     * treated as zero while null.
     */
    private var offsetDiffs : PrayerOffset? = null
    /**
     * One flag per row, indexed fajr..isha like namazViews; refilled from stored tracking info and
     * sent whole to updateTrackingInfo on every check change.
     */
    private val adhanEnabled = BooleanArray(5)

    private val timeListener = object : TimeView.Listener {
        override fun onClockClick(namaz : Prayer) {
            // Opens the picker only when the day, the offsets and this prayer's time are all
            // known; otherwise the click does nothing.
            val day = prayerDay ?: return
            val initialOffset = offsets ?: return
            val initialTime = day.getTime(namaz) ?: return
            val offset = initialOffset.getOffset(namaz)
            // The picker starts from the displayed time: a raw 05:10 with a diff of 3 starts at
            // 05:13, and with no diffs yet it starts at 05:10.
            val diff = offsetDiffs?.getOffset(namaz)?.toLong() ?: 0L
            OffsetPickerDialog.Builder()
                .setInitialTime(initialTime.plusMinutes(diff))
                .setOffset(offset)
                .setHourCallback { newOffset: Int ->
                    viewModel.setPrayerOffset(namaz, newOffset)
                }
                .setResetCallback {
                    // Reset stores an offset of 0 rather than clearing it.
                    viewModel.setPrayerOffset(namaz, 0)
                }
                .build()
                .show(childFragmentManager, "offset_picker")
        }
        override fun onBlockLongPress(namaz: Prayer): Boolean {
            // Setting isEditing puts every row into editing mode through the observer in
            // onViewCreated; returning true consumes the long press.
            viewModel.isEditing.value = true
            return true
        }
        override fun onMinus(namaz : Prayer) {
            val initialOffset = offsets ?: return
            val offset = initialOffset.getOffset(namaz)
            // The buttons keep the offset within -60..60 in one-minute steps: at -60 minus is
            // ignored, and at 59 plus gives 60, after which plus is ignored.
            if(offset <= -60 ) return
            viewModel.setPrayerOffset(namaz, offset - 1)
        }
        override fun onPlus(namaz : Prayer) {
            val initialOffset = offsets ?: return
            val offset = initialOffset.getOffset(namaz)
            if(offset >= 60 ) return
            viewModel.setPrayerOffset(namaz, offset + 1)
        }
    }

    private val adhanModeListener = object : AdhanModeView.AdhanModeListener {
        // Kept so onPlayStopped, or onDestroyView through it, can stop and release the player that
        // was started.
        private var player: MediaPlayer? = null
        override fun onPlayRequested(namaz : Prayer) {
            Log.i(logTag, "onStartPlayAdhan: ${namaz.code}")
            showToast("Start play adhan for namaz ${namaz.code}")

            val azanSound = AppPreferences.getAdhanSound(namaz)
            val uri = azanSound.getUri(requireContext(), namaz)
            // MediaPlayer.create returns a player that is already prepared, so start() can follow
            // immediately.
            player = MediaPlayer.create(requireContext(), uri).apply {
                start()
            }
        }

        override fun onModeChanged(view: View, namaz : Prayer, adhanMode: AdhanMode) {
            Log.i(logTag, "onChangeAdhanMode: ${namaz.code}, ${adhanMode.code}")
            viewModel.setPrayerMode(namaz, adhanMode)

            // After the mode is saved, switching to MUTE or VIBRATION may show that mode's
            // one-time hint anchored on the tapped view.
            when (adhanMode) {
                AdhanMode.MUTE -> showVibrationAlertHint(view)
                AdhanMode.VIBRATION -> showVibrationSchemesHint(view)
                else -> {}
            }
        }

        override fun onSilentModeChanged(namaz: Prayer, adhanMode: AdhanMode) {
            Log.i(logTag, "onChangeAdhanModeSilent: ${namaz.code}, ${adhanMode.code}")
            // The silent-mode choice is stored through its own setter, separate from
            // setPrayerMode.
            viewModel.setAdhanAlternateMode(namaz, adhanMode)
        }

        override fun onPlayStopped() {
            player?.stop()
            player?.release()
            // Clearing the reference makes a second call a no-op, so the stop from onDestroyView
            // is harmless after a normal stop.
            player = null
        }
    }

    /**
     * The first call sets both tutorial flags and highlights the given rect with a long-click
     * gesture; after that, each call chains to the next-day hint, at most once per process.
     */
    private fun showFinetuneHint(rect: Rect) {
        if(!settingsManager.isTutorialFinetuneTiming) {
            settingsManager.isTutorialPopupFab = true
            settingsManager.isTutorialFinetuneTiming = true

            val intent = Intent(activity, HintActivity::class.java)
            intent.putExtra("tutorial_bundle_center", rect.center)
            intent.putExtra("tutorial_bundle_width", rect.width())
            intent.putExtra("tutorial_bundle_height", rect.height())

            intent.putExtra("tutorial_bundle_text", getString(R.string.tutorial_finetune_timing))
            intent.putExtra("tutorial_bundle_gesture", HintActivity.HintGesture.LONG_CLICK)
            // Request code 99 is the only one onActivityResult handles, and every hint in this
            // class uses it.
            startActivityForResult(intent, 99)
        } else {
            if(!nextDayTutorialShown) {
                nextDayTutorialShown = true
                showNextDayHint()
            }
        }
    }

    private fun showNextDayHint() {
        if(!settingsManager.isTutorialSwipeToSeeNextDay) {
            // Returns before the flag is set when the fragment is detached, so the hint can still
            // be shown later.
            val ctx = activity ?: return

            settingsManager.isTutorialSwipeToSeeNextDay = true

            val size = InsetsUtils.getDisplaySize(ctx)
            // A point at the horizontal center, three quarters down: a 1080x2400 display gives
            // (540, 1800); width and height are 0 because no view is highlighted.
            val gesturePos = Point(size.x/2, size.y - size.y/4)

            val intent = Intent(ctx, HintActivity::class.java)
            intent.putExtra("tutorial_bundle_center", gesturePos)
            intent.putExtra("tutorial_bundle_width", 0)
            intent.putExtra("tutorial_bundle_height", 0)

            intent.putExtra("tutorial_bundle_text", getString(R.string.tutorial_next_day_timetable))
            intent.putExtra("tutorial_bundle_gesture",
                HintActivity.HintGesture.SWIPE_LEFT
            )
            startActivityForResult(intent, 99)
        }
    }

    private fun showVibrationAlertHint(v: View) {
        // Shown only while isTutorialMute is false, and the flag is set before launching, so it
        // appears at most once.
        if(!settingsManager.isTutorialMute) {
            settingsManager.isTutorialMute = true

            val rect : Rect = v.getScreenBounds()
            val center = Point(rect.centerX(), rect.centerY())

            val intent = Intent(context, HintActivity::class.java)
            intent.putExtra("tutorial_bundle_center", center)
            intent.putExtra("tutorial_bundle_width", rect.width())
            intent.putExtra("tutorial_bundle_height", rect.height())

            intent.putExtra("tutorial_bundle_text", getString(R.string.tutorial_vibration_alert))
            intent.putExtra("tutorial_bundle_gesture", HintActivity.HintGesture.LONG_CLICK)
            startActivityForResult(intent, 99)
        }
    }
    private fun showVibrationSchemesHint(v: View) {
        if(!settingsManager.isTutorialVibro) {
            settingsManager.isTutorialVibro = true

            val rect : Rect = v.getScreenBounds()
            val center = Point(rect.centerX(), rect.centerY())

            val intent = Intent(context, HintActivity::class.java)
            intent.putExtra("tutorial_bundle_center", center)
            intent.putExtra("tutorial_bundle_width", rect.width())
            intent.putExtra("tutorial_bundle_height", rect.height())

            val text = getString(R.string.tutorial_vibration_schemes)
            // Three newlines go before the text, it uses NORMAL alignment, and unlike the other
            // hints no gesture extra is put.
            intent.putExtra("tutorial_bundle_text", "\n\n\n" + text)
            intent.putExtra("tutorial_bundle_text_align", HintActivity.HintTextAlign.NORMAL)

            startActivityForResult(intent, 99)
        }
    }

    /**
     * Uses the zuhr row as anchor. Repeated calls walk a chain: the adhan-mode hint first, then
     * the finetune hint once per process, which in turn leads to the next-day hint once its own
     * flag is set.
     */
    fun showAdhanModeHint() {
        if(!settingsManager.isTutorialPopupFab) {
            settingsManager.isTutorialPopupFab = true

            val rect : Rect = binding.zuhr.getAdhanModeRect()
            val intent = Intent(activity, HintActivity::class.java)
            intent.putExtra("tutorial_bundle_center", rect.center)
            intent.putExtra("tutorial_bundle_width", rect.width())
            intent.putExtra("tutorial_bundle_height", rect.height())

            intent.putExtra("tutorial_bundle_text", getString(R.string.tutorial_play_adhan))
            intent.putExtra("tutorial_bundle_gesture", HintActivity.HintGesture.LONG_CLICK)
            startActivityForResult(intent, 99)
        } else {
            if(!finetuneTutorialShown) {
                finetuneTutorialShown = true
                showFinetuneHint(binding.zuhr.getTimeViewRect())
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results with data, request code 99 and RESULT_OK are handled; a missing result
        // extra counts as 1.
        if(data != null && requestCode == 99 && resultCode == Activity.RESULT_OK) {
            when(data.getIntExtra("tutorial_bundle_result", 1)) {
                1 -> {
                    if(data.getStringExtra("tutorial_bundle_text") ==
                        getString(R.string.tutorial_play_adhan)
                    ) {
                    }
                }
                5 -> {
                    // Requires the parent fragment to be a DefaultModeFragment; the cast throws
                    // otherwise.
                    val nextFrag = parentFragment as DefaultModeFragment
                    nextFrag.showNextPrayerDay()
                }
                3 -> {
                    Log.d(logTag, "On action place clicked")
                    // Editing mode is entered only when the returned text extra equals the
                    // finetune hint string.
                    if(data.getStringExtra("tutorial_bundle_text") ==
                            getString(R.string.tutorial_finetune_timing)
                    ) {
                        viewModel.isEditing.value = true
                    }
                }
            }
        }
    }

    private val trackingListener : NamazView.CheckListener = object : NamazView.CheckListener {
        override fun onItemChecked(which: Int, checked: Boolean) {
            val day = prayerDay
            if (day == null) {
                // The check change is logged as an exception and dropped, so nothing is saved for
                // it.
                IllegalStateException("onTracking update but prayer day is null. dayIndex = $dayIndex").logException()
                return
            }
            // which is the row index given to setDelegate, so it matches the adhanEnabled order.
            adhanEnabled[which] = checked
            viewModel.updateTrackingInfo(day.date, adhanEnabled)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            AppLogger.d("onViewCreated")

            // The 12- or 24-hour formatter is chosen once per view creation from the device
            // setting.
            val timeFormatter = if(requireContext().is24HourFormat()){
                TimeFormatters.time24hFormatter
            } else {
                TimeFormatters.time12hAmPmFormatter
            }
            // Order fajr..isha; the index into this array is also the Prayer.values() index and
            // the index into every mode, offset and tracking array below.
            val namazViews = arrayOf(fajr, zuhr, asr, maghrib, isha)

            // days[dayIndex] assumes the emitted list reaches this page's index.
            viewModel.prayerDaysLive.observe(viewLifecycleOwner) { days->
                val day = days[dayIndex]

                // Tracking state reloads only when the date changes. prayerDay is still the
                // previous day here because it is assigned at the end, and on the first emission
                // it is null, so the load always runs once.
                if(prayerDay?.date != day.date) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val entries = viewModel.getTrackingInfo(day.date)
                        val now = LocalDateTime.now()
                        var isFutureExists = false

                        var dbNamaz : TimeRelation?
                        for (i in namazViews.size - 1 downTo 0) {
                            adhanEnabled[i] = entries[i]

                            val braroBex = day.getNamazDateTime(Prayer.values()[i])?.time
                            dbNamaz = if (braroBex == null) {
                                TimeRelation.NULL
                            } else if(braroBex.isAfter(now)) {
                                isFutureExists = true
                                TimeRelation.FUTURE
                            } else {
                                when {
                                    isFutureExists -> {
                                        isFutureExists = false
                                        TimeRelation.NOW
                                    }
                                    else -> {
                                        TimeRelation.PAST
                                    }
                                }
                            }
                            namazViews[i].setTrackingState(entries[i], dbNamaz)
                        }
                    }
                }

                // Formats all seven times without diffs, but only sunrise (index 1) and midnight
                // (index 6) are taken from it; the five prayers are formatted below with diffs
                // added.
                var tvViews : Array<String?> = arrayOf()
                for(i in listOf(day.fajr, day.sunrise, day.zuhr, day.asr, day.maghrib, day.isha, day.midnight)) {
                    tvViews += if(i == null) {
                        null
                    } else {
                        i.format(timeFormatter)
                    }
                }

                // Uses the last diffs received, or 0 for each prayer if none yet: zuhr at 12:30
                // with a diff of -2 shows 12:28.
                val diffs = offsetDiffs
                fajr.setTime(day.fajr?.plusMinutes((diffs?.fajr ?: 0).toLong())?.format(timeFormatter))
                sunrise.setTime(tvViews[1])
                zuhr.setTime(day.zuhr?.plusMinutes((diffs?.zuhr ?: 0).toLong())?.format(timeFormatter))
                asr.setTime(day.asr?.plusMinutes((diffs?.asr ?: 0).toLong())?.format(timeFormatter))
                maghrib.setTime(day.maghrib?.plusMinutes((diffs?.maghrib ?: 0).toLong())?.format(timeFormatter))
                isha.setTime(day.isha?.plusMinutes((diffs?.isha ?: 0).toLong())?.format(timeFormatter))
                midnight.setTime(tvViews[6])

                with(day.getHijriDateAlt()) {
                    // On the first day of a Hijri month, the maghrib row gets a label like "1 "
                    // plus the short month name; month is 1-based, hence month - 1.
                    if (dayOfMonth == 1) {
                        val mStrings = getStringArray(
                            R.array.hijrah_months_short
                        )
                        maghrib.setMonthIndicator(
                            "1 ${mStrings[month - 1]}"
                        )
                    }
                }

                // Assigned last so the date check above compares against the previously shown day.
                prayerDay = day
            }

            viewModel.offsetDiffsLive.observe(viewLifecycleOwner) { diffs ->
                offsetDiffs = diffs
                val day = prayerDay ?: return@observe

                val offsets = arrayOf(diffs.fajr, diffs.zuhr, diffs.asr, diffs.maghrib, diffs.isha)
                // Midnight is listed sixth, but the loop runs over the five rows only, so midnight
                // never gets a diff.
                val times = arrayOf(day.fajr, day.zuhr, day.asr, day.maghrib, day.isha, day.midnight)

                var i = 0
                for(view in namazViews) {
                    view.setTime(times[i]?.plusMinutes(offsets[i].toLong())?.format(timeFormatter))
                    i++
                }
                AppLogger.i("onViewCreated: diff - $diffs")
            }

            viewModel.isEditing.observe(viewLifecycleOwner) { isEditing : Boolean ->
                for(namaz in namazViews) {
                    namaz.setIsEditing(isEditing)
                }
            }

            viewModel.offsetsLive.observe(viewLifecycleOwner) { prayerOffset: PrayerOffset ->
                this@PrayerDayFragment.offsets = prayerOffset
                fajr.setOffset(prayerOffset.fajr)
                zuhr.setOffset(prayerOffset.zuhr)
                asr.setOffset(prayerOffset.asr)
                maghrib.setOffset(prayerOffset.maghrib)
                isha.setOffset(prayerOffset.isha)
            }

            viewModel.adhanModesLive.observe(viewLifecycleOwner) { adhanModes : Array<AdhanMode> ->
                var i = 0
                for(v in namazViews) {
                    // Assumes the array has at least one mode per row, in namazViews order.
                    v.setAdhanMode(adhanModes[i++])
                }
            }
            viewModel.silentAdhanModesLive.observe(viewLifecycleOwner) { adhanModes : Array<AdhanMode> ->
                var i = 0
                for(v in namazViews) {
                    v.setAdhanModeSilent(adhanModes[i++])
                }
            }
            viewModel.midnightVisible.observe(viewLifecycleOwner) { visible ->
                midnight.visibility =
                    if(visible) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

            for(i in namazViews.indices) {
                namazViews[i].apply {
                    // Each row is bound to the Prayer at its index, and all rows share the three
                    // listener objects; the index passed to setDelegate comes back as which.
                    bindTimeView(Prayer.values()[i], timeListener)
                    bindAdhanMode(Prayer.values()[i], adhanModeListener)
                    setDelegate(trackingListener, i)
                }
            }

            // Refresh the tracking check boxes every time the view is started.
            viewLifecycleOwner.lifecycleScope.launch {
                // Reruns the block each time the view lifecycle reaches STARTED and cancels it on
                // stop. The 500 ms delay comes before reading prayerDay; if no day has arrived
                // yet, that start skips the refresh.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    delay(500)
                    val day = prayerDay ?: return@repeatOnLifecycle
                    val entries = viewModel.getTrackingInfo(day.date)
                    val now = LocalDateTime.now()
                    var isFutureExists = false

                    var dbNamaz : TimeRelation?
                    for (i in namazViews.size - 1 downTo 0) {
                        adhanEnabled[i] = entries[i]
                        val braroBex = day.getNamazDateTime(Prayer.values()[i])?.time
                        dbNamaz = if (braroBex == null) {
                            TimeRelation.NULL
                        } else if(braroBex.isAfter(now)) {
                            isFutureExists = true
                            TimeRelation.FUTURE
                        } else {
                            when {
                                isFutureExists -> {
                                    isFutureExists = false
                                    TimeRelation.NOW
                                }
                                else -> {
                                    TimeRelation.PAST
                                }
                            }
                        }
                        namazViews[i].setTrackingState(entries[i], dbNamaz)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments() throws if the fragment was created without arguments, as newInstance
        // always sets them; a missing key reads as day 0.
        dayIndex = requireArguments().getInt("dayIndex")
        AppLogger.d("onCreate: day index - $dayIndex")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener outlives the view, so any adhan still playing is stopped and released here.
        adhanModeListener.onPlayStopped()
    }
}
