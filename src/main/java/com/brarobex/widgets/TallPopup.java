/*
 * Shows three buttons for choosing the azan sound and stores the choice in SettingsManager.
 * Holding button 1 or 2 previews its built-in sound; a press under 300 ms counts as a click, which
 * highlights that button, saves azan index 1 or 2 and closes the popup. The third button opens
 * FileChooserActivity with a callback that saves the chosen file path and azan index 0. Each
 * button's highlight is a saved background mode that loadBackgroundModeFab restores and
 * changeBackground toggles.
 */
package com.brarobex.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.brarobex.R;
import com.brarobex.SettingsManager;
import com.brarobex.ui.activity.FileChooserActivity;
import com.brarobex.view.widgets.timeshade.PathCallback;

import java.io.File;

/**
 *  Popup for choosing the azan sound
 */
public class TallPopup extends PopupWidget implements View.OnTouchListener {

    private final static String TAG = TallPopup.class.getSimpleName();

    /**
     * Indexed by the azan index from onTouch; slot 0 is not a resource, as index 0 means the
     * custom file.
     */
    private int azansRaws[] = {-1, R.raw.azan, R.raw.azan2};
    MediaPlayer mediaPlayer;

    @Override
    public int getLayoutResource() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? R.layout.popup_tall_compat : R.layout.popup_tall;
    }

    public TallPopup(Context context) {
        super(context);
        setupWidget(context);
    }

    public TallPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWidget(context);
    }

    public TallPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWidget(context);
    }

    private FloatingActionButton fab1, fab2, fabEllipsis;
    View place;
    SettingsManager sm;

    public void setupWidget(final Context context) {
        View root = getRootView();
        sm = new SettingsManager(getContext());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(params);
        fab1 = (FloatingActionButton) root.findViewById(R.id.fab1);
        fab2 = (FloatingActionButton) root.findViewById(R.id.fab2);
        fabEllipsis = (FloatingActionButton) root.findViewById(R.id.fab3);

        loadBackgroundModeFab();

        fab1.setOnTouchListener(this);
        fab1.setOnClickListener(view -> {
            // Clicks on buttons 1 and 2 arrive only through performClick in onTouch, since that
            // listener consumes every touch.
            changeBackground(0);
            sm.setNamazAzanIndex(1);
            hideAndDestroy();
        });
        fab2.setOnTouchListener(this);
        fab2.setOnClickListener(view -> {
            changeBackground(1);
            sm.setNamazAzanIndex(2);
            hideAndDestroy();
        });

        fabEllipsis.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), FileChooserActivity.class);
            getContext().startActivity(intent);
            // A null file means nothing was chosen; the popup closes either way.
            PathCallback pathCallback = file -> {
                if (file != null) {
                    Log.d(TAG, "sendFile: file " + file.getAbsolutePath());
                    sm.setPathToCustomAzan(file.getAbsolutePath());
                    sm.setNamazAzanIndex(0);
                    changeBackground(2);
                }

                hideAndDestroy();
            };
            FileChooserActivity.setCallback(pathCallback);

        });
    }

    private void loadBackgroundModeFab() {
        FloatingActionButton fabs[] = new FloatingActionButton[]{fab1, fab2, fabEllipsis};
        // The first three entries are normal icons and the next three their white variants, so
        // button i uses icons[i] or icons[3 + i].
        int[] icons = new int[]{R.drawable.ic_number_1, R.drawable.ic_number_2, R.drawable.ic_elipsis,
                R.drawable.ic_number1_white, R.drawable.ic_number2_white, R.drawable.ic_elipsis_white};
        for (int i = 0; i < fabs.length; i++) {
            // Mode 0 draws a white button with the normal icon; any other mode draws dark blue
            // with the white icon.
            int nowMode = sm.getBackgroundModeFABs(i);
            if (nowMode == 0) {
                fabs[i].setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
                fabs[i].setImageResource(icons[i]);
            } else {
                fabs[i].setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.darkBlue)));
                fabs[i].setImageResource(icons[fabs.length + i]);
            }
        }
    }

    /**
     * Toggles the tapped button and resets every other button to mode 0, so at most one stays
     * highlighted. Example: saved modes [0, 1, 0] and index 0 give nowMode 0, so button 1 turns
     * dark blue, buttons 2 and 3 are saved as 0 and drawn white, and modes end as [1, 0, 0].
     * Tapping a highlighted button again turns it plain.
     */
    private void changeBackground(int index) {
        int nowMode = sm.getBackgroundModeFABs(index);
        FloatingActionButton fabs[] = new FloatingActionButton[]{fab1, fab2, fabEllipsis};
        int[] icons = new int[]{R.drawable.ic_number_1, R.drawable.ic_number_2, R.drawable.ic_elipsis,
                R.drawable.ic_number1_white, R.drawable.ic_number2_white, R.drawable.ic_elipsis_white};

        for (int i = 0; i < fabs.length; i++) {
            if (i == index) {
                if (nowMode == 0) {
                    fabs[index].setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.darkBlue)));
                    fabs[index].setImageResource(icons[fabs.length + index]);
                } else {
                    fabs[i].setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
                    fabs[i].setImageResource(icons[i]);
                }
            } else {
                sm.setBackgroundModeFABs(i, 0);
                fabs[i].setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
                fabs[i].setImageResource(icons[i]);
            }
        }
        // The flipped mode is saved only after the loop has drawn from the old value.
        if (nowMode == 0) {
            nowMode = 1;
        } else {
            nowMode = 0;
        }
        sm.setBackgroundModeFABs(index, nowMode);
    }

    /**
     * Press start and end times in milliseconds; timeDown is 0 while no press is open.
     */
    long timeDown = 0;
    long timeUp = 0;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        // Only fab1 and fab2 get this listener, so azanIndex is 1 or 2 when it indexes azansRaws.
        int azanIndex = -1;
        if (view.getId() == R.id.fab1) {
            azanIndex = 1;
        } else if (view.getId() == R.id.fab2) {
            azanIndex = 2;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouch: DOWN");
                // A second DOWN before UP keeps the earlier start time.
                if (timeDown == 0)
                    timeDown = System.currentTimeMillis();
                timeUp = 0;
                Log.d(TAG, "onTouch: play azan[" + azanIndex + "]");
                // Releases any earlier preview so one player exists at a time.
                if (mediaPlayer != null)
                    mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(getContext(), azansRaws[azanIndex]);
                mediaPlayer.start();
                break;

            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouch: UP");
                timeUp = System.currentTimeMillis();
                Log.d(TAG, "onTouch: stop azan[" + azanIndex + "]");
                // Stops and frees the preview so it plays only while the finger is down.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying())
                        mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // a short tap counts as a click
                if (timeUp - timeDown < 300) {
                    // Returning true consumes the touch, so the view's own click detection never
                    // runs. Example: DOWN at 1000 ms and UP at 1250 ms give 250 < 300, so the
                    // click handler runs; a two-second hold only previews.
                    view.performClick();
                }
                // Cleared so the next DOWN records a fresh start.
                timeDown = 0;
                break;
        }
        return true;
    }


    @Override
    public void setLayoutView(View layout) {
        place = layout;
    }

    @Override
    public void setPositionAndShow(Rect rect, View anchor) {
        AlarmWidget anchorAlarm = (AlarmWidget) anchor;
        // Only state 3 shows this popup, with its left edge half the anchor width left of
        // rect.right and its bottom icRadius above rect.top; other states close it.
        if (anchorAlarm.getNowState() == 3) {
            setX(rect.right - (anchor.getWidth() >> 1));
            setY(rect.top - getHeight() - icRadius);
            show();
        } else hideAndDestroy();
    }
}
