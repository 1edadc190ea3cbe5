/*
 * Draws three stacked four-digit counts, for the current bead counter and the two after it among
 * five, and animates a switch to the next counter. The constructor reads the counts and current
 * position from SettingsManager and measures the text; a one-shot layout callback then sizes the
 * view from that measurement and sets the drawing origin and fade shader that onDraw uses. An
 * upward swipe starts animateChange, which scrolls the rows up, advances position and reports it
 * to the listener, while a plain tap reports onSwitchBead. New text comes from outside through
 * setValues or setCurrentValue.
 */
package com.brarobex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.brarobex.R;
import com.brarobex.SettingsManager;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import java.util.Locale;

public class BeadsPickerWidget extends View implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {
    /**
     * Number of bead counters; positions wrap modulo this value.
     */
    public static final int BEADS_COUNTER_QUANTITY = 5;

    private Paint paint;
    private Paint bgPaint;

    /**
     * Left edge and baseline of the current row; the other two rows are drawn at fixed offsets
     * below it, so moving yCurrent scrolls all three.
     */
    private float xCurrent = 0;
    private float yCurrent = 0;

    private int fontSize;
    private boolean isStarted = false;
    private String textCurrent;
    private String textNext;
    private String textAfterNext;
    private Rect textBounds;
    /**
     * Y of the previous touch event, used to measure how far each move went.
     */
    private float lastY = 0;
    private OnBeadPickerChangedListener listener;
    private int position;
    private Shader textShader;
    private Paint secondTextPaint;

    public BeadsPickerWidget(Context context) {
        this(context, null);
    }

    public BeadsPickerWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        SettingsManager sm = new SettingsManager(context);
        fontSize = (int) AndroidUtils.convertSpToPixels(70, context);
        position = sm.getCurrentBead();

        // Counts are zero-padded to four digits; with position 4 the lower rows show counters
        // (4+1)%5 = 0 and (4+2)%5 = 1.
        textCurrent = String.format(Locale.US, "%04d", sm.getBeadCount(position));
        textNext = String.format(Locale.US, "%04d", sm.getBeadCount((position + 1) % BEADS_COUNTER_QUANTITY));
        textAfterNext = String.format(Locale.US, "%04d", sm.getBeadCount((position + 2) % BEADS_COUNTER_QUANTITY));

        initPaints(context);
        textBounds = new Rect();
        // Measured once from the first text; text set later is not remeasured, so size and spacing
        // stay based on this string.
        paint.getTextBounds(textCurrent, 0, textCurrent.length(), textBounds);

