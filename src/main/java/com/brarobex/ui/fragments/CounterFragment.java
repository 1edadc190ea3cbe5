/*
 * Runs the bead counter screen. It connects the Counter view's change, interval, cancel, mode and
 * purchase callbacks to itself and stores what they report in the AppPreferences singleton. Each
 * count change is saved, pushed to the home-screen widgets and, for taps, answered with vibration.
 * One-time HintActivity tutorials start with request code 99. Their result replays the long press
 * the hint showed. onAttach throws unless the host activity implements PathAnimatorCallback and
 * DefaultModeFragment.OnFragmentInteractionListener.
 */
package com.brarobex.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.brarobex.BeadsWidget;
import com.brarobex.R;
import com.brarobex.ui.activity.HintActivity;
import com.brarobex.view.widgets.counter.Counter;
import com.brarobex.view.widgets.counter.PrayerBeads;

import app.animation.PathAnimatorCallback;
import app.ui.insets.InsetsUtils;
import dev.chrisbanes.insetter.Insetter;
import app.model.PurchaseState;
import app.paywall.PaywallPresenter;
import app.prefs.AppPreferences;
import app.prayer.schedule.RecoveryAction;
import app.theme2.ThemeRegistry;

public class CounterFragment extends HiltInternalFragment implements Counter.OnCounterChangeListener, Counter.OnIntervalSelectListener, Counter.OnCancelButtonClickListener, Counter.OnChangeModeListener, Counter.OnPurchaseBeadsListener {

    private static final String LOG_TAG = "h";

    /**
     * The host activity, cast in onAttach. Pager touches are blocked through it while the counter
     * changes mode and released afterwards.
     */
    private PathAnimatorCallback hostListener;
    protected Counter counter;
    /**
     * The host activity as a SettingsActionListener. The menu button sends
     * RecoveryAction.OpenSettings through it.
     */
    private SettingsActionListener settingsListener = null;

    /**
     * Holds at most one player for the clear and undo sounds. Each new sound first stops and frees
     * the previous one through releaseMediaPlayer.
     */
    private MediaPlayer mediaPlayer;

    public static CounterFragment newInstance() {
        return new CounterFragment();
    }

    ImageView backgroundView;
    /**
     * Loads the counter background of the theme currently chosen in preferences into
     * backgroundView at low Glide priority. backgroundView must already be bound, which
     * onCreateView does before onViewCreated calls this.
     */
    private void loadBackground() {
        Glide.with(this)
                .load(ThemeRegistry.getTheme(getActivity(), AppPreferences.INSTANCE.getAppTheme())
                        .getCounterBackground())
                .priority(Priority.LOW)
                .into(backgroundView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_counter, container, false);
        backgroundView = view.findViewById(R.id.ivCounterBackground);
        view.findViewById(R.id.iv_menu).setOnClickListener(this::onMenuClick);
        return view;
    }

    private void onMenuClick(View view) {
        openSettings();
    }

