/*
 * Shows a popup of three floating buttons for picking an azan sound: two built-in raw sounds and a
 * custom file chosen through FileChooserActivity. Holding fab1 or fab2 plays its sound until
 * release, and a press shorter than 300 ms becomes a click. Each click saves the azan index in
 * SettingsManager, toggles that button's highlight and hides the popup. Highlight modes are stored
 * per button in SettingsManager; loadBackgroundModeFab reads them at setup and changeBackground
 * flips them. setPositionAndShow shows the popup above an AlarmWidget whose state is 3 and
 * otherwise hides it.
 */
package com.brarobex.view.widgets.timeshade;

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
import com.brarobex.data.SettingsManager;
import com.brarobex.ui.activity.FileChooserActivity;

public class TallPopup extends PopupWidget implements View.OnTouchListener {

    private static final String TAG = TallPopup.class.getSimpleName();
    View place;
    SettingsManager sm;
    private FloatingActionButton fab1;
    private FloatingActionButton fab2;
    private FloatingActionButton fabEllipsis;
    /**
     * Indexed by k from onTouch, which is 1 for fab1 and 2 for fab2, so slot 0 is not played
     * there; clicks save these same numbers as the azan index, and 0 for a custom file.
     */
    private int[] azansRaws = {-1, R.raw.azan, R.raw.azan2};
    MediaPlayer mediaPlayer;
    /**
     * Set on the first DOWN and reset to 0 after UP, so the press length runs from the earliest
     * DOWN.
     */
    long timeDown = 0;
    long timeUp = 0;


    public TallPopup(Context context) {
        super(context);
        setupWidget(context);
    }

    public TallPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWidget(context);
    }

    public TallPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWidget(context);
    }

    public void setupWidget(Context context) {
        View root = getRootView();
        sm = new SettingsManager(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(params);

        fab1 = (FloatingActionButton) root.findViewById(R.id.fab1);
        fab2 = (FloatingActionButton) root.findViewById(R.id.fab2);
        fabEllipsis = (FloatingActionButton) root.findViewById(R.id.fab3);
        // Must run after the three findViewById calls, because it indexes the buttons.
        loadBackgroundModeFab();

        fab1.setOnTouchListener(this);
        fab1.setOnClickListener(view -> {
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
        // This button has no touch listener, so a tap goes straight to its click handler with no
        // preview sound.
        fabEllipsis.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), FileChooserActivity.class);
            getContext().startActivity(intent);

            // Registered through a static setter after the activity starts. A null file leaves the
            // settings and highlights unchanged but still hides the popup.
            PathCallback callback = file -> {
                if (file != null) {
                    Log.d(TAG, "sendFile: file " + file.getAbsolutePath());
                    sm.setPathToCustomAzan(file.getAbsolutePath());
                    sm.setNamazAzanIndex(0);
                    changeBackground(2);
                }
                hideAndDestroy();
            };
            FileChooserActivity.setCallback(callback);
        });


    }

    /**
     * Mode 0 gives a white tint and a dark icon from the first three entries; any other mode gives
     * darkBlue and the white icon at fabs.length + i, so fab2 in mode 1 gets icons[4].
     */
    private void loadBackgroundModeFab() {
        FloatingActionButton[] fabs = {fab1, fab2, fabEllipsis};
        int[] icons = {R.drawable.ic_number_1, R.drawable.ic_number_2, R.drawable.ic_elipsis, R.drawable.ic_number1_white, R.drawable.ic_number2_white, R.drawable.ic_elipsis_white};
        for (int i = 0; i < fabs.length; i++) {
            int nowMode = sm.getBackgroundModeFABs(i);
            if (nowMode == 0) {
                //if mode==0
                fabs[i]
                        .setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
                fabs[i].setImageResource(icons[i]);
            } else {
                fabs[i]
                        .setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.darkBlue)));
                fabs[i].setImageResource(icons[fabs.length + i]);
            }
        }
    }

    /**
     * Draws the tapped button opposite to its stored mode and resets the others to mode 0 in
     * white. For index 1 with mode 0, fab2 turns darkBlue with icons[4], fab1 and fabEllipsis go
     * to 0, and mode 1 is stored.
     */
    private void changeBackground(int index) {
        int nowMode = sm.getBackgroundModeFABs(index);
        FloatingActionButton[] fabs = {fab1, fab2, fabEllipsis};
        int[] icons = {R.drawable.ic_number_1, R.drawable.ic_number_2, R.drawable.ic_elipsis, R.drawable.ic_number1_white, R.drawable.ic_number2_white, R.drawable.ic_elipsis_white};
        for (int i = 0; i < fabs.length; i++) {
            if (i == index) {
                if (nowMode == 0) {
                    //if mode==0
                    fabs[index]
                            .setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.darkBlue)));
                    fabs[index].setImageResource(icons[fabs.length + index]);
                } else {
                    fabs[i].setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                            R.color.white)));
                    fabs[i].setImageResource(icons[i]);
                }
            } else {
                sm.setBackgroundModeFABs(i, 0);
                fabs[i]
                        .setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
                fabs[i].setImageResource(icons[i]);
            }
        }

        // Runs after the loop, because the loop stores 0 only for the other buttons and leaves the
        // tapped one unchanged.
        if (nowMode == 0) {
            nowMode = 1;
        } else {
            nowMode = 0;
        }
        sm.setBackgroundModeFABs(index, nowMode);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int k = -1;
        if (view.getId() == R.id.fab1) {
            k = 1;
        } else if (view.getId() == R.id.fab2) {
            k = 2;
        }

        // Masking removes the pointer-index bits so multi-touch actions still match these cases.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouch: DOWN");
                if (timeDown == 0) {
                    timeDown = System.currentTimeMillis();
                }
                timeUp = 0;
                Log.d(TAG, "onTouch: play azan[" + k + "]");
                // Releases the previous player first so only one sound plays and its resources are
                // freed.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(getContext(), azansRaws[k]);
                mediaPlayer.start();
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouch: UP");
                timeUp = System.currentTimeMillis();
                Log.d(TAG, "onTouch: stop azan[" + k + "]");
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // Short taps become clicks. For example, DOWN at 1000 and UP at 1250 gives 250 ms,
                // so performClick runs the click handler; a longer hold only previews the sound.
                if ((timeUp - timeDown) < 300)
                    view.performClick();
                timeDown = 0;
                break;
            default:
                break;
        }
        // Consuming every event stops the view from detecting clicks itself, so clicks come only
        // from performClick above.
        return true;
    }

    @Override
    public int getLayoutResource() {
        // Devices below Lollipop get the compat layout.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ? R.layout.popup_tall_compat : R.layout.popup_tall;
    }

    @Override
    public void setPositionAndShow(Rect location, View view) {

        AlarmWidget alarm = ((AlarmWidget) view);
        if (alarm.getNowState() == 3) {
            // The x coordinate is location.right minus half the anchor's width. The popup's bottom
            // sits icRadius above location.top.
            setX(location.right - (view.getWidth() >> 1));
            setY(location.top - getHeight() - icRadius);
            show();
        } else {
            hideAndDestroy();
        }
    }

    @Override
    public void setLayoutView(View view) {
        place = view;
    }


    @Override
    public void stopAdhan() {

    }
}
