/*
 * Counter is a RelativeLayout that inflates a prayer-bead counter and links a PrayerBeads view, a
 * BeadsPickerWidget, an editable title and a cancel button. Bead switches flow from PrayerBeads
 * through onBeadSwitched into notifyCounterChanged, which updates the picker text and the title
 * suffix and then informs the counter listener. Picker position changes go through
 * onPositionChanged, which saves the chosen bead set to AppPreferences and recolors and reloads
 * the beads. The cancel button toggles between clearing the count and restoring it, keeping the
 * cleared count in switchedBeadsCount. The fields title, countSuffix, cancelMode and
 * fromUserAction are shared state that these paths read and update in turn.
 */
package com.brarobex.view.widgets.counter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarobex.BeadsWidget;
import com.brarobex.R;

import app.prayer.schedule.ColorPalettes;
import dev.chrisbanes.insetter.Insetter;
import app.model.AlarmTheme;
import app.model.PurchaseState;
import app.prefs.AppPreferences;
import app.settings.AzanPreferences;
import app.ui.insets.InsetsUtils;

import java.util.Locale;

public class Counter extends RelativeLayout implements BeadsPickerWidget.OnBeadChangedListener, View.OnClickListener, View.OnLongClickListener, View.OnKeyListener {
    public static final String TAG = "Counter";
    PrayerBeads prayerBeads;
    BeadsPickerWidget beadsPickerWidget;
    ImageView beadSwipeIcon;
    TextView counterTitle;
    EditText titleEditText;
    FloatingActionButton cancelButton;
    ImageView hideTitleIcon;
    LinearLayout titleContainer;
    RelativeLayout beadsPickerContainer;
    /**
     * Palettes indexed by bead-set position; onPositionChanged and initViews read them with the
     * same index, so each must have an entry for every valid position.
     */
    private int[] beadColors;
    /**
     * Holds the Sahara dark palette; passed as the first argument of setBeadsColors for the Sahara
     * theme.
     */
    private int[] beadColorsLight;
    private int[] serenityColorsDark;
    private int[] serenityColorsLight;
    /**
     * Holds the Sahara light palette; passed as the second argument of setBeadsColors for the
     * Sahara theme.
     */
    private int[] intervalColorsDark;
    private OnCounterChangeListener counterListener;
    private OnIntervalSelectListener intervalListener;
    private OnCancelButtonClickListener cancelButtonListener;
    private OnChangeModeListener modeListener;
    /**
     * Set by toggleCancelMode and cleared by notifyCounterChanged, so only the first counter
     * change reported after a button press carries fromUser = true.
     */
    private boolean fromUserAction;
    /**
     * The action the next cancel-button press performs; RESET clears the count and UNDO restores
     * it.
     */
    private CancelButtonMode cancelMode;

    private AzanPreferences titleStore;

    private String title;
    /**
     * The icon the button currently shows; it stays null until the first setCancelButtonMode call,
     * which lets that call place a static icon instead of an animation.
     */
    private CancelButtonMode shownCancelMode;
    /**
     * The count saved by a clear, written back by the following undo.
     */
    private int switchedBeadsCount;
    private AlarmTheme currentTheme;
    private boolean resetPending;
    private OnPurchaseBeadsListener purchaseListener;
    /**
     * Million marker appended to the title, such as " (2M+)"; it is empty below one million and is
     * reused when an edited title is committed.
     */
    private String countSuffix;

    public Counter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void showCounterValue(int value) {
        beadsPickerWidget.setCurrentValue(formatCount(value));
    }

    /**
     * The picker shows only the last six digits of large counts, so the millions are shown here;
     * for example 2,345,678 gives 2 and the suffix " (2M+)".
     */
    private void updateTitleWithCount(int count) {
        int countInMillions = count / 1_000_000;
        if (count >= 1_000_000) {
            countSuffix = " (" + countInMillions + "M+)";
        } else {
            countSuffix = "";
        }
        String titleWithCount = title + countSuffix;
        counterTitle.setText(titleWithCount);
    }

    private String formatCount(int value) {
        return formatNumber(value);
    }

    /**
     * Counts below 10,000 are zero-padded to four digits (42 becomes "0042"), counts up to 999,999
     * are printed as they are, and larger counts keep only the remainder below a million. For
     * example 2,345,678 becomes "345678" and 1,000,042 becomes "0042", while updateTitleWithCount
     * shows the millions.
     */
    private String formatNumber(int value) {
        final String prefix;
        if (value < 1_000_000) {
            if (value < 10_000) {
                prefix = String.format(Locale.US, "%04d", value);
            } else {
                prefix = String.valueOf(value);
            }
        } else {
            value = value % 1_000_000;
            prefix = String.format(Locale.US, "%04d", value);
        }
        return prefix;

    }

