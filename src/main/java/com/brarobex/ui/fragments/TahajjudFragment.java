/*
 * Runs the night-prayer alarm screen. It reads the alarm window bounds, the chosen alarm time, the
 * alarm ratio and the sound index from settingsManager, and pushes them into the clock widget and
 * the background view. Those two views call back through TahajjudListener when the user drags the
 * alarm, snoozes or touches the clock. onResume is the main entry: it checks that bounds exist,
 * lays out the interval and alarm position, rings when the activity was opened by an alarm-fire
 * intent inside the window, and re-saves the alarm time so AlarmHelper can reschedule it. The
 * looping alarm player in mPlayerAlarm is prepared by initPlayer, started by processAlarm, and
 * released by onStopTahajjudButtonClick or onDestroy.
 */
package com.brarobex.ui.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brarobex.R;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.model.themes.ThemeFabric;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.notifications.tahajjud.TahajjudStopReceiver;
import com.brarobex.ui.activity.HintActivity;
import com.brarobex.ui.activity.MainActivity;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.EventUtil;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.PlayerDemoPlayUtil;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.view.widgets.tahajjud.TahajjudBackgroundView;
import com.brarobex.view.widgets.tahajjud.TahajjudClockWidget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TahajjudFragment extends BaseFragment implements View.OnLongClickListener, View.OnTouchListener, TahajjudClockWidget.TahajjudListener {
    public static final String TAG = TahajjudFragment.class.getSimpleName();
    public static boolean isAlarmProcessed = false;
    /**
     * Matched in onActivityResult to recognise the result coming back from the hint screen started
     * by showTahajjudSoundHint.
     */
    private static final int REQUEST_CODE_HINT_ACTIVITY = 99;
    /**
     * Short preview player used when a sound is picked; it is stopped before each new preview,
     * when the picker closes and in onDestroy.
     */
    private PlayerDemoPlayUtil mPlayerDemoPlay;

    private OnFragmentInteractionListener listener = null;
    /**
     * Looping alarm player; null until initPlayer builds it and set back to null after stop and
     * release, so every user checks for null first.
     */
    private MediaPlayer mPlayerAlarm;
    private boolean mClickLocked;

    @BindView(R.id.tahajjudContainer)
    RelativeLayout mRlTahajjudContainer;
    @BindView(R.id.tahajjudWidget)
    TahajjudClockWidget mClockWidget;
    @BindView(R.id.btnStopTahajjud)
    Button btnStop;
    @BindView(R.id.tahajjudBackgroundView)
    TahajjudBackgroundView mTahajjudBackground;
    @BindView(R.id.tvCannotCalculateTahajjud)
    TextView tvCannotCalculate;
    @BindView(R.id.switchTahajjudSound)
    SwitchCompat mTahajjudSwitch;
    @BindView(R.id.llTahajjudSoundContainer)
    LinearLayout mLlSoundContainer;
    @BindView(R.id.soundHiderView)
    View mSoundHider;
    @BindView(R.id.tvTahajjudTimeLeft)
    TextView tvTimeLeft;
    @BindView(R.id.chTvTahajjudSound1)
    CheckedTextView chTvSound1;
    @BindView(R.id.chTvTahajjudSound2)
    CheckedTextView chTvSound2;
    @BindView(R.id.chTvTahajjudSound3)
    CheckedTextView chTvSound3;
    @BindView(R.id.chTvTahajjudSound4)
    CheckedTextView chTvSound4;
    @BindView(R.id.ivTahajjudBackground)
    ImageView mIvBackground;

    /**
     * Raw sounds indexed by the stored sound index 0 to 3, in the same order as chTvSound1 to
     * chTvSound4; initPlayer and processSoundClick both look sounds up here by that index.
     */
    private int[] mSounds = {R.raw.bell2, R.raw.azan, R.raw.bird_song, R.raw.rooster_alarm};

    public static TahajjudFragment createInstance() {
        return new TahajjudFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound by ButterKnife before any @BindView field is used, so the listener
        // wiring below comes after bind.
        View view = inflater.inflate(R.layout.tahajjud_fragment, container, false);
        Log.d("Page", "Tahajjud");
        ButterKnife.bind(this, view);
        mClockWidget.setTahajjudListener(this);
        mTahajjudBackground.setTahajjudListener(this);
        // A long press on the switch opens the sound picker through onLongClick, while a tap still
        // toggles the switch.
        mTahajjudSwitch.setOnLongClickListener(this);
        // The hider view sits behind the open picker and catches taps outside it, which close the
        // picker in onTouch.
        mSoundHider.setOnTouchListener(this);
        mPlayerDemoPlay = new PlayerDemoPlayUtil(getContext());
        // The switch is set before setOnSwitchTahajjudListener attaches its listener, so this
        // initial state does not run onTahajjudChangeState.
        mTahajjudSwitch.setChecked(settingsManager.isTahajjudEnabled());

        if (settingsManager.isTahajjudEnabled()) {
            tvTimeLeft.setVisibility(View.VISIBLE);
        } else {
            tvTimeLeft.setVisibility(View.INVISIBLE);
        }
        initBackgroundPicture();
        initSoundCheckedTextViews();
        // initBackgroundColor reads the switch, so it has to run after the switch state is set
        // above.
        initBackgroundColor();

        setOnSwitchTahajjudListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSystemBars(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement OnFragmentInteractionListener; any other host makes
        // attach fail at once with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException("$context must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to the old host activity.
        listener = null;
    }


    private void setupSystemBars(View view) {
        // Lets content lay out under the navigation bar with stable insets; the sound container
        // and header are then pushed down by AndroidUtils.addSystemTopMargin so they clear the top
        // bar.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        AndroidUtils.addSystemTopMargin(view.findViewById(R.id.llTahajjudSoundContainer));
        AndroidUtils.addSystemTopMargin(view.findViewById(R.id.tahajjudHeaderContainer));
    }


    private void initBackgroundPicture() {
        // The image comes from the current theme via ThemeFabric and is loaded by Glide, tied to
        // this fragment's lifecycle.
        Glide.with(this)
                .load(ThemeFabric.provideTheme(getActivity()).getTahajjutBackground())
                .into(mIvBackground);
    }

    private void setOnSwitchTahajjudListener() {
        mTahajjudSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Toggles are ignored until the clock widget reports it is ready, so early changes
            // only move the switch itself and do not touch settings or alarms.
            if (mClockWidget.isWidgetReadyToUse()) {
                onTahajjudChangeState();
            }
        });
    }

    private void onTahajjudChangeState() {
        // Any ringing alarm is stopped first, so every toggle silences an active alarm and hides
        // the stop button.
        onStopTahajjudButtonClick();
        mClockWidget.setTahajjudEnabled(mTahajjudSwitch.isChecked());
        mTahajjudBackground.setTahajjudEnabled(mTahajjudSwitch.isChecked());
        settingsManager.setTahajjudEnabled(mTahajjudSwitch.isChecked());
        if (mTahajjudSwitch.isChecked()) {
            tvTimeLeft.setVisibility(View.VISIBLE);
        } else {
            tvTimeLeft.setVisibility(View.INVISIBLE);
        }
        // Colours and paints depend on the enabled state, so both views rebuild their paints after
        // the flag is pushed into them.
        initBackgroundColor();
        mClockWidget.initPaints();
        mTahajjudBackground.initPaints();
        AlarmHelper helper = new AlarmHelper(getActivity());
        // Turning off cancels any scheduled alarm. Turning on reschedules only if the stored alarm
        // time is still ahead: with a stored time of 03:40 and a current time of 03:50, nothing is
        // scheduled until onSetTahajjudAlarmTime stores a new time.
        if (!mTahajjudSwitch.isChecked()) {
            helper.cancelTahajjudIfExists();
        } else {
            if (new Date().getTime() < settingsManager.getTahajjudAlarmTime()) {
                helper.setNextTahajjud(settingsManager.getTahajjudAlarmTime());
            }
            // Enabling is the first point where the sound hint can be shown; showTahajjudSoundHint
            // itself makes sure it appears once.
            showTahajjudSoundHint();
        }
    }

    private void initSoundCheckedTextViews() {
        // Marks exactly one sound as checked from the stored index; an index outside 0 to 3 leaves
        // all four unchecked and logs an error.
        switch (settingsManager.getTahajjudSoundIndex()) {
            case 0: {
                clearSoundChecks();
                chTvSound1.setChecked(true);
                break;
            }
            case 1: {
                clearSoundChecks();
                chTvSound2.setChecked(true);
                break;
            }
            case 2: {
                clearSoundChecks();
                chTvSound3.setChecked(true);
                break;
            }
            case 3: {
                clearSoundChecks();
                chTvSound4.setChecked(true);
                break;
            }
            default: {
                clearSoundChecks();
                Log.e(TAG, "Error while setting checked sound tahajjud");
                break;
            }
        }
    }

    /**
     * Prepares the alarm player but does not start it; processAlarm starts it. If an alarm is
     * already playing it returns early, so the ringing sound is never swapped out mid-alarm.
     */
    public void initPlayer() {
        try {
            if (mPlayerAlarm != null && mPlayerAlarm.isPlaying()) {
                return;
            }

            // Builds an android.resource URI from the package name and the raw id for the stored
            // index; a bad index throws here and is swallowed by the catch below.
            Uri uri = Uri.parse("android.resource://com.brarobex/" + mSounds[settingsManager.getTahajjudSoundIndex()]);

            mPlayerAlarm = new MediaPlayer();

            // Alarm usage sends playback through the alarm audio stream rather than the media
            // stream.
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            mPlayerAlarm.setAudioAttributes(attributes);
            mPlayerAlarm.setLooping(true);
            mPlayerAlarm.setDataSource(getActivity().getApplicationContext(), uri);
            // prepare is synchronous; any failure is only logged, so mPlayerAlarm may be left
            // unprepared or unchanged, and processAlarm guards its start call with its own catch.
            mPlayerAlarm.prepare();
        } catch (Exception e) {
            Log.d(TAG, "error with media player");
        }
    }

    /**
     * Switches the screen into the ringing state: stop button shown, both clocks re-initialised,
     * player started, clock set to snooze mode and the views redrawn. A failed start (for example
     * a null player) is logged and the visual state is still applied.
     */
    public void processAlarm() {
        btnStop.setVisibility(View.VISIBLE);
        mClockWidget.initTahajjudClock();
        mTahajjudBackground.initTahajjudClock();
        try {
            mPlayerAlarm.start();
        } catch (Exception e) {
            Log.d(TAG, "Error with alarm processing. Message : " + e.getMessage());
            e.printStackTrace();
        }
        mClockWidget.setSnooze(true);
        onHandleTahajjudIndicator();
    }

    @Override
    public void onTahajjudSnoozeClicked() {
        onStopTahajjudButtonClick();
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the sound switch opens the picker, but true is returned for any view, so the long
        // press is always consumed.
        if (v.getId() == R.id.switchTahajjudSound) {
            // The picker starts fully transparent and fades to opaque over 500 ms; the hider is
            // made visible behind it to catch outside taps.
            mLlSoundContainer.setAlpha(0);
            mLlSoundContainer.setVisibility(View.VISIBLE);
            mSoundHider.setVisibility(View.VISIBLE);
            mLlSoundContainer.bringToFront();

            mLlSoundContainer.animate()
                    .alpha(1.0f)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Raised again once the fade ends so the picker stays on top of its
                            // siblings.
                            mLlSoundContainer.bringToFront();

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        }

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch reaching the hider fades the picker out over 500 ms; when the fade ends, the
        // picker and hider are hidden and any preview sound is stopped.
        if (v.getId() == R.id.soundHiderView) {
            mLlSoundContainer.animate()
                    .alpha(0.0f)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mLlSoundContainer.setVisibility(View.GONE);
                            mSoundHider.setVisibility(View.GONE);
                            if (mPlayerDemoPlay != null) {
                                mPlayerDemoPlay.stopPlaying();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        }
        // The event is left unconsumed, and each touch event that reaches this listener restarts
        // the fade-out.
        return false;
    }

    private void initBackgroundColor() {
        // Container colour follows the switch state: enabled and disabled each have their own
        // colour resource.
        if (mTahajjudSwitch.isChecked()) {
            mRlTahajjudContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tahajjud_background_enabled));
        } else {
            mRlTahajjudContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tahajjud_background_disabled));
        }
    }

    @OnClick(R.id.ivMenuGlyphFiqhType)
    public void onMenuClick() {
        // Asks the host activity to open settings through the interaction listener, which is null
        // after onDetach.
        listener.onFragmentInteraction(EventUtil.OpenSettings);
    }

    @OnClick(R.id.tvTahajjudSound1)
    public void onTahajjudSound1Click() {
        processSoundClick(0, chTvSound1);
    }

    @OnClick(R.id.tvTahajjudSound2)
    public void onTahajjudSound2Click() {
        processSoundClick(1, chTvSound2);
    }

    @OnClick(R.id.tvTahajjudSound3)
    public void onTahajjudSound3Click() {
        processSoundClick(2, chTvSound3);
    }

    @OnClick(R.id.tvTahajjudSound4)
    public void onTahajjudSound4Click() {
        processSoundClick(3, chTvSound4);
    }

    /**
     * Saves the new index first so initPlayer prepares the newly chosen sound. The audible part is
     * a short preview: the previous preview is stopped, then the chosen sound plays for a few
     * seconds through mPlayerDemoPlay.
     */
    private void processSoundClick(int soundIndex, CheckedTextView textView) {
        settingsManager.setTahajjudSoundIndex(soundIndex);
        clearSoundChecks();
        textView.setChecked(true);

        initPlayer();

        mPlayerDemoPlay.stopPlaying();
        Uri uri = Uri.parse("android.resource://com.brarobex/" + mSounds[soundIndex]);
        mPlayerDemoPlay.playSoundSomeSeconds(uri);
    }

    @OnClick(R.id.btnStopTahajjud)
    public void onStopTahajjudButtonClick() {
        // Only a playing player is stopped and released here; a prepared but idle player is left
        // as it is.
        if (mPlayerAlarm != null && mPlayerAlarm.isPlaying()) {
            mPlayerAlarm.stop();
            mPlayerAlarm.release();
            mPlayerAlarm = null;
        }

        // Leaves the ringing state: stop button hidden, snooze off, views and time-left text
        // refreshed.
        btnStop.setVisibility(View.GONE);
        mClockWidget.setSnooze(false);
        onHandleTahajjudIndicator();
        // Needs an attached fragment, because requireContext throws otherwise. It broadcasts the
        // stop action to TahajjudStopReceiver so the alarm side is stopped as well.
        Intent intent = new Intent(requireContext(), TahajjudStopReceiver.class);

        intent.setAction("actionStopTahajjud");
        requireContext().sendBroadcast(intent);
        // Stops the activity from showing over the lock screen: API 27 and above use
        // setShowWhenLocked, older versions clear the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            requireActivity().setShowWhenLocked(false);
        } else {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        }
    }

    @Override
    public void onHandleTahajjudIndicator() {
        // Returns quietly when detached; redraws are posted with runOnUiThread so this callback
        // works from whichever thread calls it, then the time-left text is refreshed.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            mClockWidget.invalidate();
            mTahajjudBackground.invalidate();
        });
        setTimeLeft();
    }

    @Override
    public void onTahajjudClockTouched(boolean currentValue) {
        // Passes the widget's flag straight to the pager: true stops it from intercepting the
        // gesture so a drag on the clock is not taken as a page swipe, and false restores paging.
        ViewPager viewPager = getActivity().findViewById(R.id.prayerModesViewPager);
        viewPager.requestDisallowInterceptTouchEvent(currentValue);
    }

    private void clearSoundChecks() {
        chTvSound1.setChecked(false);
        chTvSound2.setChecked(false);
        chTvSound3.setChecked(false);
        chTvSound4.setChecked(false);
    }

    /**
     * Turns minutes since midnight from the clock into an absolute alarm time, stores it with the
     * widget's ratio and reschedules. For example, 215 minutes becomes 03:35 with seconds and
     * milliseconds zeroed.
     */
    @Override
    public void onSetTahajjudAlarmTime(long minutes) {
        Calendar currentCalendar = Calendar.getInstance();
        Calendar calendarTahajjudBorder = Calendar.getInstance();
        calendarTahajjudBorder.setTimeInMillis(settingsManager.getTahajjudIntervalLowerBound());

        // When the window's lower bound falls on a later day of the year than today, for example
        // now at 23:00 on day 100 and the bound at 01:00 on day 101, the alarm date is moved to
        // tomorrow.
        if (currentCalendar.get(Calendar.DAY_OF_YEAR) < calendarTahajjudBorder.get(Calendar.DAY_OF_YEAR)) {
            currentCalendar.add(Calendar.DATE, 1);
        }

        currentCalendar.set(Calendar.HOUR_OF_DAY, (int) (minutes / 60));
        currentCalendar.set(Calendar.MINUTE, (int) (minutes % 60));
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd");
        Log.d(TAG, "Tahajjud alarm time in settings : " + sdf.format(currentCalendar.getTime()) + "; alarm time ratio : " + mClockWidget.getAlarmTimeRatio());

        // The absolute time and the ratio are saved together; onUpdateTahajjudBounds later uses
        // the ratio to place the alarm at the same relative point in a new window.
        settingsManager.setTahajjudAlarmTime(currentCalendar.getTimeInMillis());
        settingsManager.setTahajjudAlarmTimeRatio(mClockWidget.getAlarmTimeRatio());

        setTimeLeft();
        //update alarm, if the set alarm time is not before the current time
        if (new Date().getTime() <= currentCalendar.getTimeInMillis()) {
            if (settingsManager.isTahajjudEnabled()) {
                AlarmHelper helper = new AlarmHelper(getActivity());
                helper.setNextTahajjud(currentCalendar.getTimeInMillis());
            }
        }
    }

    @Override
    public void onUpdateTahajjudBounds() {
        NamazUtils utils = new NamazUtils(getActivity());
        long cityId = settingsManager.getCityId();
        PrayerDay[] days = DbNew.readPrayerDays(cityId);
        onStopTahajjudButtonClick();
        if (days.length == 0) {
            return;
        }

        long lowerBound = utils.getNextTahajjudLowerBoundTime(days);
        long upperBound = utils.getNextTahajjudUpperBoundTime(days);

        settingsManager.setTahajjudIntervalLowerBound(lowerBound);
        settingsManager.setTahajjudIntervalUpperBound(upperBound);

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd");
        Log.d(TAG, "update tahajjud bounds. LOWER_BOUND : " + sdf.format(new Date(lowerBound)));
        Log.d(TAG, "update tahajjud bounds. UPPER_BOUND : " + sdf.format(new Date(upperBound)));

        Calendar calendar = DateUtils.getCalendarOnlyWithHourAndMinute(lowerBound);
        // The ratio is used in thousandths of the interval. Example: a lower bound at 01:10, a
        // 240-minute interval and a ratio of 500 give 240*500/1000 = 120, so the alarm is at 70 +
        // 1 + 120 = 191 minutes, which is 03:11.
        int additionalTime = (int) (calculateTahajjudInterval(lowerBound, upperBound) * settingsManager.getTahajjudAlarmTimeRatio() / 1000.0f);
        onSetTahajjudAlarmTime(calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) + 1 + additionalTime);

        // Calls onResume directly to redraw with the new bounds. That nested onResume finds the
        // nonzero alarm time stored just above, so it does not call back into this method.
        onResume();
    }

    @Override
    public void onShowDialogMinutesToFajr() {
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.action_ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setMessage(R.string.tahajjud_alert_minutes_to_fajr).create().show();
    }

    /**
     * Returns true when either bound is 0, meaning the window was never calculated. In that case
     * the clock is hidden, the cannot-calculate message is shown, the switch is disabled and
     * forced off, and onTahajjudChangeState runs directly so the alarm is cancelled and the
     * setting cleared.
     */
    private boolean checkTahajjudAvailable() {
        long intervalLower = settingsManager.getTahajjudIntervalLowerBound();
        long intervalUpper = settingsManager.getTahajjudIntervalUpperBound();

        if (intervalLower == 0 || intervalUpper == 0) {
            mClockWidget.setVisibility(View.GONE);
            mTahajjudBackground.setVisibility(View.GONE);
            tvCannotCalculate.setVisibility(View.VISIBLE);
            tvTimeLeft.setVisibility(View.INVISIBLE);
            mTahajjudSwitch.setEnabled(false);
            mTahajjudSwitch.setChecked(false);
            onTahajjudChangeState();
            return true;
        } else {
            mClockWidget.setVisibility(View.VISIBLE);
            mTahajjudBackground.setVisibility(View.VISIBLE);
            tvCannotCalculate.setVisibility(View.GONE);
            if (settingsManager.isTahajjudEnabled()) {
                tvTimeLeft.setVisibility(View.VISIBLE);
            }
            mTahajjudSwitch.setEnabled(true);
        }
        // Only reached with valid bounds; the views are redrawn and false tells onResume to
        // continue.
        onHandleTahajjudIndicator();
        return false;
    }

    /**
     * Text is set through getString, which needs an attached fragment, so nothing happens when the
     * fragment is detached.
     */
    private void setTimeLeft() {
        if (!isAdded()) {
            return;
        }
        try {
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            // A positive difference means the alarm is ahead and a negative one means it has
            // passed. The host must be MainActivity; any other host throws a cast error, which the
            // outer catch only logs.
            long timeDifferenceMS = settingsManager.getTahajjudAlarmTime() - calendar.getTimeInMillis();
            long tahajDiffLong = Math.abs(timeDifferenceMS) / (60 * 1000);
            // Past case: now at 03:45 with a 03:30 alarm gives -15 minutes, shown with the plus
            // string and 15. While less than a minute has passed, the value rounds down to 0.
            if (timeDifferenceMS < 0) {
                ((MainActivity) getActivity()).runOnUserInterfaceThread(() -> {
                    try {
                        tvTimeLeft.setText(getString(R.string.tahajjud_time_plus, tahajDiffLong));
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        Log.e(TAG, "Error while set time left on tahajjud");
                    }
                });

                // When the shown text equals the plus string with 0 minutes, it is replaced by the
                // "now" string.
                if (tvTimeLeft.getText().equals(getString(R.string.tahajjud_time_plus, 0))) {
                    ((MainActivity) getActivity()).runOnUserInterfaceThread(() -> {
                        try {
                            tvTimeLeft.setText(getString(R.string.tahajjud_now));
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Log.e(TAG, "Error while set time left on tahajjud");
                        }
                    });
                }
            } else {
                // toMinutes truncates, so 59 seconds remaining shows as 0 minutes. Example: alarm
                // at 03:30 and now 01:15 give 135 minutes, which is 2 hours and 15 minutes and
                // uses the with-hour string; 20 minutes uses the minutes-only string.
                int timeDifference = (int) TimeUnit.MILLISECONDS.toMinutes(timeDifferenceMS);
                int hours = timeDifference / 60;
                int minutes = timeDifference % 60;
                if (hours > 0) {
                    ((MainActivity) getActivity()).runOnUserInterfaceThread(() -> {
                        try {
                            tvTimeLeft.setText(getString(R.string.tahajjud_time_left_with_hour, hours, minutes));
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Log.e(TAG, "Error while set time left on tahajjud");
                        }
                    });

                } else {

                    ((MainActivity) getActivity())
                            .runOnUserInterfaceThread(() -> {
                                try {
                                    tvTimeLeft.setText(getString(R.string.tahajjud_time_left_without_hour,
                                            minutes));
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "Error while set time left on tahajjud");
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error while setting time left. Message : " + e.getMessage());
        }
    }


    /**
     * Both bounds are reduced by DateUtils.getCalendarOnlyWithHourAndMinute. If the resulting
     * begin is later than the end, begin is moved back one day so a window crossing midnight stays
     * positive; for example, 23:30 to 04:30 gives 300 minutes.
     */
    public int calculateTahajjudInterval(long intervalLowerBound, long intervalUpperBound) {
        Calendar beginCalendar = DateUtils.getCalendarOnlyWithHourAndMinute(intervalLowerBound);
        Calendar endCalendar = DateUtils.getCalendarOnlyWithHourAndMinute(intervalUpperBound);

        if (beginCalendar.getTimeInMillis() > endCalendar.getTimeInMillis()) {
            beginCalendar.add(Calendar.DATE, -1);
        }

        int interval = (int) (endCalendar
                .getTimeInMillis() - beginCalendar.getTimeInMillis()) / (60 * 1000);
        return interval;
    }

    /**
     * Gives both views the interval length in minutes and the bounds as HH:mm labels in the
     * default locale.
     */
    public void setTahajjudInterval(long intervalLowerBound, long intervalUpperBound) {
        Calendar lower = DateUtils.getCalendarOnlyWithHourAndMinute(intervalLowerBound);
        Calendar upper = DateUtils.getCalendarOnlyWithHourAndMinute(intervalUpperBound);
        mClockWidget.setInterval(calculateTahajjudInterval(intervalLowerBound, intervalUpperBound));
        mTahajjudBackground.setInterval(calculateTahajjudInterval(intervalLowerBound, intervalUpperBound));
        setIntervalLowerBoundTime(lower.getTimeInMillis());
        setIntervalUpperBoundTime(upper.getTimeInMillis());
    }


    private void setIntervalLowerBoundTime(long lowerBoundTime) {
        mTahajjudBackground.setIntervalLowerBoundTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(lowerBoundTime)));
        mClockWidget.setIntervalLowerBoundTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(lowerBoundTime)));
    }

    private void setIntervalUpperBoundTime(long upperBoundTime) {
        mTahajjudBackground.setIntervalUpperBoundTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(upperBoundTime)));
        mClockWidget.setIntervalUpperBoundTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(upperBoundTime)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void showTahajjudSoundHint() {
        // Can run before views are bound, so a missing switch means there is nothing to point the
        // hint at.
        if (mTahajjudSwitch == null)
            return;

        // The tutorial flag is set before launching, so the hint appears at most once. The
        // highlight is the switch size plus 8 dp of padding on each side, centred on the switch;
        // the result comes back in onActivityResult.
        if (!settingsManager.isTutorialTahajjudAlarm()) {
            settingsManager.setTutorialTahajjudAlarm(true);
            int padding = (int) AndroidUtils.dpToPx(8.0f, getActivity());

            Point center = AndroidUtils.getViewCenter(mTahajjudSwitch);

            Intent tutorialIntent = new Intent(getActivity(), HintActivity.class);
            tutorialIntent.putExtra(getString(R.string.tutorial_bundle_center), center);
            tutorialIntent.putExtra(getString(R.string.tutorial_bundle_width), mTahajjudSwitch.getWidth() + padding * 2);
            tutorialIntent.putExtra(getString(R.string.tutorial_bundle_height), mTahajjudSwitch.getHeight() + padding * 2);
            tutorialIntent.putExtra(getString(R.string.tutorial_bundle_text), getString(R.string.tutorial_tahajjud_sound));
            tutorialIntent.putExtra(getString(R.string.tutorial_bundle_gesture), HintActivity.HintGesture.LONG_CLICK);
            startActivityForResult(tutorialIntent, REQUEST_CODE_HINT_ACTIVITY);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, " onResume");

        // Cleared on each resume.
        mClickLocked = false;

        // Views exist only after onCreateView, and onResume is also called directly from
        // onUpdateTahajjudBounds, so both are checked first.
        if ((mClockWidget != null) && (mTahajjudBackground != null)) {
            mClockWidget.setTahajjudEnabled(settingsManager.isTahajjudEnabled());
            mTahajjudBackground.setTahajjudEnabled(settingsManager.isTahajjudEnabled());

            // Without valid bounds, checkTahajjudAvailable has already set up the unavailable
            // screen, so nothing more is laid out.
            if (checkTahajjudAvailable()) {
                return;
            }

            setTahajjudInterval(settingsManager.getTahajjudIntervalLowerBound(), settingsManager.getTahajjudIntervalUpperBound());
            setTimeLeft();

            long alarmTime = settingsManager.getTahajjudAlarmTime();
            // A stored alarm time of 0 means none was ever set, so bounds and a default alarm are
            // computed first and then read back.
            if (alarmTime == 0) {
                onUpdateTahajjudBounds();
                alarmTime = settingsManager.getTahajjudAlarmTime();
            }

            Calendar calendar = DateUtils.getCalendarOnlyWithHourAndMinute(alarmTime);
            mClockWidget.setAlarmTimeInMinutes(calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE));
            mClockWidget.setAlarmTimeRatio(settingsManager.getTahajjudAlarmTimeRatio());
            mTahajjudBackground.setAlarmTimeInMinutes(calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE));
            mTahajjudBackground.setAlarmTimeRatio(settingsManager.getTahajjudAlarmTimeRatio());

            Date currentDate = new Date();

            SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd");
            Log.d(TAG, "lower time on resume : " + sdf.format(settingsManager.getTahajjudIntervalLowerBound()));
            Log.d(TAG, "upper time on resume : " + sdf.format(settingsManager.getTahajjudIntervalUpperBound()));

            // If the indicator is not shown yet and the current time is inside [lower, upper), the
            // indicator is turned on in both views and settings are flagged to update afterwards.
            if (!mTahajjudBackground.isIndicatorVisible()) {
                if ((currentDate.getTime() >= settingsManager.getTahajjudIntervalLowerBound()
                        && currentDate.getTime() < settingsManager.getTahajjudIntervalUpperBound())) {
                    settingsManager.setTahajjudNeedsToUpdateAfter(true);
                    mClockWidget.setIndicatorVisible(true);
                    mTahajjudBackground.setIndicatorVisible(true);
                }
            }

            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = getActivity().getIntent();
                if (intent != null) {
                    // Checks whether the activity was opened by an alarm-fire intent. Inside an
                    // enabled window it prepares and rings. Otherwise it clears the intent so a
                    // later resume does not handle it again, broadcasts the stop action and drops
                    // show-when-locked, ignoring errors.
                    boolean tahajjud = intent.getBooleanExtra(getString(R.string.tahajjud_alarm_fire), false);
                    if (tahajjud) {
                        if (checkTahajjudIsNow()) {
                            initPlayer();
                            processAlarm();
                        } else {
                            activity.setIntent(null);
                            try {
                                Intent stopTahajjudIntent = new Intent(requireContext(), TahajjudStopReceiver.class);
                                stopTahajjudIntent.setAction("actionStopTahajjud");
                                requireContext().sendBroadcast(stopTahajjudIntent);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                    requireActivity().setShowWhenLocked(false);
                                } else {
                                    requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

                                }
                            } catch (Exception ignored) {
                            }
                            // Outside debug mode the method returns here, skipping the clock
                            // re-initialisation and alarm re-save below; in debug mode a toast
                            // explains the case and the method continues.
                            if (!settingsManager.isUserDebugModeEnabled()) {
                                return;
                            }
                            Toast.makeText(requireContext(), "DEBUG: Open app from tahajjud notification, but not in tahajjud period", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Log.d(TAG, "onResume: intent not tahajjud");
                    }
                } else {
                    Log.d(TAG, "onResume: intent = null");
                }
            } else {
                Log.d(TAG, "onResume: activity = null");
            }
            mClockWidget.initTahajjudClock();
            mTahajjudBackground.initTahajjudClock();
            // Re-saves the alarm from the widget's minutes, which also reschedules AlarmHelper
            // when the time is still ahead.
            onSetTahajjudAlarmTime(mClockWidget.getAlarmTimeInMinutes());
            onHandleTahajjudIndicator();

            // The sound hint is offered on each resume while the switch is on;
            // showTahajjudSoundHint makes sure it appears once.
            if (mTahajjudSwitch != null && mTahajjudSwitch.isChecked()) {
                showTahajjudSoundHint();
            }
        }
    }

    /**
     * True only when Tahajjud is enabled and the current time lies in the half-open window from
     * the lower bound up to, but not including, the upper bound.
     */
    public boolean checkTahajjudIsNow() {
        Date currentDate = new Date();
        return settingsManager.isTahajjudEnabled() && (currentDate.getTime() >= settingsManager.getTahajjudIntervalLowerBound()
                && currentDate.getTime() < settingsManager.getTahajjudIntervalUpperBound());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored.
        if (data == null)
            return;

        if (requestCode == REQUEST_CODE_HINT_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // Only a hint result value of 3 acts: it vibrates for 70 ms and opens the sound picker
            // as if the switch had been long-pressed. A missing extra defaults to 1, which does
            // nothing.
            int result = data.getIntExtra(getString(R.string.tutorial_bundle_result), 1);
            if (result == 3) {
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
                onLongClick(mTahajjudSwitch);
            }
        }
    }

    /**
     * Callback the host activity must implement; this fragment uses it to ask for the settings
     * screen.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(EventUtil event);
    }

    @Override
    public void onTahajjudClose() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayerAlarm != null) {
            mPlayerAlarm.stop();
            mPlayerAlarm.release();
            mPlayerAlarm = null;
        }

        if (mTahajjudBackground != null) {
            mTahajjudBackground.destroyTahajjudClock();
        }

        if (mPlayerDemoPlay != null) {
            mPlayerDemoPlay.stopPlaying();
        }
    }
}
