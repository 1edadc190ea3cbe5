/*
 * Compound view that shows a string of prayer beads, a picker of per-bead counters with
 * zero-padded values, an editable title and a reset/undo button. Construction inflates the layout,
 * binds the child views, then wires the beads, the cancel button and the picker. All of these read
 * and write per-bead count, interval, title and purchase state through one shared SettingsManager.
 * Bead switches flow from the beads view through onBeadSwitch and setCounter into the picker text
 * and the counter listener. Picker moves arrive in onBeadCounterChange, which stores the picker's
 * value under the preceding position and loads the new bead. Outside code reacts through the five
 * listener interfaces registered by the public setters.
 */
package com.brarobex.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarobex.R;
import com.brarobex.SettingsManager;
import com.brarobex.purchase.BeadsSeller;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.utils.BeadsUtils;

import java.util.Locale;

public class Counter extends RelativeLayout implements BeadsPickerWidget.OnBeadPickerChangedListener,
        View.OnClickListener, View.OnLongClickListener, View.OnKeyListener {

    /**
     * Zero-pads counts to at least four digits, e.g. 7 becomes "0007"; used for the picker's
     * current value and for its neighbouring values.
     */
    public static final String COUNTER_FORMAT = "%04d";
    @BindView(R.id.beadsPickerWidget)
    BeadsPickerWidget beadsPicker;

    private BeadsSeller seller;

    @BindView(R.id.prayer_beads)
    PrayerBeads prayerBeads;

    @BindView(R.id.iv_btn_cancel)
    ImageView cancelImageView;

    @BindView(R.id.tv_counter_title)
    TextView counterTitleTextView;

    @BindView(R.id.et_counter_title)
    EditText counterTitleEditText;

    @BindView(R.id.ivHideEtTitle)
    ImageView ivHideEtTitle;

    @BindView(R.id.llCounterTitleContainer)
    LinearLayout llCounterTitleContainer;

    /**
     * One-shot flag: cancelPurchase sets it so the next onBeadCounterChange skips the purchase
     * prompt, and that method clears it again at its end.
     */
    private boolean purchaseModeChecked;

    /**
     * Count held by a reset so that the following undo can restore it.
     */
    private int lastSavedCounterValue;

    /**
     * Decides what the next cancel click does; setCancelButtonMode keeps it in step with the
     * button's icon.
     */
    private CancelButtonMode cancelButtonMode;

    private OnCounterChangeListener onCounterChangeListener;
    private OnIntervalSelectListener onIntervalSelectListener;
    private OnCancelButtonClickListener onCancelButtonClickListener;
    private OnChangeModeListener onChangeModeListener;
    private OnPurchaseBeadsListener onPurchaseBeadsListener;

    /**
     * True from a cancel-button click until the next private setCounter call, which passes it to
     * the counter listener and then clears it.
     */
    private boolean cancelButtonSource;

    /**
     * Colors indexed by bead position; onBeadCounterChange ignores positions outside this array.
     */
    private int[] beadColors;

    private SettingsManager settingsManager;

    public Counter(Context context) {
        super(context);
        init();
    }

    public Counter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Binding must come first because every later step uses the injected child views. The current
     * bead's color is looked up by its stored index, which must lie within beadColors. The picker
     * shows "0000" before initBeadPicker loads the stored interval and title.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.partial_counter, this, true);
        ButterKnife.bind(this, this);
        beadColors = BeadsUtils.getBeadColors(getContext());
        settingsManager = new SettingsManager(getContext());
        prayerBeads.setBeadsColor(beadColors[settingsManager.getCurrentBead()]);

        initPrayerBeads();
        initCancelButton();
        updateCounter(0);
        initBeadPicker();
    }

    private void initCancelButton() {
        cancelImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelButtonClick();
            }
        });
        cancelImageView.setSoundEffectsEnabled(false);
    }

    private void initPrayerBeads() {
        prayerBeads.setMarginHorizontal(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));
        prayerBeads.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                prayerBeads.switchBead();
            }
        });
        prayerBeads.setOnBeadSwitchListener(new PrayerBeads.OnBeadSwitchListener() {
            @Override
            public void onBeadSwitch(int currentBead, boolean intervalBead) {
                Counter.this.onBeadSwitch(currentBead, intervalBead);
            }
        });

        prayerBeads.setOnIntervalSelectListener(new PrayerBeads.OnIntervalSelectListener() {
            @Override
            public void onIntervalSelect(int interval) {
                // The interval is stored and the views restacked only when a listener is
                // registered.
                if (onIntervalSelectListener != null) {
                    // The order of bringToFront calls sets the stacking: picker container, hide
                    // icon, picker container again, and finally the cancel button, which ends up
                    // on top.
                    findViewById(R.id.rlBeadsPickerWithText).bringToFront();
                    settingsManager.setBeadInterval(settingsManager.getCurrentBead(), interval);
                    ivHideEtTitle.bringToFront();
                    findViewById(R.id.rlBeadsPickerWithText).bringToFront();
                    cancelImageView.bringToFront();
                    onIntervalSelectListener.onIntervalSelect(interval);
                }
            }
        });

        prayerBeads.setOnChangeModeListener(new PrayerBeads.OnChangeModeListener() {
            @Override
            public void onSelectIntervalModeSet() {
                if (onChangeModeListener != null) onChangeModeListener.onSelectIntervalModeSet();
            }

            @Override
            public void onDefaultModeSet() {
                if (onChangeModeListener != null) onChangeModeListener.onDefaultModeSet();
            }
        });
    }

    /**
     * Public way to advance one bead, the same action as tapping the beads view.
     */
    public void switchBead() {
        prayerBeads.switchBead();
    }

    private void initBeadPicker() {
        beadsPicker.setOnBeadPickerChangedListener(this);

        final FrameLayout.LayoutParams beadsPickerContainerParams =
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Left margin is a fixed 8dp converted to pixels; the top margin is taken from the picker
        // itself.
        beadsPickerContainerParams.setMargins((int) AndroidUtils.convertDpToPixel(8.0F, getContext()),
                beadsPicker.getMarginTopForContainer(), 0, 0);

        beadsPickerContainerParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        findViewById(R.id.rlBeadsPickerWithText).setLayoutParams(beadsPickerContainerParams);

        // The title row is made exactly as wide as the picker's text.
        llCounterTitleContainer.getLayoutParams().width = beadsPicker.getTextWidth();

        // Starts in reset mode, so the first cancel click zeroes the count.
        cancelButtonMode = CancelButtonMode.RESET;

        prayerBeads.setInterval(settingsManager.getBeadInterval(settingsManager.getCurrentBead()));

        initCounterTitle();
    }

    /**
     * Title editing is enabled only when beads are bought; otherwise the stored title is replaced
     * with the counter string followed by " 1".
     */
    public void initCounterTitle() {
        counterTitleTextView.setText(settingsManager.getBeadTitle(settingsManager.getCurrentBead()));
        counterTitleTextView.setSelected(true);

        if (settingsManager.isBeadsBought()) {
            counterTitleTextView.setOnLongClickListener(this);
            ivHideEtTitle.setOnClickListener(this);
            counterTitleEditText.setOnKeyListener(this);
        } else {
            counterTitleTextView.setText(getContext().getString(R.string.counter) + " 1");
        }
    }

    /**
     * Handles the hide icon, and the title field when onKey forwards Enter, by committing the
     * edit: the field is hidden, the keyboard closed and the label shown again. An empty entry
     * falls back to the counter string plus the current bead index plus one, e.g. current bead 2
     * gives the counter string followed by " 3". The result is saved as that bead's title.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivHideEtTitle || v.getId() == R.id.et_counter_title) {
            counterTitleEditText.setVisibility(View.GONE);
            counterTitleEditText.clearFocus();
            AndroidUtils.hideKeyboard(this);
            counterTitleTextView.setVisibility(View.VISIBLE);
            counterTitleTextView.setSelected(true);
            if (counterTitleEditText.getText().length() == 0) {
                counterTitleTextView.setText(getContext().getString(R.string.counter) + " " + (settingsManager.getCurrentBead()+1));
            } else {
                counterTitleTextView.setText(counterTitleEditText.getText().toString());
            }
            // AND with the complement clears only the underline bit and leaves the other paint
            // flags as they were.
            counterTitleTextView.setPaintFlags(counterTitleTextView.getPaintFlags() &
                    (~Paint.UNDERLINE_TEXT_FLAG));

            settingsManager.setBeadTitle(settingsManager.getCurrentBead(), counterTitleTextView.getText().toString());
            ivHideEtTitle.setVisibility(View.GONE);
        }
    }

    /**
     * A long press on the title swaps the label for an empty edit field with the default title as
     * its hint, opens the keyboard and shows the hide icon. The hint number is the picker position
     * plus one. Returning true marks the long press as consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.tv_counter_title) {
            counterTitleTextView.setSelected(false);
            counterTitleTextView.setVisibility(View.GONE);
            counterTitleEditText.setText("");
            counterTitleEditText.setHint(getContext().getString(R.string.counter) + " "+ (beadsPicker.getPosition()+1));
            counterTitleEditText.setVisibility(View.VISIBLE);
            counterTitleEditText.requestFocus();
            AndroidUtils.showKeyboardForEditText(getContext(), counterTitleEditText);
            ivHideEtTitle.setVisibility(View.VISIBLE);
            counterTitleEditText.bringToFront();
        }
        return true;
    }

    /**
     * Enter pressed down in the title field commits it the same way as the hide icon; other keys
     * return false so typing reaches the field normally.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (v.getId() == R.id.et_counter_title && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            onClick(counterTitleEditText);
            return true;
        }
        return false;
    }

    /**
     * The picker moved to a new bead: that bead's color, count and interval are loaded into the
     * beads view and it becomes the current bead.
     */
    @Override
    public void onBeadCounterChange(int position) {
        if (position >=0 && position < beadColors.length) {
            Log.d("PICKER", "current position : " + position);
            int beadsCount = settingsManager.getBeadCount(position);
            prayerBeads.setBeadsColor(beadColors[position]);
            prayerBeads.setSwitchedBeadsNum(beadsCount);
            prayerBeads.setInterval(settingsManager.getBeadInterval(position));
            prayerBeads.invalidate();

            settingsManager.setCurrentBead(position);
            // The picker's value text is parsed, e.g. "0012" gives 12, and stored under the
            // preceding position, wrapping to 4 when position is 0, which assumes five beads.
            settingsManager.setBeadCount((position - 1) < 0? 4: position - 1,
                    Integer.parseInt(beadsPicker.getCurrentValue()));

            setCancelButtonMode(CancelButtonMode.RESET);
            String currentTitle = settingsManager.getBeadTitle(position);
            // A title equal to the plain counter string gets the bead number appended, e.g.
            // position 1 shows the counter string followed by " 2".
            if (currentTitle.equals(getContext().getString(R.string.counter))) {
                counterTitleTextView.setText(currentTitle + " " + (position+1));
            } else {
                counterTitleTextView.setText(currentTitle);
            }
            updateBeadsPickerDisplayedValues(position);

            // Skipped once after cancelPurchase, so stepping back to the previous bead does not
            // prompt for purchase again.
            if (!purchaseModeChecked) {
                checkIsPurchasedBeads();
            }

            purchaseModeChecked = false;
        }
    }

    @Override
    public void onSwitchBead() {
        prayerBeads.switchBead();
    }

    /**
     * Fills the picker with this bead's count and the next two, wrapping modulo 5: position 4
     * shows the counts of beads 4, 0 and 1.
     */
    private void updateBeadsPickerDisplayedValues(int position) {
        final String current = getFormattedCount(settingsManager.getBeadCount(position));
        final String next = getFormattedCount(settingsManager.getBeadCount((position + 1) % 5));
        final String afterNext = getFormattedCount(settingsManager.getBeadCount((position + 2) % 5));

        beadsPicker.setValues(current, next, afterNext);
    }

    /**
     * The purchase listener is called directly, so it must be registered before the picker can
     * change beads while beads are not bought.
     */
    private void checkIsPurchasedBeads() {
        if (!settingsManager.isBeadsBought()) {
            onPurchaseBeadsListener.onPurchase();
        }
    }

    /**
     * Marks beads as not bought and steps the picker back one bead, with 0 wrapping to 4, then
     * reloads that bead without prompting for purchase.
     */
    public void cancelPurchase() {
        settingsManager.setBeadsBought(false);
        int curPosition = beadsPicker.getPosition();
        int beadPosition = ((curPosition - 1) < 0) ? 4 : curPosition - 1;
        beadsPicker.setPosition(beadPosition);
        purchaseModeChecked = true;
        onBeadCounterChange(beadPosition);
    }

    private String getFormattedCount(int count) {
        // Locale.US keeps the digits ASCII, so the picker value can be read back with
        // Integer.parseInt.
        return String.format(Locale.US, COUNTER_FORMAT, count);
    }

    /**
     * Any bead switch returns the cancel button to reset, so a pending undo is dropped once the
     * count moves on.
     */
    private void onBeadSwitch(int currentBead, boolean intervalBead) {
        setCancelButtonMode(CancelButtonMode.RESET);
        setCounter(currentBead, intervalBead);
    }

    /**
     * Shows the value in the picker and reports it with the picker position; cancelButtonSource is
     * then cleared so only the first change after a cancel click is flagged.
     */
    private void setCounter(int counterValue, boolean intervalBead) {
        updateCounter(counterValue);
        if (onCounterChangeListener != null)
            onCounterChangeListener.onCounterChange(counterValue, beadsPicker.getPosition(),
                    intervalBead, cancelButtonSource);
        if (cancelButtonSource) cancelButtonSource = false;
    }

    /**
     * Icon and stored mode change together, so onCancelButtonClick always acts on what the button
     * shows.
     */
    private void setCancelButtonMode(CancelButtonMode cancelButtonMode) {
        switch (cancelButtonMode) {
            case RESET:
                cancelImageView.setImageResource(R.drawable.reset);
                break;
            case UNDO:
                cancelImageView.setImageResource(R.drawable.undo);
                break;
            default:
                throw new IllegalArgumentException("Unknown cancel button mode: " + cancelButtonMode);
        }
        this.cancelButtonMode = cancelButtonMode;

    }

    /**
     * The flag is set first so a counter change reported while it is set is marked as coming from
     * the cancel button. Reset saves the count and zeroes it, undo restores the saved count, and
     * each flips the mode to the other.
     */
    private void onCancelButtonClick() {

        cancelButtonSource = true;

        switch (cancelButtonMode) {
            case RESET:
                lastSavedCounterValue = prayerBeads.getSwitchedBeadsCount();
                prayerBeads.setSwitchedBeadsCount(0);
                setCancelButtonMode(CancelButtonMode.UNDO);
                if (onCancelButtonClickListener != null) onCancelButtonClickListener.onResetClick();
                break;
            case UNDO:
                prayerBeads.setSwitchedBeadsCount(lastSavedCounterValue);
                setCancelButtonMode(CancelButtonMode.RESET);
                if (onCancelButtonClickListener != null) onCancelButtonClickListener.onUndoClick();
                break;
        }
    }

    /**
     * Writes only the picker text; the beads view's own count is left unchanged.
     */
    private void updateCounter(int value) {
        beadsPicker.setCurrentValue(String.format(Locale.US, COUNTER_FORMAT, value));
    }

    /**
     * Sets the count on the beads view, not the picker text.
     */
    public void setCounter(int value) {
        prayerBeads.setSwitchedBeadsCount(value);
    }

    public void setCurrentTitle(String text) {
        counterTitleTextView.setText(text);
    }

    public void setInterval(int value) {
        prayerBeads.setInterval(value);
    }

    public void setOnCounterChangeListener(OnCounterChangeListener onCounterChangeListener) {
        this.onCounterChangeListener = onCounterChangeListener;
    }

    public void setOnIntervalSelectListener(OnIntervalSelectListener onIntervalSelectListener) {
        this.onIntervalSelectListener = onIntervalSelectListener;
    }

    public void setOnCancelButtonClickListener(OnCancelButtonClickListener onCancelButtonClickListener) {
        this.onCancelButtonClickListener = onCancelButtonClickListener;
    }

    public void setOnChangeModeListener(OnChangeModeListener onChangeModeListener) {
        this.onChangeModeListener = onChangeModeListener;
    }

    public void setOnPurchaseBeadsListener(OnPurchaseBeadsListener onPurchaseBeadsListener) {
        this.onPurchaseBeadsListener = onPurchaseBeadsListener;
    }

    /**
     * beadNumber is the picker position, changedByPB carries the interval-bead flag from the bead
     * switch, and changedCancel is true when the change follows a cancel click.
     */
    public interface OnCounterChangeListener {
        void onCounterChange(int currentCounter, int beadNumber, boolean changedByPB,
                             boolean changedCancel);
    }

    public interface OnIntervalSelectListener {
        void onIntervalSelect(int interval);
    }

    public interface OnCancelButtonClickListener {
        void onResetClick();

        void onUndoClick();
    }

    public interface OnChangeModeListener {
        void onSelectIntervalModeSet();

        void onDefaultModeSet();
    }

    public interface OnPurchaseBeadsListener {
        void onPurchase();
    }

    /**
     * The two states of the cancel button, flipped by each click.
     */
    private enum CancelButtonMode {RESET, UNDO}
}