    /**
     * Set from outside through CounterFragmentInjector.setPresenter. onPurchaseBeadsRequested uses
     * it, so it must be set before that callback can fire.
     */
    PaywallPresenter paywallPresenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById returns null when the layout has no view with this id, so all counter setup
        // below sits inside the null check.
        counter = view.findViewById(R.id.counter);
        setupSystemBars(view);
        loadBackground();
        if (counter != null) {

            AppPreferences preferences = AppPreferences.INSTANCE;

            // These setters run before the listeners are registered, so any callback they fire
            // cannot reach this fragment yet.
            counter.setCounter(preferences.getBeadCount());
            counter.setInterval(preferences.getSelectedAdhanIndex());

            counter.setOnCounterChangeListener(this);
            counter.setOnIntervalSelectListener(this);
            counter.setOnCancelButtonClickListener(this);
            counter.setOnChangeModeListener(this);
            counter.setOnPurchaseBeadsListener(this);

            // Without a purchase the beads picker may only sit at position 0, so any other
            // position is reset. onResume repeats this check.
            if (preferences.getPurchaseState() != PurchaseState.PURCHASED) {
                if (counter.getBeadsPickerPosition() != 0) {
                    counter.resetPositionDelayed();
                }
            }
        }
    }

    private void setupSystemBars(View view) {
        // Content now draws behind the system bars, so the menu button needs a top inset margin to
        // stay below the status bar.
        WindowCompat.setDecorFitsSystemWindows(
                requireActivity().getWindow(),
                false
        );

        InsetsUtils.applyTopInsetMargins(view.findViewById(R.id.iv_menu));

        // Insetter also gives the same menu button a top margin equal to the status bar inset.
        Insetter.builder().marginTop(WindowInsetsCompat.Type.statusBars(), false).applyToView(view.findViewById(R.id.iv_menu));

    }

    /**
     * settingsListener is set in onAttach and set to null in onDetach, so this must only run between
     * those two calls.
     */
    void openSettings() {
        settingsListener.onAction(RecoveryAction.OpenSettings);
    }

    @Override
    public void onCounterChanged(int newValue, int oldValue, boolean userInput, boolean swipe) {
        AppPreferences preferences = AppPreferences.INSTANCE;
        // Both the old and the new value are passed on, so the preference layer sees the change,
        // not only the result.
        preferences.setBeadsCount(oldValue, newValue);

        // Widgets are refreshed on every change, including ones not made by the user.
        // requireContext throws if the fragment is detached.
        BeadsWidget.Companion.updateWidgets(requireContext());

        // Vibrates only for a user tap that is not a swipe and does not land on zero, so a reset
        // to 0 stays silent.
        if (!swipe && userInput && newValue != 0) {
            Context context = getContext();
            if (context != null) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // vibrate reads this pattern as wait 0 ms, vibrate 200 ms, pause 100 ms, vibrate
                // 350 ms. The repeat index -1 plays it once.
                long[] pattern = {0, 200, 100, 350};
                if (vibrator != null) {
                    vibrator.vibrate(pattern, -1);
                }
                // The warning zone starts 10000 below Integer.MAX_VALUE, at 2147473647. Inside it
                // the toast appears only on multiples of 100, for example 2147473700 but not
                // 2147473701.
                if (newValue >= Integer.MAX_VALUE - 10000) {
                    if (newValue % 100 == 0) {
                        Toast.makeText(context, "Your counter is too big.\nIt is recommended to reset it\nto avoid type overflow", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        }

        // The counter-title hint is offered only to purchased users with a count of at least 1.
        // showCounterTitleHint itself limits it to one showing.
        if (newValue >= 1 && preferences.getPurchaseState() == PurchaseState.PURCHASED) {
            showCounterTitleHint();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        settingsListener = null;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof PathAnimatorCallback) {
            hostListener = (PathAnimatorCallback) activity;
        } else {
            throw new RuntimeException("Activity should implement " + PathAnimatorCallback.class.getSimpleName());
        }

        if (activity instanceof DefaultModeFragment.OnFragmentInteractionListener) {
            settingsListener = (SettingsActionListener) activity;
        } else {
            throw new RuntimeException(activity
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onIntervalSelected(int intervalNumber) {
        // The selected interval number is stored directly as the prayer offset.
        AppPreferences.INSTANCE.setPrayerOffset(intervalNumber);
    }

    @Override
    public void onResume() {
        // Reloads the stored bead count each time the fragment returns to the foreground, after
        // the purchase check on the picker.
        super.onResume();
        Log.d(LOG_TAG, "onResume");
        // Called on every resume, but the tutorial flag inside limits the hint to one showing.
        showIntervalHint();
        AppPreferences preferences = AppPreferences.INSTANCE;
        if (preferences.getPurchaseState() != PurchaseState.PURCHASED) {
            if (counter.getBeadsPickerPosition() != 0) {
                counter.resetPositionDelayed();
            }
        }

        counter.setCounter(preferences.getBeadCount());
    }

    @Override
    public void onChangeModeStart() {
        // Paired with onChangeModeEnd. Pager touches stay blocked until that call arrives.
        hostListener.blockPagerTouches();
    }

    @Override
    public void onChangeModeEnd() {
        hostListener.releasePagerTouches();
    }

    /**
     * Shows the long-press interval tutorial once; the flag is set before launch, so later resumes
     * skip it. The spotlight center is the main bead rectangle's center moved down by
     * getPxFromTop. For example, a rectangle centered at (200, 150) with 300 px from the top gives
     * (200, 450).
     */
    private void showIntervalHint() {
        if (counter == null) {
            return;
        }
        if (!settingsManager.isTutorialBeadsInterval() && getActivity() != null) {
            Log.d(LOG_TAG, "show interval hint");
            settingsManager.setTutorialBeadsInterval(true);
            PrayerBeads beads = counter.getPrayerBeads();
            beads.getMainBeadCircumscribedRectangle();
            RectF mainBeadRectangle = beads.getMainBeadCircumscribedRectangle();
            Point center = new Point(
                    (int) mainBeadRectangle.centerX(),
                    (int) (mainBeadRectangle.centerY() + beads.getPxFromTop())
            );
            Intent intent = new Intent(getActivity(), HintActivity.class);
            intent.putExtra("tutorial_bundle_center", center);
            intent.putExtra("tutorial_bundle_width", (int) mainBeadRectangle.width());
            intent.putExtra("tutorial_bundle_height", (int) mainBeadRectangle.height());
            intent.putExtra("tutorial_bundle_text", getString(R.string.tutorial_set_interval));
            intent.putExtra("tutorial_bundle_gesture", HintActivity.HintGesture.LONG_CLICK);
            // Request code 99 is shared with showCounterTitleHint. onActivityResult tells the two
            // apart by the hint text sent back.
            startActivityForResult(intent, 99);
        }
    }

    /**
     * Shows the counter-title tutorial once, using the same flag-then-launch pattern. The
     * highlighted area is the title's on-screen center, with its width and height each grown by
     * the pixel value of 8 dp from InsetsUtils.dpToPx.
     */
    private void showCounterTitleHint() {
        if (counter == null) return;
        if (!settingsManager.isTutorialBeadsName()) {
            settingsManager.setTutorialBeadsName(true);
            View counterTitle = counter.getTvCounterTitle();
            Point centerOnScreen = InsetsUtils.getCenterOnScreen(counterTitle);
            int margin8 = (int) InsetsUtils.dpToPx(8.0F, getActivity());
            Intent intent = new Intent(getActivity(), HintActivity.class);
            intent.putExtra("tutorial_bundle_center", centerOnScreen);
            intent.putExtra("tutorial_bundle_width", counterTitle.getWidth() + margin8);
            intent.putExtra("tutorial_bundle_height", counterTitle.getHeight() + margin8);
            intent.putExtra("tutorial_bundle_text", getString(R.string.tutorial_change_counter_title));
            intent.putExtra("tutorial_bundle_gesture", HintActivity.HintGesture.LONG_CLICK);
            startActivityForResult(intent, 99);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            // Without the result extra the gesture reads as 1, which performs no action below.
            int gesture = data.getIntExtra("tutorial_bundle_result", 1);
            String text = data.getStringExtra("tutorial_bundle_text");
            // 3 means the hinted gesture was performed by the user
            if (gesture == 3) {
                Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(70L);
                // The returned text picks which gesture to replay: the bead long press for the
                // interval hint or the title long click for the title hint.
                if (text.equals(getString(R.string.tutorial_set_interval))) {
                    counter.getPrayerBeads().triggerLongPress();
                } else if (text.equals(getString(R.string.tutorial_change_counter_title))) {
                    counter.onLongClick(counter.getTvCounterTitle());
                }
            }
        }
    }

    /**
     * Implemented by the host activity. It receives RecoveryAction values such as OpenSettings
     * from this fragment.
     */
    public interface SettingsActionListener {
        void onAction(RecoveryAction action);
    }

    @Override
    public void onPurchaseBeadsRequested() {
        // The tag lookup stops a second paywall from opening while one is already shown. The
        // picker is reset whether or not the paywall opens.
        DialogFragment dialog = (DialogFragment) getParentFragmentManager().findFragmentByTag("PaywallDialog");
        if (dialog == null) {
            paywallPresenter.show(getParentFragmentManager());
        }
        counter.resetPositionDelayed();
    }

    private void releaseMediaPlayer() {
        // Stops and frees the current player, then nulls the field, so a second call does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClearRequested() {
        releaseMediaPlayer();
        // Each clear replaces the previous player, so rapid clears restart the reset sound instead
        // of overlapping it.
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.beads_reset);
        mediaPlayer.start();
    }

    @Override
    public void onUndoRequested() {
        releaseMediaPlayer();
        // Undo follows the same replace-then-play pattern with its own sound.
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.beads_undo);
        mediaPlayer.start();
    }

}