        // Setup that needs layout waits for the first global layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        setOnClickListener(this);
    }

    private void initPaints(Context context) {
        paint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(ContextCompat.getColor(context, R.color.counter_center_element));

        secondTextPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        secondTextPaint.setTextSize(fontSize);
        secondTextPaint.setStyle(Paint.Style.STROKE);
        secondTextPaint.setColor(Color.WHITE);
        secondTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    }


    @Override
    public void onGlobalLayout() {
        // Removed first so the setLayoutParams call below, which requests another layout, does not
        // rerun this setup.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Width is text width plus 24dp and height two text heights plus 32dp, leaving room for
        // the current row and the next one.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (textBounds.width() + AndroidUtils.convertDpToPixel(24, getContext())),
                (int) (textBounds.height() * 2 + AndroidUtils.convertDpToPixel(32, getContext()))
        );

        setLayoutParams(params);

        xCurrent = AndroidUtils.convertDpToPixel(8, getContext());
        yCurrent = textBounds.height() + AndroidUtils.convertDpToPixel(8, getContext());

        // The gradient runs down through the text center: white one text height above the current
        // baseline, transparent at the next row's baseline, and CLAMP keeps everything below that,
        // including the third row, transparent. It is fixed in view space, so rows brighten as
        // they scroll up.
        float shaderY1 = (yCurrent + textBounds.height() + AndroidUtils.convertDpToPixel(16, getContext()));
        float shaderY2 = (yCurrent - textBounds.height());
        textShader = new LinearGradient(
                (int) (xCurrent + textBounds.width() / 2), shaderY1,
                (int) (xCurrent + textBounds.width() / 2), shaderY2,
                new int[]{Color.TRANSPARENT, Color.WHITE},
                new float[]{0f, 1f},
                Shader.TileMode.CLAMP);
        secondTextPaint.setShader(textShader);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The outer color fills the view, then a band of text height plus 16dp at the top marks
        // the current row.
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.counter_outside_center_element));

        canvas.drawRect(
                0,
                0,
                getWidth(),
                textBounds.height() + AndroidUtils.convertDpToPixel(16, getContext()),
                bgPaint
        );

        canvas.drawText(textCurrent, xCurrent, yCurrent, paint);

        // Rows are spaced one text height plus 16dp apart, matching the height of the top band.
        canvas.drawText(
                textNext,
                xCurrent,
                yCurrent + textBounds.height() + AndroidUtils.convertDpToPixel(16, getContext()),
                secondTextPaint);

        canvas.drawText(
                textAfterNext,
                xCurrent,
                yCurrent + (2 * (textBounds.height() + AndroidUtils.convertDpToPixel(16, getContext()))),
                secondTextPaint);
    }

    public void animateChange() {
        // isStarted blocks a second animation while one runs; the runnable clears it at the end.
        if (!isStarted) {
            MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.wheels_of_time);
            // Each player releases itself once the sound finishes.
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();

            isStarted = true;
            Handler handler = new Handler();
            // After 100 ms the rows move up 20 px per step, reposting every 1 ms through the
            // view's postDelayed. Example at density 2 with text height 60 px: yCurrent starts at
            // 60+16 = 76 and goes 56, 36, 16, -4, -24, stopping once below -16.
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            yCurrent = yCurrent - 20;
                            if (yCurrent < -AndroidUtils.convertDpToPixel(8, getContext())) {
                                BeadsPickerWidget.this.isStarted = false;
                                // Restores the starting origin; the drawn text stays as is until
                                // setValues or setCurrentValue changes it.
                                xCurrent = AndroidUtils.convertDpToPixel(8, getContext());
                                yCurrent = textBounds.height() + AndroidUtils.convertDpToPixel(8, getContext());

                                //iterating bead
                                position = (position + 1) % BEADS_COUNTER_QUANTITY;
                                // A listener must be set before an animation ends or a click
                                // happens, since both call it without a check.
                                listener.onBeadCounterChange(position);
                            } else {
                                invalidate();
                                postDelayed(this, 1);
                            }
                        }
                    }
                    , 100);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view's own handling turns a tap into a click, which switches the bead.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float curY = event.getY();
                // Only an upward move of more than 20 px between two move events counts as a
                // swipe.
                if ((curY - lastY) < -20) {
                    animateChange();
                    // A swipe is no tap, so its release does not click.
                    setPressed(false);
                }
                lastY = curY;
                return true;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setCurrentValue(String text) {
        this.textCurrent = text;
        invalidate();
    }

    public void setValues(String current, String next, String afterNext) {
        this.textCurrent = current;
        this.textNext = next;
        this.textAfterNext = afterNext;
        invalidate();
    }

    public String getCurrentValue() {
        return textCurrent;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Only stores the index; the shown text is not reloaded.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 16dp, the same gap used between rows.
     */
    public int getMarginTopForContainer() {
        return (int) AndroidUtils.convertDpToPixel(16, getContext());
    }

    /**
     * Same width the layout callback gives the view.
     */
    public int getTextWidth() {
        return (int) (textBounds.width() + AndroidUtils.convertDpToPixel(24, getContext()));
    }

    public void setOnBeadPickerChangedListener(OnBeadPickerChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onSwitchBead();
    }

    public interface OnBeadPickerChangedListener {
        void onBeadCounterChange(int position);

        void onSwitchBead();
    }
}
