/*
 * Draws a two-thumb slider that picks a start and an end hour, and keeps both in two Calendars
 * loaded from SettingsManager's stored millis. onGlobalLayout runs once after the first layout and
 * turns the view width into a per-step pixel size (division) and the initial thumb x positions.
 * Dragging on ACTION_MOVE and tapping through the GestureDetector both change thumb x and
 * HOUR_OF_DAY together. Releasing a finger hands both Calendars to the OnSalawatRangeChanged
 * listener, so it must be set before the first release. recalculateThumbRects keeps the hit
 * rectangles used by the ExploreByTouchHelper in step with the thumb positions.
 */
package com.brarobex.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SalawatSeekBar extends View implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final int THUMB_1_ID = 0;
    private static final int THUMB_2_ID = 1;

    public static final int MINUTES_IN_HOUR = 60;
    public static final int COUNT_MINUTES = 25;

    private Paint thumbPaint;
    private Paint linePaint;
    private Paint coloredLinePaint;
    private Paint textPaint;

    /**
     * Thumb 1 x, measured from the view's left edge.
     */
    private float xThumb1;
    /**
     * Last x a drag accepted for thumb 1. It is restored when a move would bring the thumbs closer
     * than one step.
     */
    private float xThumb1Last;

    private float xThumb2;
    private float xThumb2Last;

    private float yThumb1;
    private float yThumb2;

    /**
     * Thumb radius, 14 dp converted to pixels in the constructor.
     */
    public float circleRadius;
    /**
     * Radius plus 24 dp. The track runs from padding - circleRadius to width - padding +
     * circleRadius.
     */
    private float padding;

    /**
     * Pixels per hour step: (width - 2 * padding) / COUNT_MINUTES. At 3x density, padding is 114
     * px, so a width of 1080 gives 852 / 25 = 34.08.
     */
    private double division;

    /**
     * Sticky drag flags: once a drag grabs a thumb, it keeps moving with the finger outside the
     * circle until ACTION_UP clears the flag.
     */
    private boolean isTouchedFirstThumb;
    private boolean isTouchedSecondThumb;

    /**
     * Width of a sample time label, "00:00" or "00:00 AM" depending on the 24-hour setting. It is
     * measured once and used in onDraw to place both labels.
     */
    private Rect textBounds;

    /**
     * Start and end of the range. Only HOUR_OF_DAY is changed here, so stored minutes carry
     * through.
     */
    private Calendar time1;
    private Calendar time2;
    /**
     * Hit rectangles: each thumb's circle plus 15 px on every side. They are null until
     * onGlobalLayout first builds them.
     */
    private Rect thumb1;
    private Rect thumb2;

    private SimpleDateFormat simpleDateFormat;

    private ExploreByTouchHelper mExploreByTouchHelper;
    private OnSalawatRangeChanged onSalawatRangeChanged;

    private GestureDetector gestureDetector;

    public SalawatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);
        initAccessibilityHelper();

        SettingsManager settingsManager = new SettingsManager(context);
        time1 = Calendar.getInstance();
        time1.setTimeInMillis(settingsManager.getSalawatStartPeriod());
        time2 = Calendar.getInstance();
        time2.setTimeInMillis(settingsManager.getSalawatEndPeriod());

        simpleDateFormat = new SimpleDateFormat("HH:mm");

        circleRadius = AndroidUtils.dpToPx(14, context);
        padding = circleRadius + AndroidUtils.dpToPx(24, getContext());

        getViewTreeObserver().addOnGlobalLayoutListener(this);

        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    private void initPaints(Context context) {
        thumbPaint = new Paint();
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        thumbPaint.setStrokeWidth(15);
        thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        linePaint = new Paint();
        linePaint.setStrokeWidth(4);
        linePaint.setColor(ContextCompat.getColor(context, R.color.textSecondary));

        coloredLinePaint = new Paint();
        coloredLinePaint.setStrokeWidth(10);
        coloredLinePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

        textPaint = new Paint();
        textPaint.setTextSize(AndroidUtils.spToPx(16, context));
        textPaint.setColor(ContextCompat.getColor(context, R.color.textColorPrimaryDark));
        textBounds = new Rect();
        if (DateFormat.is24HourFormat(context)) {
            textPaint.getTextBounds("00:00", 0, 5, textBounds);
        } else {
            textPaint.getTextBounds("00:00 AM", 0, 8, textBounds);
        }
    }

    private void initAccessibilityHelper() {
        mExploreByTouchHelper = new ExploreByTouchHelper(this) {
            @Override
            protected int getVirtualViewAt(float x, float y) {
                // Integer hit test against the thumb rectangles. Thumb 1 is checked first, so it
                // wins where the rectangles overlap.
                if (thumb1.contains((int) x, (int) y)) {
                    return THUMB_1_ID;
                }
                if (thumb2.contains((int) x, (int) y)) {
                    return THUMB_2_ID;
                }
                return ExploreByTouchHelper.INVALID_ID;
            }

            @Override
            protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
                virtualViewIds.add(THUMB_1_ID);
                virtualViewIds.add(THUMB_2_ID);
            }

            @Override
            protected void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
                if (virtualViewId == THUMB_1_ID) {
                    // Spoken text carries only the hour of day, not the minutes.
                    event.setContentDescription(getContext().getString(R.string.acessibility_left_thumb, time1.get(Calendar.HOUR_OF_DAY)));
                    event.getText().add(getContext().getString(R.string.acessibility_left_thumb, time1.get(Calendar.HOUR_OF_DAY)));
                } else if (virtualViewId == THUMB_2_ID) {
                    event.setContentDescription(getContext().getString(R.string.acessibility_right_thumb, time2.get(Calendar.HOUR_OF_DAY)));
                    event.getText().add(getContext().getString(R.string.acessibility_right_thumb, time2.get(Calendar.HOUR_OF_DAY)));
                }
                event.describeContents();
            }

            @Override
            public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
                if (virtualViewId == THUMB_1_ID) {
                    node.setBoundsInParent(thumb1);
                    node.setContentDescription(getContext().getString(R.string.acessibility_left_thumb, time1.get(Calendar.HOUR_OF_DAY)));
                    node.setText(getContext().getString(R.string.acessibility_left_thumb, time1.get(Calendar.HOUR_OF_DAY)));
                } else if (virtualViewId == THUMB_2_ID) {
                    node.setBoundsInParent(thumb2);
                    node.setContentDescription(getContext().getString(R.string.acessibility_right_thumb, time2.get(Calendar.HOUR_OF_DAY)));
                    node.setText(getContext().getString(R.string.acessibility_right_thumb, time2.get(Calendar.HOUR_OF_DAY)));
                }
                // Node action code 16 is the only action onPerformActionForVirtualView answers.
                node.addAction(16);
            }

            @Override
            protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
                // Refreshes the virtual view and announces a click without changing either time.
                if (action == 16) {
                    mExploreByTouchHelper.invalidateVirtualView(virtualViewId);
                    mExploreByTouchHelper.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_CLICKED);
                    return true;
                }

                return false;
            }
        };
        ViewCompat.setAccessibilityDelegate(this, mExploreByTouchHelper);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Full-width gray track at mid-height, spanning the same range that drags are limited to.
        canvas.drawLine(padding - circleRadius, getHeight() / 2, getWidth() - padding + circleRadius, getHeight() / 2, linePaint);

        // Colored segment between the facing edges of the two circles.
        canvas.drawLine(xThumb1 + circleRadius, yThumb1, xThumb2 - circleRadius, yThumb2, coloredLinePaint);
        canvas.drawCircle(xThumb1, yThumb1, circleRadius, thumbPaint);
        canvas.drawCircle(xThumb2, yThumb2, circleRadius, thumbPaint);

        // 00:00 to 00:00 is shown as the salawat_24_hour text, centered horizontally just above
        // mid-height, instead of two times.
        if (time1.get(Calendar.HOUR_OF_DAY) == 0 &&
                time1.get(Calendar.MINUTE) == 0 &&
                time2.get(Calendar.HOUR_OF_DAY) == 0 &&
                time2.get(Calendar.MINUTE) == 0
        ) {
            String text = getContext().getString(R.string.salawat_24_hour);
            // The local Rect shadows the textBounds field so the sample width stays intact.
            Rect textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.drawText(text, getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 - textBounds.height(), textPaint);
        } else {
            String cal1Text = simpleDateFormat.format(time1.getTime());
            String cal2Text = simpleDateFormat.format(time2.getTime());
            if (!DateFormat.is24HourFormat(getContext())) {
                cal1Text = DateUtils.convertTo12HoursString(cal1Text);
                cal2Text = DateUtils.convertTo12HoursString(cal2Text);
            }
            float cal1XText = xThumb1;
            float cal1YText = yThumb1 - circleRadius - AndroidUtils.dpToPx(6, getContext());
            float cal2XText = xThumb2;
            float cal2YText = yThumb2 - circleRadius - AndroidUtils.dpToPx(6, getContext());

            // Label 1 moves to the left of its thumb when there is room, otherwise it starts at
            // the thumb. Label 2 starts at its thumb unless it would run past the right edge.
            if (cal1XText - textBounds.width() > 0) {
                cal1XText -= textBounds.width();
            }
            if (cal2XText + textBounds.width() >= getWidth()) {
                cal2XText -= textBounds.width();
            }

            // Label 2 was pushed left. If label 1 reaches it, label 1 moves a further 36 dp left.
            if (cal2XText == xThumb2 - textBounds.width()) {
                if (cal1XText + textBounds.width() >= cal2XText) {
                    cal1XText -= AndroidUtils.dpToPx(36, getContext());
                }
            }

            // Label 1 sits at its thumb. If label 2 starts inside label 1's width, label 2 moves
            // 36 dp right.
            if (cal1XText == xThumb1) {
                if (cal2XText <= cal1XText + textBounds.width()) {
                    cal2XText += AndroidUtils.dpToPx(36, getContext());
                }
            }

            canvas.drawText(cal1Text, cal1XText, cal1YText, textPaint);
            canvas.drawText(cal2Text, cal2XText, cal2YText, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        float tx = event.getX();
        float ty = event.getY();

        // The detector runs before the ACTION_UP branch, so a tap's hour change is already applied
        // when the listener receives the times on the same release.
        gestureDetector.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // Moves outside the track are consumed without moving either thumb.
            if (tx > getWidth() - padding + circleRadius || tx < padding - circleRadius) {
                return true;
            }

            // Thumb 1 is tested first, so it wins when the circles overlap.
            if (isPointContainsInCircle(tx, ty, xThumb1, yThumb1) || isTouchedFirstThumb) {
                isTouchedFirstThumb = true;
                xThumb1 = tx;

                // These local ints shadow the Calendar fields, so this.time1 refers to the field.
                // The thumb 2 hour inverts the layout formula: hour 10 sits at 340.8 + 114 + 42 =
                // 496.8, and (496.8 - 156) / 34.08 = 10.
                int time1 = (int) ((xThumb2 - padding - circleRadius) / division);
                int time2 = (int) ((tx - padding + circleRadius) / division);

                int delta = time1 - time2;
                // The thumbs stay at least one step apart. Dragging thumb 1 to tx=466 gives (466 -
                // 114 + 42) / 34.08 = 11.56, truncated to 11, so delta is 10 - 11 = -1 and the old
                // x is restored.
                if (delta < 1) {
                    xThumb1 = xThumb1Last;
                    return true;
                }
                xThumb1Last = tx;
                this.time1.set(Calendar.HOUR_OF_DAY, time2);
                invalidate();
            } else if (isPointContainsInCircle(tx, ty, xThumb2, yThumb2) || isTouchedSecondThumb) {
                isTouchedSecondThumb = true;
                xThumb2 = tx;

                int time1 = (int) ((xThumb1 - padding + circleRadius) / division);
                int time2 = (int) ((tx - padding - circleRadius) / division);

                // Same one-step gap seen from the right thumb: its hour must exceed thumb 1's hour
                // by at least 1.
                int delta = time2 - time1;
                if (delta < 1) {
                    xThumb2 = xThumb2Last;
                    return true;
                }
                xThumb2Last = tx;
                this.time2.set(Calendar.HOUR_OF_DAY, time2);
                invalidate();
            }

            // Runs after any move inside the track, even one that changed no thumb.
            recalculateThumbRects();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            onSalawatRangeChanged.onChangeSalawatRange(time1, time2);
            // Clears the sticky flags so the next touch has to land on a circle again.
            isTouchedFirstThumb = false;
            isTouchedSecondThumb = false;
        }
        return true;
    }

    private void recalculateThumbRects() {
        thumb1 = new Rect(
                (int) (xThumb1 - circleRadius - 15),
                (int) (yThumb1 - circleRadius - 15),
                (int) (xThumb1 + circleRadius + 15),
                (int) (yThumb1 + circleRadius + 15)
        );
        thumb2 = new Rect(
                (int) (xThumb2 - circleRadius - 15),
                (int) (yThumb2 - circleRadius - 15),
                (int) (xThumb2 + circleRadius + 15),
                (int) (yThumb2 + circleRadius + 15)
        );
    }

    private boolean isPointContainsInCircle(float tx, float ty, float cx, float cy) {
        // Strictly inside the drawn circle, compared as squared distance, so a touch exactly on
        // the rim does not count.
        return Math.pow(tx - cx, 2) + Math.pow(ty - cy, 2) < circleRadius * circleRadius;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes this run once, after the first layout, when getWidth
        // and getHeight are known.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);

        division = (getWidth() - padding * 2) / COUNT_MINUTES;
        if (time1.get(Calendar.HOUR_OF_DAY) == 0 &&
                time2.get(Calendar.HOUR_OF_DAY) == 0
        ) {
            // Both hours 0 places the thumbs at the two ends of the track, the right one pulled in
            // by 15 px.
            xThumb1 = padding - circleRadius;
            xThumb2 = getWidth() - padding + circleRadius - 15;
        } else {
            // Same hour-to-x mapping used by taps: hour 6 with division 34.08, padding 114 and
            // radius 42 gives 204.48 + 114 - 42 = 276.48.
            xThumb1 = (float) (time1.get(Calendar.HOUR_OF_DAY) * division) + padding - circleRadius;
            xThumb2 = (float) (time2.get(Calendar.HOUR_OF_DAY) * division) + padding + circleRadius;
        }
        // An end hour of 0 is treated as the end of the day, so thumb 2 goes to the right end even
        // when the start hour is not 0.
        if (time2.get(Calendar.HOUR_OF_DAY) == 0) {
            xThumb2 = getWidth() - padding + circleRadius - 15;
        }
        // Seeds the revert positions so the first rejected drag has somewhere to return to.
        xThumb1Last = xThumb1;
        xThumb2Last = xThumb2;
        yThumb1 = getHeight() / 2;
        yThumb2 = getHeight() / 2;
        recalculateThumbRects();
        invalidate();
    }

    /**
     * Only swaps the reference. Thumb positions are not recomputed and no redraw is requested.
     */
    public void setTime1(Calendar time1) {
        this.time1 = time1;
    }

    public void setTime2(Calendar time2) {
        this.time2 = time2;
    }

    /**
     * Returns the live Calendar that drags and taps keep changing.
     */
    public Calendar getTime1() {
        return time1;
    }

    public Calendar getTime2() {
        return time2;
    }

    public void setOnSalawatRangeChanged(OnSalawatRangeChanged onSalawatRangeChanged) {
        this.onSalawatRangeChanged = onSalawatRangeChanged;
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        // Always attempt to dispatch hover events to accessibility first.
        if (mExploreByTouchHelper.dispatchHoverEvent(event)) {
            return true;
        }
        return super.dispatchHoverEvent(event);
    }

    public interface OnSalawatRangeChanged {
        void onChangeSalawatRange(Calendar time1, Calendar time2);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            float tx = event.getX();
            float ty = event.getY();
            if (isPointContainsInCircle(tx, ty, xThumb1, yThumb1)) {
                // first thumb
                if (time1.get(Calendar.HOUR_OF_DAY) == 0) {
                    // Start hour 0 wraps to one below the end hour: with an end at 18, a tap sets
                    // the start to 17.
                    time1.set(Calendar.HOUR_OF_DAY, time2.get(Calendar.HOUR_OF_DAY) - 1);
                } else {
                    time1.add(Calendar.HOUR_OF_DAY, -1);
                }

                xThumb1 = (float) (time1.get(Calendar.HOUR_OF_DAY) * division - circleRadius + padding);
                recalculateThumbRects();
                mExploreByTouchHelper.invalidateVirtualView(THUMB_1_ID);
                mExploreByTouchHelper.sendEventForVirtualView(THUMB_1_ID, AccessibilityEvent.TYPE_VIEW_CLICKED);
                invalidate();
            } else if (isPointContainsInCircle(tx, ty, xThumb2, yThumb2)) {
                // second thumb
                if (time2.get(Calendar.HOUR_OF_DAY) == 23) {
                    // 23 rolls over to 0, shown at the right end of the track like the layout's
                    // end-of-day case.
                    time2.set(Calendar.HOUR_OF_DAY, 0);
                    xThumb2 = getWidth() - padding + circleRadius - 15;
                } else if (time2.get(Calendar.HOUR_OF_DAY) == 0) {
                    // From 0 the end jumps to one past the start: a start at 8 gives 9, drawn at 9
                    // * division + circleRadius + padding.
                    time2.set(Calendar.HOUR_OF_DAY, time1.get(Calendar.HOUR_OF_DAY) + 1);
                    xThumb2 = (float) (time2.get(Calendar.HOUR_OF_DAY) * division + circleRadius + padding);
                } else {
                    time2.add(Calendar.HOUR_OF_DAY, 1);
                    xThumb2 = (float) (time2.get(Calendar.HOUR_OF_DAY) * division + circleRadius + padding);
                }
                recalculateThumbRects();
                mExploreByTouchHelper.invalidateVirtualView(THUMB_2_ID);
                mExploreByTouchHelper.sendEventForVirtualView(THUMB_2_ID, AccessibilityEvent.TYPE_VIEW_CLICKED);
                invalidate();
            }

            return super.onSingleTapUp(event);
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returns true for every down event, so the detector treats the down as handled.
            return true;
        }
    }
}
