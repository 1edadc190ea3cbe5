/*
 * Draws a horizontal two-thumb slider for picking a start hour and an end hour, and reports the
 * range when the finger lifts. The constructor loads both times from SettingsManager into time1
 * and time2. onGlobalLayout runs once after the first layout: it derives the pixel width of one
 * step (division) and places the thumbs from the stored hours. onTouchEvent drags a thumb, writes
 * its hour back into the matching Calendar and redraws, and onDraw renders from these shared
 * coordinates and times.
 */
package com.brarobex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.brarobex.R;
import com.brarobex.SettingsManager;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SalawatSeekBar extends View implements ViewTreeObserver.OnGlobalLayoutListener {

    public static final int MINUTES_IN_HOUR = 60;
    /**
     * Number of equal steps the track is split into; a thumb's step index becomes its hour of day.
     */
    public static final int COUNT_MINUTES = 25;
    /**
     * Thumb radius in pixels; the track also overhangs padding by this amount on each side, and
     * every x-to-hour conversion shifts by it.
     */
    public float circleRadius;

    private Paint thumbPaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint coloredLinePaint;

    private Rect textBounds;

    private float xThumb1;
    private float xThumb2;
    private float yThumb1;
    private float yThumb2;

    /**
     * Set once a move lands inside a thumb and kept until ACTION_UP, so the drag continues after
     * the finger slips off the circle.
     */
    private boolean isTouchedFirstThumb;
    private boolean isTouchedSecondThumb;

    /**
     * Last positions that passed the gap check; a rejected move snaps the thumb back here.
     */
    private float xThumb1Last;
    private float xThumb2Last;

    private double division;
    /**
     * Distance from each view edge to the inner track limit: circleRadius plus 24 dp.
     */
    private float padding;

    private Calendar time1;
    private Calendar time2;

    private OnSalawatRangeChanged onSalawatRangeChanged;
    private SimpleDateFormat simpleDateFormat;


    public SalawatSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
        SettingsManager sm = new SettingsManager(context);

        time1 = Calendar.getInstance();
        time1.setTimeInMillis(sm.getSalawatStartPeriod());
        time2 = Calendar.getInstance();
        time2.setTimeInMillis(sm.getSalawatEndPeriod());
        simpleDateFormat = new SimpleDateFormat("HH:mm");

        circleRadius = AndroidUtils.convertDpToPixel(14, context);
        padding = circleRadius + AndroidUtils.convertDpToPixel(24, getContext());

        // Thumb positions need the view width, which is known only after layout.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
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
        textPaint.setTextSize(AndroidUtils.convertSpToPixels(16, context));
        textPaint.setColor(ContextCompat.getColor(context, R.color.textPrimary));
        textBounds = new Rect();
        // Measures a sample label once; onDraw uses its width to keep the time labels inside the
        // view.
        textPaint.getTextBounds("00:00", 0, "00:00".length(), textBounds);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(padding - circleRadius, getPivotY(), getWidth() - padding + circleRadius, getPivotY(),
                linePaint);

        canvas.drawLine(xThumb1 + circleRadius, yThumb1, xThumb2 - circleRadius, yThumb2,
                coloredLinePaint);

        canvas.drawCircle(xThumb1, yThumb1, circleRadius, thumbPaint);
        canvas.drawCircle(xThumb2, yThumb2, circleRadius, thumbPaint);

        // Labels are drawn unless both times are exactly 00:00, which shows the centred 24-hour
        // string instead.
        if (time1.get(Calendar.HOUR_OF_DAY) != 0 || time1.get(Calendar.MINUTE) != 0 ||
                time2.get(Calendar.HOUR_OF_DAY) != 0 || time2.get(Calendar.MINUTE) != 0) {
            // The start label ends at its thumb centre unless it would begin at or before x 0, in
            // which case it starts there; the end label mirrors this at the right edge.
            canvas.drawText(simpleDateFormat.format(time1.getTime()), xThumb1 - textBounds.width() <= 0 ? xThumb1 : xThumb1 - textBounds.width(),
                    yThumb1 - circleRadius - AndroidUtils.convertDpToPixel(6, getContext()), textPaint);
            canvas.drawText(simpleDateFormat.format(time2.getTime()), xThumb2 + textBounds.width() >= getWidth() ? xThumb2 - textBounds.width() : xThumb2,
                    yThumb2 - circleRadius - AndroidUtils.convertDpToPixel(6, getContext()), textPaint);
        } else {
            String str24Hour = getContext().getString(R.string.salawat_24_hour);
            Rect textBounds24Hour = new Rect();
            textPaint.getTextBounds(str24Hour, 0, str24Hour.length(), textBounds24Hour);
            canvas.drawText(str24Hour, getWidth() / 2 - textBounds24Hour.width() / 2,
                    getHeight() / 2 - textBounds24Hour.height(), textPaint);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float curX = event.getX();
        float curY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves outside the track's x range are dropped and leave the thumbs and capture flags
            // unchanged.
            if (curX > getWidth() - padding + circleRadius || curX < padding - circleRadius) {
                // touch is outside the track, ignore it
            } else if (isPointContainsInCircle(curX, curY, xThumb1, yThumb1) || isTouchedFirstThumb) {
                // The start thumb is tested first, so it wins when both circles contain the point.
                isTouchedFirstThumb = true;
                xThumb1 = curX;
                // Rejects the move unless the end step index is at least one above the start
                // index. Example with circleRadius 42, padding 114, division 30: xThumb1 = 300
                // gives (300 - 114 + 42) / 30 = 7, xThumb2 = 360 gives (360 - 114 - 42) / 30 = 6,
                // so thumb 1 returns to xThumb1Last.
                if ((int) ((xThumb2 - padding - circleRadius) / division) - (int) ((xThumb1 - padding + circleRadius) / division) < 1) {
                    xThumb1 = xThumb1Last;
                } else {
                    xThumb1Last = xThumb1;
                    // Only the hour changes; minutes loaded from settings are kept.
                    time1.set(Calendar.HOUR_OF_DAY, (int) ((xThumb1 - padding + circleRadius) / division));
                    invalidate();
                }
            } else if (isPointContainsInCircle(curX, curY, xThumb2, yThumb2) || isTouchedSecondThumb) {
                isTouchedSecondThumb = true;
                xThumb2 = curX;
                if ((int) ((xThumb2 - padding - circleRadius) / division) - (int) ((xThumb1 - padding + circleRadius) / division) < 1) {
                    xThumb2 = xThumb2Last;
                } else {
                    xThumb2Last = xThumb2;
                    time2.set(Calendar.HOUR_OF_DAY, (int) ((xThumb2 - padding - circleRadius) / division));
                    invalidate();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Called without a null check, so the listener must be set before the first touch
            // ends; it receives the live Calendars.
            onSalawatRangeChanged.onChangeSalawatRange(time1, time2);
            isTouchedFirstThumb = false;
            isTouchedSecondThumb = false;
        }
        return true;
    }

    private boolean isPointContainsInCircle(float x, float y, float circleX, float circleY) {
        return (Math.pow(x - circleX, 2) + Math.pow(y - circleY, 2) < circleRadius * circleRadius);
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so placement happens once; later layouts do not move the thumbs.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        division = (getWidth() - padding * 2) / COUNT_MINUTES;

        if (time1.get(Calendar.HOUR_OF_DAY) == 0 && time2.get(Calendar.HOUR_OF_DAY) == 0) {
            xThumb1 = padding - circleRadius;
            xThumb2 = getWidth() - padding + circleRadius - 15;
        } else {
            xThumb1 = (float) (time1.get(Calendar.HOUR_OF_DAY) * division) + padding - circleRadius;
            // The opposite radius signs match those onTouchEvent applies when turning x back into
            // an hour.
            xThumb2 = (float) (time2.get(Calendar.HOUR_OF_DAY) * division) + padding + circleRadius;
        }
        // An end hour of 0 pins the end thumb to the right end even when the start hour is not 0.
        if (time2.get(Calendar.HOUR_OF_DAY) == 0) {
            xThumb2 = getWidth() - padding + circleRadius - 15;
        }
        // Seeds the snap-back positions for a move rejected before any accepted one.
        xThumb1Last = xThumb1;
        xThumb2Last = xThumb2;
        yThumb1 = getPivotY();
        yThumb2 = getPivotY();
        invalidate();
    }

    /**
     * Thumbs are placed only in the first onGlobalLayout, so a Calendar set later changes the
     * labels but not the thumb positions.
     */
    public void setTime1(Calendar time1) {
        this.time1 = time1;
    }

    public void setTime2(Calendar time2) {
        this.time2 = time2;
    }

    public Calendar getTime1() {
        return time1;
    }

    public Calendar getTime2() {
        return time2;
    }

    public void setOnSalawatRangeChanged(OnSalawatRangeChanged onSalawatRangeChanged) {
        this.onSalawatRangeChanged = onSalawatRangeChanged;
    }

    public interface OnSalawatRangeChanged {
        void onChangeSalawatRange(Calendar startTime, Calendar endTime);
    }
}