    /**
     * The layout must be inflated before any findViewById call, and the palettes must be loaded
     * before the theme branch indexes them with the stored bead position.
     */
    private void initViews() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.partial_counter, this, true);
        prayerBeads = findViewById(R.id.prayer_beads);
        beadsPickerWidget = findViewById(R.id.beadsPickerWidget);
        beadSwipeIcon = findViewById(R.id.beadSwipeIcon);
        counterTitle = findViewById(R.id.tv_counter_title);
        titleEditText = findViewById(R.id.et_counter_title);
        cancelButton = findViewById(R.id.fabCancel);
        hideTitleIcon = findViewById(R.id.ivHideEtTitle);
        titleContainer = findViewById(R.id.llCounterTitleContainer);
        beadsPickerContainer = findViewById(R.id.rlBeadsPickerWithText);
        beadColors = ColorPalettes.beadColors(getContext());
        beadColorsLight = ColorPalettes.sahara_tasbihDarkColors(getContext());
        intervalColorsDark = ColorPalettes.saharaTasbihLightColors(getContext());
        serenityColorsDark = ColorPalettes.serenityTasbihDarkColors(getContext());
        serenityColorsLight = ColorPalettes.serenityTasbihLightColors(getContext());
        titleStore = new AzanPreferences(getContext());
        AppPreferences appPrefs = AppPreferences.instance;
        currentTheme = AppPreferences.instance.getAppTheme();
        if (currentTheme == AlarmTheme.DEFAULT) {
            prayerBeads.setBeadsColor(beadColors[appPrefs.getCurrentBeads()]);
            prayerBeads.setBeadsIntervalColor(ContextCompat.getColor(getContext(), R.color.purple));
        } else if (currentTheme == AlarmTheme.SAHARA) {
            // The Sahara theme gives bead set 1 its own small-circle color and every other set
            // white, the same rule onPositionChanged applies.
            if (appPrefs.getCurrentBeads() == 1) {
                prayerBeads.setSaharaLittleCircleColor(ContextCompat.getColor(getContext(), R.color.sahara_tasbih_little_circle));
            } else {
                prayerBeads.setSaharaLittleCircleColor(ContextCompat.getColor(getContext(), R.color.white));
            }
            prayerBeads.setBeadsColors(beadColorsLight[appPrefs.getCurrentBeads()], intervalColorsDark[appPrefs.getCurrentBeads()]);
            prayerBeads.setBeadsIntervalColors(ContextCompat.getColor(getContext(), R.color.sahara_tasbih_interval_dark), ContextCompat.getColor(getContext(), R.color.sahara_tasbih_interval_light));
        } else {
            prayerBeads.setBeadsColors(serenityColorsDark[appPrefs.getCurrentBeads()], serenityColorsLight[appPrefs.getCurrentBeads()]);
            // In the Serenity theme, bead set 0 uses the first pair of interval colors and all
            // other sets use the second pair.
            if (appPrefs.getCurrentBeads() == 0) {
                prayerBeads.setBeadsIntervalColors(ContextCompat.getColor(getContext(), R.color.serenity_tasbih_interval1_dark), ContextCompat.getColor(getContext(), R.color.serenity_tasbih_interval1_light));
            } else {
                prayerBeads.setBeadsIntervalColors(ContextCompat.getColor(getContext(), R.color.serenity_tasbih_interval2_dark), ContextCompat.getColor(getContext(), R.color.serenity_tasbih_interval2_light));
            }
        }
        setupBeadListeners();
        setupCancelButton();
        // Shows "0000" in the picker until a real count is reported.
        showCounterValue(0);
        setupBeadsPicker();
        setupSystemBars(getRootView());
    }

    /**
     * Places the picker container 8dp from the start edge, with a top margin supplied by the
     * picker and a bottom margin read from the tasbih_counter_margin_bottom attribute of AppTheme.
     * The title container is then made as wide as the picker text.
     */
    private void setupBeadsPicker() {
        beadsPickerWidget.setOnBeadPickerChangedListener(this);
        FrameLayout.LayoutParams beadsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(R.style.AppTheme, new int[]{R.attr.tasbih_counter_margin_bottom});
        int length_id = typedArray.getResourceId(0, 0);
        beadsParams.setMargins(
                (int) InsetsUtils.dpToPx(8f,
                        getContext()),
                beadsPickerWidget.getMarginTopForContainer(),
                0,
                (int) getResources().getDimension(length_id));
        beadsParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        findViewById(R.id.rlBeadsPickerWithText).setLayoutParams(beadsParams);
        titleContainer.getLayoutParams().width = beadsPickerWidget.getTextWidth();
        // Only the logical mode is set here; shownCancelMode stays null, so the next
        // setCancelButtonMode(RESET) shows the static clear icon without animating.
        cancelMode = CancelButtonMode.RESET;
        prayerBeads.setInterval(AppPreferences.instance.getSelectedAdhanIndex());
        loadTitle();
        updateSwipeIcon();
    }

    /**
     * Tints the button with the primary color in the default theme and the light text color in the
     * other themes; click sounds are turned off.
     */
    private void setupCancelButton() {
        if (AppPreferences.instance.getAppTheme() == AlarmTheme.DEFAULT) {
            cancelButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimary)));
        } else {
            cancelButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.textColorPrimaryLight)));
        }
        cancelButton.setOnClickListener(this::onCancelClicked);
        cancelButton.setSoundEffectsEnabled(false);
    }

    private void setupBeadListeners() {
        prayerBeads.setMarginHorizontal(
                getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        );
        prayerBeads.setOnClickListener(this::onBeadsClicked);
        prayerBeads.setOnBeadSwitchListener(this::onBeadSwitched);
        prayerBeads.setOnIntervalSelectListener(this::onIntervalSelected);
        // The mode listener is told when the beads enlarge and when they shrink back, and on
        // shrinking the picker container is hidden. onIntervalSelected makes it visible again.
        prayerBeads.setOnChangeModeListener(new PrayerBeads.ModeChangeListener() {
            @Override
            public void onEnlarged() {
                if (modeListener != null)
                    modeListener.onChangeModeStart();
            }

            @Override
            public void onReduced() {
                // The picker container is hidden only when a mode listener is registered.
                if (modeListener != null) {
                    modeListener.onChangeModeEnd();
                    beadsPickerContainer.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * The upward swipe hint is shown only in the Serenity theme.
     */
    private void updateSwipeIcon() {
        if (currentTheme == AlarmTheme.SERENITY) {
            Drawable icon = VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_up_serenity, null);
            beadSwipeIcon.setImageDrawable(icon);
            beadSwipeIcon.setVisibility(VISIBLE);
        } else {
            beadSwipeIcon.setVisibility(GONE);
        }
    }

    /**
     * Position 0 never needs a purchase, so the direct onPositionChanged call always applies bead
     * set 0, even if the picker does not send its own callback for setPosition.
     */
    private void resetPosition() {
        beadsPickerWidget.setPosition(0);
        resetPending = true;
        onPositionChanged(0);
    }

    private void onCancelClicked(View view) {
        toggleCancelMode();
    }

    /**
     * Picks the theme's drawables and then animates only real transitions. From UNDO to RESET it
     * plays the to-clear animation, from null to RESET it sets the static clear icon, and from
     * RESET to UNDO it plays the to-undo animation. RESET to RESET and null to UNDO change no icon
     * and only record the mode.
     */
    private void setCancelButtonMode(CancelButtonMode mode) {
        int toClear, toUndo, clear;
        if (currentTheme == AlarmTheme.DEFAULT) {
            toClear = R.drawable.anim_to_clear;
            toUndo = R.drawable.anim_to_undo;
            clear = R.drawable.ic_clear;

        } else if (currentTheme == AlarmTheme.SAHARA) {
            toClear = R.drawable.sahara_anim_to_clear;
            toUndo = R.drawable.sahara_anim_to_undo;
            clear = R.drawable.ic_clear_sahara;

        } else {
            toClear = R.drawable.serenity_anim_to_clear;
            toUndo = R.drawable.serenity_anim_to_undo;
            clear = R.drawable.ic_clear_serenity;
        }
        AnimatedVectorDrawableCompat animatedVectorDrawableCompat;
        VectorDrawableCompat clearDrawable;
        switch (mode) {
            case RESET:
                if (shownCancelMode != null && !shownCancelMode.equals(CancelButtonMode.RESET)) {
                    animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(getContext(), toClear);
                    cancelButton.setImageDrawable(animatedVectorDrawableCompat);
                    // AnimatedVectorDrawableCompat.create can return null, and then the button is
                    // left without an icon.
                    if (animatedVectorDrawableCompat != null)
                        animatedVectorDrawableCompat.start();
                } else if (shownCancelMode == null) {
                    clearDrawable = VectorDrawableCompat.create(getResources(), clear, null);
                    cancelButton.setImageDrawable(clearDrawable);
                }
                shownCancelMode = CancelButtonMode.RESET;
                break;
            case UNDO:
                if (shownCancelMode != null && !shownCancelMode.equals(CancelButtonMode.UNDO)) {
                    animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(getContext(), toUndo);
                    cancelButton.setImageDrawable(animatedVectorDrawableCompat);
                    if (animatedVectorDrawableCompat != null)
                        animatedVectorDrawableCompat.start();
                }
                shownCancelMode = CancelButtonMode.UNDO;
                break;
            default:
                throw new IllegalArgumentException("Unknown cancel button mode: " + mode);
        }
        cancelMode = mode;
    }

    /**
     * During construction this view has no parent yet, so getRootView returns this view and the
     * button is found in its own inflated layout. Insetter adds the navigation-bar inset to the
     * button's bottom margin.
     */
    private void setupSystemBars(final View fragmentRoot) {
        final View cancel = fragmentRoot.findViewById(R.id.fabCancel);

        Insetter.builder()
                .marginBottom(WindowInsetsCompat.Type.navigationBars(), false)
                .applyToView(cancel);
    }

    /**
     * getHandler returns null while the view is detached, so this must be called only while the
     * view is attached; the reset runs 300 ms later.
     */
    public void resetPositionDelayed() {
        getHandler().postDelayed(this::resetPosition, 300);
    }

    private void onBeadsClicked(View view) {
        prayerBeads.switchBeads();
    }

    /**
     * Nothing happens unless an interval listener is set. The interval is saved as the prayer
     * offset, the picker container, hide-title icon and cancel button are raised above the beads,
     * and then the listener is notified and the picker is shown again.
     */
    private void onIntervalSelected(int interval) {
        if (intervalListener != null) {
            findViewById(R.id.rlBeadsPickerWithText).bringToFront();
            AppPreferences.instance.setPrayerOffset(interval);
            hideTitleIcon.bringToFront();
            findViewById(R.id.rlBeadsPickerWithText).bringToFront();
            cancelButton.bringToFront();
            intervalListener.onIntervalSelected(interval);
            beadsPickerContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Any new bead switch brings the button back to RESET, so a cleared count can no longer be
     * restored once counting resumes.
     */
    private void onBeadSwitched(int counterValue, boolean isSoundEnabled) {
        setCancelButtonMode(CancelButtonMode.RESET);
        notifyCounterChanged(counterValue, isSoundEnabled);
    }

    /**
     * For example, with 33 beads counted, a first press saves 33, sets the beads to 0 and shows
     * UNDO; a second press writes 33 back and shows RESET.
     */
    private void toggleCancelMode() {
        fromUserAction = true;
        switch (cancelMode) {
            case RESET:
                switchedBeadsCount = prayerBeads.getSwitchedBeadsCount();
                prayerBeads.setSwitchedBeadsCount(0);
                setCancelButtonMode(CancelButtonMode.UNDO);
                if (cancelButtonListener != null)
                    cancelButtonListener.onClearRequested();
                break;
            case UNDO:
                prayerBeads.setSwitchedBeadsCount(switchedBeadsCount);
                setCancelButtonMode(CancelButtonMode.RESET);
                if (cancelButtonListener != null)
                    cancelButtonListener.onUndoRequested();
                break;
            default:
                break;
        }
    }

    /**
     * The picker text and title are updated before the listener runs, and the picker position
     * reported is the one current at that moment.
     */
    private void notifyCounterChanged(int value, boolean isSoundEnabled) {
        showCounterValue(value);
        updateTitleWithCount(value);

        if (counterListener != null)
            counterListener.onCounterChanged(value,
                    beadsPickerWidget.getPosition(),
                    isSoundEnabled,
                    fromUserAction);

        if (fromUserAction)
            fromUserAction = false;
    }

    /**
     * Shows the counts of the current bead set and the next two, wrapping over five sets; position
     * 3 shows sets 3, 4 and 0, and position 4 shows sets 4, 0 and 1.
     */
    private void updateBeadLabels(int position) {
        AppPreferences preferences = AppPreferences.instance;
        beadsPickerWidget.setValues(formatCount(preferences.countBeads(position)),
                formatCount(preferences.countBeads((position + 1) % 5)),
                formatCount(preferences.countBeads((position + 2) % 5)));
    }

    @Override
    public void onBeadTap() {
        // Taps are ignored while the picker is scrolling, so a drag cannot also count a bead.
        if (beadsPickerWidget.scrolling)
            return;
        prayerBeads.switchBeads();
    }

    @Override
    public void onPositionChanged(int position) {
        // Positions outside the palette range are ignored.
        if (position < 0 || position >= beadColors.length) {
            return;
        }
        // Any position other than 0 needs the fifth purchase state to be PURCHASED; otherwise the
        // purchase listener is called with no null check, so it must be registered before the
        // picker can move. Nothing else changes in that case.
        if (position != 0 && AppPreferences.instance.getPurchaseState5() != PurchaseState.PURCHASED) {
            purchaseListener.onPurchaseBeadsRequested();
        } else {
            Log.i(TAG, " current position : " + position);
            final AppPreferences appPrefs = AppPreferences.instance;
            // The new position is saved first, and the later calls that read getCurrentBeads
            // depend on it.
            appPrefs.setCurrentBeads(position);
            int value = appPrefs.countBeads(position);
            if (currentTheme == AlarmTheme.DEFAULT) {
                prayerBeads.setBeadsColor(beadColors[position]);
            } else if (currentTheme == AlarmTheme.SAHARA) {
                if (position != 1) {
                    prayerBeads.setSaharaLittleCircleColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    prayerBeads.setSaharaLittleCircleColor(ContextCompat.getColor(getContext(), R.color.sahara_tasbih_little_circle));
                }
                prayerBeads.setBeadsColors(beadColorsLight[position], intervalColorsDark[position]);
            } else {
                prayerBeads.setBeadsColors(serenityColorsDark[position], serenityColorsLight[position]);
                if (position == 0) {
                    prayerBeads.setBeadsIntervalColors(ContextCompat.getColor(getContext(), R.color.serenity_tasbih_interval1_dark), ContextCompat.getColor(getContext(), R.color.serenity_tasbih_interval1_light));
                } else {
                    prayerBeads.setBeadsIntervalColors(ContextCompat.getColor(getContext(), R.color.serenity_tasbih_interval2_dark), ContextCompat.getColor(getContext(), R.color.serenity_tasbih_interval2_light));
                }
            }

            prayerBeads.setSwitchedBeadsNum(value);
            prayerBeads.setInterval(appPrefs.readBeadsInterval(position));
            prayerBeads.invalidate();
            // The stored title is loaded without a suffix; updateTitleWithCount below adds the
            // million marker for this set's count.
            title = titleStore.getBeadTitle(appPrefs.getCurrentBeads());
            setCancelButtonMode(CancelButtonMode.RESET);
            updateBeadLabels(position);
            updateTitleWithCount(appPrefs.countBeads(position));
            // Home-screen bead widgets are refreshed so they show the newly selected set.
            BeadsWidget.Companion.updateWidgets(getContext());
        }
    }

    public int getBeadsPickerPosition() {
        return beadsPickerWidget.getPosition();
    }

    public BeadsPickerWidget getBeadsPickerWidget() {
        return beadsPickerWidget;
    }

    public PrayerBeads getPrayerBeads() {
        return prayerBeads;
    }

    public TextView getTvCounterTitle() {
        return counterTitle;
    }


    /**
     * Shows the saved title for the current bead set without the count suffix. Selecting the
     * TextView lets a marquee-ellipsized title scroll. It also registers the long-press editor,
     * the close icon and the Enter-key handler.
     */
    public void loadTitle() {

        title = titleStore.getBeadTitle(AppPreferences.instance.getCurrentBeads());
        counterTitle.setText(title);
        counterTitle.setSelected(true);
        counterTitle.setOnLongClickListener(this);
        hideTitleIcon.setOnClickListener(this);
        titleEditText.setOnKeyListener(this);
    }

    @Override
    public void onClick(View view) {
        // Commits the title edit when the close icon or the edit field is clicked. The editor is
        // hidden, the keyboard dismissed and the plain title shown again.
        if (view.getId() == R.id.ivHideEtTitle || view.getId() == R.id.et_counter_title) {
            titleEditText.setVisibility(GONE);
            titleEditText.clearFocus();
            InsetsUtils.hideKeyboard(this);

            counterTitle.setVisibility(VISIBLE);
            counterTitle.setSelected(true);
            // A blank entry falls back to the default tasbih name followed by the one-based bead
            // number, so the set at position 2 is named with 3.
            if (titleEditText.getText().toString().trim().length() == 0) {
                title = getContext().getString(R.string.tasbih) + " " + (AppPreferences.instance.getCurrentBeads() + 1);
                String titleWithCount = title + countSuffix;
                counterTitle.setText(titleWithCount);
            } else {
                title = titleEditText.getText().toString();
                String titleWithCount = title + countSuffix;
                counterTitle.setText(titleWithCount);
            }
            counterTitle.setPaintFlags(counterTitle.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            // Only the title without the suffix is stored, under the current bead-set index.
            titleStore.setBeadTitle(AppPreferences.instance.getCurrentBeads(), title);
            hideTitleIcon.setVisibility(GONE);
        }
        if (view.getId() == R.id.tv_counter_title) {
            showBeads();
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Enter pressed in the title field commits the edit through onClick and is consumed; all
        // other keys return false and go on to normal handling.
        if (view.getId() == R.id.et_counter_title) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        onClick(titleEditText);
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onLongClick(View view) {
        // Swaps the title for an empty edit field with a default-name hint, opens the keyboard and
        // shows the close icon. The method returns true for any view, so every long press it
        // receives is consumed.
        if (view.getId() == R.id.tv_counter_title) {
            counterTitle.setSelected(false);
            counterTitle.setVisibility(GONE);
            titleEditText.setText("");
            titleEditText.setHint(getContext().getString(R.string.tasbih) + " " + (beadsPickerWidget.getPosition() + 1));
            titleEditText.setVisibility(VISIBLE);
            titleEditText.requestFocus();
            InsetsUtils.showKeyboard(getContext(), titleEditText);
            hideTitleIcon.setVisibility(VISIBLE);
            titleEditText.bringToFront();
        }
        return true;
    }


    /**
     * Sets the switched-bead count directly on PrayerBeads; any callback that follows comes from
     * PrayerBeads itself.
     */
    public void setCounter(int value) {
        prayerBeads.setSwitchedBeadsCount(value);
    }

    /**
     * Sets the displayed text only and leaves the title field unchanged, so the next
     * updateTitleWithCount or onPositionChanged replaces it.
     */
    public void setCurrentTitle(String title) {
        counterTitle.setText(title);
    }

    public void setInterval(int value) {
        prayerBeads.setInterval(value);
    }

    public void setOnCancelButtonClickListener(OnCancelButtonClickListener cancelListener) {
        cancelButtonListener = cancelListener;
    }

    public void setOnChangeModeListener(OnChangeModeListener listener) {

        modeListener = listener;
    }

    public void setOnCounterChangeListener(OnCounterChangeListener listener) {
        counterListener = listener;
    }

    public void setOnIntervalSelectListener(OnIntervalSelectListener listener) {
        intervalListener = listener;
    }

    public void setOnPurchaseBeadsListener(OnPurchaseBeadsListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    /**
     * Advances the beads by one, the same as clicking them.
     */
    public void showBeads() {
        prayerBeads.switchBeads();
    }

    /**
     * RESET means the button will clear the count next, and UNDO means it will restore the cleared
     * count.
     */
    private enum CancelButtonMode {
        RESET, UNDO
    }

    public interface OnCancelButtonClickListener {

        /**
         * Is called after the count has been set to zero and the button has switched to UNDO.
         */
        void onClearRequested();

        /**
         * Is called when the cancel button restores the count that was cleared before.
         */
        void onUndoRequested();

    }

    public interface OnChangeModeListener {

        /**
         * Is called when the beads enlarge; onChangeModeEnd follows when they shrink back.
         */
        void onChangeModeStart();

        void onChangeModeEnd();
    }

    public interface OnCounterChangeListener {

        /**
         * Is called when beads counter value has been changed.
         *
         * @param counterValue    the beads counter value
         * @param currentPosition current position of the beads picker
         * @param notify          flag passed on from the bead switch
         * @param fromUser        if the change followed a cancel button press
         */
        void onCounterChanged(int counterValue, int currentPosition, boolean notify, boolean fromUser);
    }

    public interface OnIntervalSelectListener {

        /**
         * Receives the interval after it has been saved as the prayer offset.
         */
        void onIntervalSelected(int newInterval);
    }

    public interface OnPurchaseBeadsListener {
        /**
         * Is called when a bead set other than the first is chosen without the required purchase.
         */
        void onPurchaseBeadsRequested();
    }

}
