/*
 * Draws a circular dial with a draggable handle that picks an alarm time inside a window. The
 * window starts at a lower-bound clock time and spans interval minutes, one angle step per minute,
 * clockwise from the bottom of the ring. The host sets interval, bounds, ratio and listener before
 * the first global layout. At that point computeLayout derives the geometry and places the handle
 * from the stored ratio. Dragging moves the handle and turns its angle back into minutes; on
 * release the view stores a new ratio and reports the time through TahajjudListener. In snooze
 * mode the centre shows a snooze label instead of the time, and a tap inside the ring's bounding
 * square snoozes.
 */
package com.brarobex.view.widgets.tahajjud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.brarobex.R;
import com.brarobex.ui.fragments.TahajjudFragment;

import java.util.Calendar;
import java.util.Date;

import app.model.AlarmTheme;
import app.prayer.schedule.DateUtils;
import app.prefs.AppPreferences;
import app.ui.insets.InsetsUtils;

import logging.AppLogger;


public class TahajjudClockWidget extends View implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Point touchPoint;
    private final Context context;
    private final AlarmTheme style;
    private boolean handleTouched;
    private Point handlePosition;
    private Point center;
    private Paint timePaint;
    private Paint snoozePaint;
    private int innerRadius;
    private int outerRadius;
    private String hoursText;
    private String minutesText;
    private RectF ringBounds;
    private TahajjudListener listener;
    private boolean tahajjudEnabled;
    /**
     * Absolute minutes since midnight: lower bound plus dragged offset. It can pass 1440 when the
     * window crosses midnight.
     */
    private int alarmTimeInMinutes;
    /**
     * Handle position in thousandths of interval, truncated on release; for example 60 of 120
     * minutes gives 500.
     */
    private float alarmTimeRatio;
    private int interval;
    private int handleRadius;
    private MediaPlayer mediaPlayer;
    private String upperBoundTime;
    private String lowerBoundTime;
    private boolean indicatorVisible;
    /**
     * Radians per minute, 2π divided by interval, so one full turn covers the whole window.
     */
    private double angleStep;
    private boolean snoozeMode;
    /**
     * Latch so onAlarmReached fires once when a release lands in the final window; a release
     * outside the window clears it.
     */
    private boolean alarmTriggered;
    private RectF snoozeBounds;

    public TahajjudClockWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.style = AppPreferences.INSTANCE.getAppTheme();
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);

        touchPoint = new Point();
    }

    /**
     * Parses "H:M" into minutes since midnight, so "03:45" gives 225. Null or empty gives 0; text
     * without a colon or with non-digits throws.
     */
    private int getLowerBoundMinutes() {
        if (lowerBoundTime == null || lowerBoundTime.length() == 0) {
            return 0;
        }
        String[] timeSplit = lowerBoundTime.split(":");
        return Integer.parseInt(timeSplit[0]) * 60 + Integer.parseInt(timeSplit[1]);
    }

    private int getUpperBoundMinutes() {
        if (upperBoundTime == null || upperBoundTime.length() == 0) {
            return 0;
        }
        String[] timeSplit = upperBoundTime.split(":");
        return Integer.parseInt(timeSplit[0]) * 60 + Integer.parseInt(timeSplit[1]);
    }

    /**
     * The alarm window is the last 17 minutes of the interval, inclusive. With interval 120, an
     * offset of 103 to 120 fires the listener on first entry and returns true. A later release
     * inside the window does nothing, and one outside re-arms the latch.
     */
    private boolean checkAlarmTriggered() {
        int diff = alarmTimeInMinutes - getLowerBoundMinutes();

        if (diff >= (interval - 17) && diff <= interval) {
            if (!alarmTriggered) {
                listener.onAlarmReached();
                alarmTriggered = true;
                return true;
            }
        } else {
            if (alarmTriggered) {
                alarmTriggered = false;
            }
        }

        return false;
    }

    private void drawBell(Canvas canvas) {
        Drawable drawable = null;

        // The bell spans the ring's band width; Serenity shrinks it by 1.2.
        int size = (outerRadius - innerRadius);
        if (style == AlarmTheme.DEFAULT) {
            drawable = getContext().getDrawable(R.drawable.ic_bell);
        }
        else if (style == AlarmTheme.SAHARA) {
            drawable = getContext().getDrawable(R.drawable.ic_sahara_bell_vect);
        }
        else if (style == AlarmTheme.SERENITY) {
            drawable = getContext().getDrawable(R.drawable.ic_bell_serenity);
            size = (int) (size / 1.2);
        }

        drawable.setBounds(0, 0, size, size);

        // Moves the origin so the drawable, bounded at 0,0, is centred on the handle. The inverse
        // translate afterwards keeps later drawing in view coordinates.
        canvas.translate(handlePosition.x - (size/2), handlePosition.y - (size/2));
        drawable.draw(canvas);
        canvas.translate(-(handlePosition.x - (size/2)), -(handlePosition.y - (size/2)));
    }

    private void drawTime(Canvas canvas) {
        Rect rect = new Rect();
        // The height of "00" is the line step, so the minutes sit one text line below centre and
        // the hours sit just above it.
        timePaint.getTextBounds("00", 0, 2, rect);

        canvas.drawText(hoursText, center.x, center.y - InsetsUtils.dpToPx(7, context), timePaint);
        canvas.drawText(minutesText, center.x, center.y + rect.height() + InsetsUtils.dpToPx(1, context), timePaint);
    }

    private void drawSnooze(Canvas canvas) {
        String text = getContext().getString(R.string.tab_tahajjud_snooze);

        Rect bounds = new Rect();
        snoozePaint.getTextBounds(text, 0, text.length(), bounds);

        // Centres the label by hand: half the measured width left of centre, and the baseline half
        // the text height below it.
        canvas.drawText(text, center.x - (bounds.width()/2), center.y + bounds.height()/2, snoozePaint);
    }

    private void updateTimeTexts() {
        // The modulo wraps times past midnight. A lower bound of "23:30" plus 60 gives 1470, shown
        // as "00" and "30".
        int hours = (alarmTimeInMinutes / 60) % 24;
        int minutes = alarmTimeInMinutes % 60;
        hoursText = (hours < 10 ? "0" : "") + (hours);
        minutesText = (minutes < 10 ? "0" : "") + (minutes);
    }

    private boolean handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchPoint.x = (int) event.getX();
            touchPoint.y = (int) event.getY();

            // Only a press that starts on the handle enables dragging; presses elsewhere on the
            // ring are ignored by the move branch.
            if (isInsideHandle(touchPoint)) {
                handleTouched = true;
                listener.onDraggingChanged(true);
            }

            if (snoozeMode && snoozeBounds.contains(touchPoint.x, touchPoint.y)) {
                snooze();
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchPoint.x = (int) event.getX();
            touchPoint.y = (int) event.getY();

            if (tahajjudEnabled && handleTouched) {

                // In screen coordinates, with y pointing down, this equals atan2(dy, dx), so the
                // angle grows clockwise on screen. The handle is then snapped onto its circle in
                // that direction.
                double angle = -Math.atan2(center.y - touchPoint.y, (double) touchPoint.x - center.x);

                float multiplier = 1f;
                if (style == AlarmTheme.SERENITY)
                    multiplier = 1.006f;
                handlePosition.x = (int) (center.x + handleRadius * multiplier * Math.cos(angle));
                handlePosition.y = (int) (center.y + handleRadius * multiplier * Math.sin(angle));

                // Angle measured from the bottom of the dial, mapped to minutes after the lower bound
                double angle2 = angle - Math.PI / 2;
                // With interval 120, a touch left of centre gives angle -π and angle2 -3π/2. That
                // becomes (2π - 3π/2) / step = 30 minutes, and a touch right of centre gives 90.
                if (angle2 < 0)
                    alarmTimeInMinutes = (int) ((2 * Math.PI - Math.abs(angle2)) / angleStep) + getLowerBoundMinutes();
                else
                    alarmTimeInMinutes = (int) (angle2 / angleStep) + getLowerBoundMinutes();

                updateTimeTexts();
                invalidate();
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (handleTouched) {
                // Any earlier click sound is stopped and released first, so at most one player is
                // held.
                releasePlayer();
                mediaPlayer = MediaPlayer.create(context, R.raw.wheels_of_time);
                mediaPlayer.start();
            }

            handleTouched = false;
            // Integer division truncates before the float is stored. An interval of 0 throws here,
            // and onTouchEvent catches that.
            alarmTimeRatio = ((alarmTimeInMinutes - getLowerBoundMinutes()) * 1000) / interval;

            // alarmTriggered still holds the previous release's state, because checkAlarmTriggered
            // runs after the listener is told the new time.
            if (!alarmTriggered) {
                listener.onDraggingChanged(false);
            }

            AppLogger.d("handleTouch: %s", alarmTimeInMinutes);
            listener.onAlarmTimeSet(alarmTimeInMinutes);
            checkAlarmTriggered();
        }

        return true;
    }

    private void loadIdlePaint(ClockStyle style) {
        timePaint = style.getIdleTimePaint(innerRadius);
    }

    private void loadActivePaint(ClockStyle style) {
        timePaint = style.getActiveTimePaint(innerRadius);

    }

    private boolean isInsideHandle(Point p) {
        double dist = Math.pow(handlePosition.x - p.x, 2) + Math.pow(handlePosition.y - p.y, 2);
        // The hit circle's radius is half the band width; comparing squared distances avoids a
        // square root.
        int R = (outerRadius - innerRadius) / 2;
        return dist < Math.pow(R, 2);
    }

    private void snooze() {
        listener.onSnooze();
        // Adds five minutes to the calendar from DateUtils.resetToEpoch. The new time is reported
        // only if the calendar's milliseconds are below the upper bound minus five minutes,
        // converted to milliseconds. Snooze mode ends either way.
        Calendar snoozeCalendar = DateUtils.resetToEpoch(new Date().getTime());
        snoozeCalendar.add(Calendar.MINUTE, 5);
        if (snoozeCalendar.getTimeInMillis() < (getUpperBoundMinutes() - 5) * 60000) {
            long minutes = snoozeCalendar.get(Calendar.HOUR_OF_DAY) * 60 + snoozeCalendar.get(Calendar.MINUTE);
            listener.onAlarmTimeSet(minutes);
        }
        snoozeMode = false;
        setOnClickListener(null);
        invalidate();
    }


    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public int getAlarmTimeInMinutes() {
        return alarmTimeInMinutes;
    }

    public float getAlarmTimeRatio() {
        return alarmTimeRatio;
    }

    public void initPaints() {
        ClockStyle clockStyle;

        // Any theme other than DEFAULT or SAHARA gets the Serenity style. The time paint is sized
        // from innerRadius, so this needs computeLayout to have run.
        if (style == AlarmTheme.DEFAULT) {
            clockStyle = new DefaultClockStyle(context);
        }
        else if (style == AlarmTheme.SAHARA) {
            clockStyle = new SaharaClockStyle(context);
        }
        else {
            clockStyle = new SerenityClockStyle(context);
        }

        snoozePaint = clockStyle.getSnoozePaint();

        if (tahajjudEnabled) {
            loadActivePaint(clockStyle);
        }
        else {
            loadIdlePaint(clockStyle);
        }

        invalidate();
    }

    public void computeLayout() {
        // The centre sits at 40% of the height. The band is 50dp wide, between 40dp and 90dp in
        // from the half-width, and the handle runs along its middle.
        center = new Point(getWidth() / 2, (int) (getHeight() / 2.5));
        outerRadius = (int) (center.x - InsetsUtils.dpToPx(40, context));
        innerRadius = (int) (center.x - InsetsUtils.dpToPx(90, context));

        handleRadius = outerRadius - (outerRadius - innerRadius) / 2;

        float multiplier = 1.f;

        if (style == AlarmTheme.SAHARA) {
            // Sahara keeps the same band width but centres it on the former inner radius, and runs
            // the handle along the new outer edge.
            int ringHalfWidth = (outerRadius - innerRadius) / 2;
            outerRadius = innerRadius + ringHalfWidth;
            innerRadius -= ringHalfWidth;
            handleRadius = outerRadius;
        }
        else if (style == AlarmTheme.SERENITY) {
            multiplier = 1.006f;
        }

        int strokeWidth = (int) InsetsUtils.dpToPx(3, getContext());
        // The ring box is padded outward by the stroke width, and the snooze box is inset by the
        // same amount.
        ringBounds = new RectF(center.x - outerRadius - strokeWidth, center.y - outerRadius - strokeWidth, center.x + outerRadius + strokeWidth, center.y + outerRadius + strokeWidth);

        snoozeBounds = new RectF(center.x - outerRadius + strokeWidth, center.y - outerRadius + strokeWidth, center.x + outerRadius - strokeWidth, center.y + outerRadius - strokeWidth);

        try {
            angleStep = ((2 * Math.PI) / interval);
        }
        catch (ArithmeticException e) {
            Log.e("LOG_TAG", "Tahajjud interval is 0");
        }

        // A nonzero ratio puts the handle two steps, and the time one minute, past the truncated
        // offset. Ratio 500 with interval 120 gives 62 steps and lower bound plus 61.
        int gradAngle = (int) ((alarmTimeRatio * interval) / 1000) + (alarmTimeRatio == 0 ? 0 : 2);

        alarmTimeInMinutes = getLowerBoundMinutes() + (alarmTimeRatio == 0 ? 0 : 1) + (int) ((alarmTimeRatio * interval) / 1000);

        handlePosition = new Point();
        // Adding π/2 measures from the bottom of the dial, matching the angle-to-minutes mapping
        // used while dragging.
        handlePosition.x = (int) (center.x + handleRadius * multiplier * Math.cos((gradAngle * angleStep) + (Math.PI / 2)));
        handlePosition.y = (int) (center.y + handleRadius * multiplier * Math.sin((gradAngle * angleStep) + (Math.PI / 2)));


        updateTimeTexts();
        initPaints();
    }

    public boolean isLayoutReady() {
        return center != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (snoozeMode)
            drawSnooze(canvas);
        else
            drawTime(canvas);

        if (tahajjudEnabled)
            drawBell(canvas);
    }

    @Override
    public void onGlobalLayout() {
        // Runs once, on the first layout pass, when getWidth and getHeight are known. Later size
        // changes do not recompute the geometry.
        this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        computeLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Every event handled without an exception is consumed by returning true.
            return handleTouch(event);
        }
        catch (ArithmeticException e) {
            Log.e(TahajjudFragment.TAG, "Division by zero in on touch Tahajjud");
            return false;
        }
    }

    /**
     * The setters only store values and do not redraw. Interval, bounds and ratio take effect in
     * computeLayout, and the enabled flag's paint in initPaints.
     */
    public void setAlarmTimeInMinutes(int minutes) {
        alarmTimeInMinutes = minutes;
    }

    public void setAlarmTimeRatio(float ratio) {
        alarmTimeRatio = ratio;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIntervalLowerBoundTime(String lowerBoundTime) {
        this.lowerBoundTime = lowerBoundTime;
    }

    public void setIntervalUpperBoundTime(String upperBoundTime) {
        this.upperBoundTime = upperBoundTime;
    }

    public void setSnooze(boolean snooze) {
        snoozeMode = snooze;
    }

    public void setTahajjudEnabled(boolean enabled) {
        tahajjudEnabled = enabled;
    }

    public void setTahajjudListener(TahajjudListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the widget raises while dragging, on release, when the alarm window is reached and
     * on snooze.
     */
    public interface TahajjudListener {
        void onAlarmTimeSet(long minutes);

        void onAlarmReached();

        void onDraggingChanged(boolean dragging);

        void onUpdateTahajjudBounds();

        void onSnooze();

        void onReset();
    }
}
