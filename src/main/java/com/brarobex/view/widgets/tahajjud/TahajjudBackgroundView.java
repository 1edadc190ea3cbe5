/*
 * Draws a circular tahajjud dial: a background disc, a band or arc that sweeps clockwise from the
 * bottom of the ring up to the current angle, a handle at the sweep's end, a tick and two time
 * labels below the dial, and rings on top. computeLayout runs once the view has a size; it sets
 * the centre, the radii, the bounds and the per-minute angle step, and then refreshStyle picks
 * paints from a ClockStyle based on the theme and the tahajjud flag. startTracking places the
 * handle by the minutes elapsed since the lower bound and starts a single-thread executor that
 * advances the angle every 20 seconds. Tracking stops once the wall clock leaves the stored bounds
 * or the sweep passes 360 degrees. The setters only store values, so they must be called before
 * computeLayout for the layout to use them.
 */
package com.brarobex.view.widgets.tahajjud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.brarobex.R;
import com.brarobex.ui.fragments.TahajjudFragment;

import app.model.AlarmTheme;
import app.prayer.schedule.DateUtils;
import app.prefs.AppPreferences;
import app.settings.AzanPreferences;


import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static app.ui.insets.InsetsUtils.dpToPx;

/**
 * Listens for the first global layout, because the radii and centre can only be computed once the
 * view's width and height are known.
 */
public class TahajjudBackgroundView extends View implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Context context;
    private final AzanPreferences azanPrefs;
    private final AlarmTheme theme;

    private RectF innerBounds;
    private RectF outerBounds;

    private Paint linePaint;
    private Paint textPaint;
    private Paint glowPaint;
    private Paint ringPaint;

    private Paint innerRingPaint;
    private Paint arcPaint;
    private Paint shadePaint;

    private Paint labelPaint;
    private Paint backgroundPaint;

    private Paint handleBarPaint;
    private Paint handleBackPaint;
    private Paint handleRingPaint;

    /**
     * The handle's pixel position on the ring; it is null until computeLayout creates it.
     */
    private Point handlePosition;
    private Point indicatorPoint;
    private int handleRadius, innerRadius, outerRadius;
    /**
     * angleStep is in radians per minute of the interval, and currentAngle is in degrees measured
     * clockwise from the bottom of the dial.
     */
    private double angleStep, currentAngle;

    private TahajjudClockWidget.TahajjudListener listener;
    /**
     * Read as thousandths of the interval: a ratio of 500 with an interval of 360 gives 180
     * minutes.
     */
    private float alarmTimeRatio;
    private int alarmTimeInMinutes;
    private String lowerBoundTime;
    private String upperBoundTime;
    private int interval;
    private Point center;

    private SweepGradient sweepGradient;
    private boolean indicatorVisible;
    private boolean inFirstHalf;
    private boolean tahajjudEnabled;
    /**
     * Stops startTracking from scheduling a second repeating task while one is already active.
     */
    private boolean schedulerRunning;

    private boolean rotateIndicator;
    private boolean use24Hour = true;

    private final Path arcPath;
    private final Path indicatorPath;
    private final Path clipPath;
    private final Matrix matrix;

    private ScheduledExecutorService scheduler;

    public TahajjudBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.azanPrefs = new AzanPreferences(context);
        this.theme = AppPreferences.instance.getAppTheme();
        this.use24Hour = AppPreferences.instance.is24HourFormat();
        getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Created up front; startTracking replaces it once it has been shut down, since a
        // shut-down executor rejects new tasks.
        scheduler = Executors.newSingleThreadScheduledExecutor();

        arcPath = new Path();
        indicatorPath = new Path();
        clipPath = new Path();
        matrix = new Matrix();
    }

    private void updateHandlePosition() {
        // On SERENITY the handle sits 0.6% further out from the centre than the ring midline.
        float rf = theme == AlarmTheme.SERENITY ? 1.006f : 1f;
        // The +90 makes angle 0 point straight down on the y-down canvas: cos(90°)=0 and
        // sin(90°)=1 give (center.x, center.y + handleRadius), and growing angles move clockwise
        // through the left side.
        handlePosition.x = (int) (center.x + handleRadius * rf * Math.cos(Math.toRadians(currentAngle + 90)));
        handlePosition.y = (int) (center.y + handleRadius * rf * Math.sin(Math.toRadians(currentAngle + 90)));
    }

    /**
     * Converts "HH:mm" to minutes since midnight, so "23:30" gives 1410; a null or empty bound
     * gives 0, and a string without a colon or a number throws.
     */
    private int parseLowerBoundMinutes() {
        if (lowerBoundTime == null || lowerBoundTime.length() == 0) {
            return 0;
        }

        final String[] time = lowerBoundTime.split(":");
        final int hour = Integer.parseInt(time[0]);
        final int minute = Integer.parseInt(time[1]);
        return hour * 60 + minute;
    }

    private void drawRings(Canvas canvas) {
        canvas.drawCircle(center.x, center.y, innerRadius, ringPaint);
        // The second circle is drawn 10 px inside the first, giving a double inner edge.
        canvas.drawCircle(center.x, center.y, innerRadius - 10, innerRingPaint);
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawCircle(center.x, center.y, outerRadius, backgroundPaint);
    }

    private void drawShade(Canvas canvas) {
        // The saved count lets restoreToCount drop the clip, so later draws are not confined to
        // the shaded cap.
        int count = canvas.save();

        // rect is a circle as wide as the ring, sitting at the bottom of the ring where the sweep
        // starts; sweeping -180° from 90° keeps its right half, and that half-disc becomes the
        // clip.
        int radius = (outerRadius - innerRadius) / 2;
        RectF rect = new RectF(center.x - radius + 1, center.y + innerRadius, center.x + radius, center.y + outerRadius);
        clipPath.reset();
        clipPath.arcTo(rect, 90, -180);
        clipPath.close();
        canvas.clipPath(clipPath);

        // The right half of the ring (outer arc top to bottom, inner arc back up) is filled, and
        // only the part inside the clipped half-cap shows; the extra pixel widens the outer oval
        // slightly.
        RectF oval = new RectF(outerBounds.left, outerBounds.top, outerBounds.right + 1, outerBounds.bottom + 1);
        clipPath.reset();
        clipPath.arcTo(oval, 270, 180);
        clipPath.arcTo(innerBounds, 90, -180);
        clipPath.close();
        canvas.drawPath(clipPath, shadePaint);
        canvas.restoreToCount(count);
    }

    private void drawTimeLabels(Canvas canvas) {

        Rect bounds = new Rect();
        // Labels sit 32 dp below the outer edge, or 56 dp below it on SAHARA, where the tick line
        // is also pushed down.
        float yPos = center.y + outerRadius + dpToPx(32, context);
        if (theme == AlarmTheme.SAHARA) {
            yPos += dpToPx(24, context);
        }

        int padding;
        int spacing;
        int radius;

        String from;
        String to;

        // Both bounds must be non-empty or neither label is drawn.
        if (lowerBoundTime != null && upperBoundTime != null && !lowerBoundTime.isEmpty() && !upperBoundTime.isEmpty()) {

            if (use24Hour) {
                from = lowerBoundTime;
                to = upperBoundTime;
                // Measuring a fixed sample instead of the real strings keeps both pills the same
                // size whatever digits are shown.
                textPaint.getTextBounds("00:00", 0, 5, bounds);
            } else {
                from = DateUtils.formatTime12(lowerBoundTime);
                to = DateUtils.formatTime12(upperBoundTime);
                textPaint.getTextBounds("00:00 AM", 0, 8, bounds);
            }

            if (theme == AlarmTheme.SERENITY) {
                padding = (int) dpToPx(8, context);
            } else {
                padding = 0;
            }

            spacing = (int) dpToPx(6, context);
            radius = (int) dpToPx(16, context);

            // The left pill ends `spacing` to the left of the centre and the right pill starts
            // `spacing` to the right of it; with padding 0 each is exactly as wide as the sample
            // text.
            canvas.drawRoundRect(new RectF(center.x - bounds.width() - spacing - padding * 5 / 2, yPos - bounds.height() - padding, center.x - spacing, yPos + padding), radius, radius, labelPaint);
            canvas.drawRoundRect(new RectF(center.x + spacing, yPos - bounds.height() - padding, center.x + bounds.width() + spacing + padding * 5 / 2, yPos + padding), radius, radius, labelPaint);
            canvas.drawText(from, center.x - bounds.width() - dpToPx(8, context) - padding, yPos, textPaint);
            canvas.drawText(to, center.x + dpToPx(8, context) + padding, yPos, textPaint);
        }
    }

    private void drawHandle(Canvas canvas) {

        int padding = 0;
        if (theme == AlarmTheme.SERENITY) {
            padding = (int) dpToPx(4, context);
        }

        // This local radius is half the ring width (less padding on SERENITY), not the field
        // handleRadius, which is the handle's distance from the centre.
        float handleRadius = (outerRadius - innerRadius) / 2 - padding;
        canvas.drawCircle(handlePosition.x, handlePosition.y, handleRadius - dpToPx(4, context), handleBackPaint);

        // Draw alarm indicator
        indicatorPath.reset();
        indicatorPath.moveTo(handlePosition.x, handlePosition.y);
        float left = handlePosition.x - dpToPx(1.5f, context);
        // The vertical bar runs from the handle centre up to 12 dp inside the top of the handle
        // circle.
        canvas.drawRect(new RectF(left, handlePosition.y - handleRadius + dpToPx(12, context), handlePosition.x + dpToPx(1.5f, context), handlePosition.y), handleBarPaint);

        // When the style asks for it, only the horizontal bar is rotated 45° about the handle
        // centre; save and restore are paired under the same flag.
        if (rotateIndicator) {
            canvas.save();
            canvas.rotate(45f, handlePosition.x, handlePosition.y);
        }

        float bottom = handlePosition.y + dpToPx(1, context);
        canvas.drawRect(new RectF(left, handlePosition.y - dpToPx(2, context), handlePosition.x + handleRadius - dpToPx(14, context), bottom), handleBarPaint);

        if (rotateIndicator) {
            canvas.restore();
        }

        handleRadius = (outerRadius - innerRadius) / 2 - padding;
        // The handle ring is drawn last, so it sits over both bars.
        canvas.drawCircle(handlePosition.x, handlePosition.y, handleRadius - dpToPx(8, context), handleRingPaint);
    }

    private void drawSweep(Canvas canvas) {
        if (theme == AlarmTheme.SAHARA) {
            // SAHARA draws a stroked arc starting at the bottom (90°) and running clockwise for
            // currentAngle degrees.
            canvas.drawArc(outerBounds, 90, (float) currentAngle, false, arcPaint);
        } else {
            arcPath.reset();
            // In the other themes a closed half-ring band is built that spans 180° and ends at the
            // handle's direction (currentAngle + 90), going out along the outer arc and back along
            // the inner one.
            arcPath.arcTo(outerBounds, (float) currentAngle - 90, 180);
            arcPath.arcTo(innerBounds, (float) currentAngle + 90, -180);
            arcPath.close();
            // Rotating the gradient by the same angle starts its colours at the handle's
            // direction, so the colours move with the handle on every frame.
            matrix.setRotate((float) currentAngle + 90, center.x, center.y);
            sweepGradient.setLocalMatrix(matrix);
            arcPaint.setShader(sweepGradient);
            canvas.drawPath(arcPath, arcPaint);
        }
    }

    private void drawGlow(Canvas canvas) {
        int padding = 0;
        if (theme == AlarmTheme.SERENITY) {
            padding = (int) dpToPx(4, context);
        }

        float radius = (outerRadius - innerRadius) / 2 - padding;
        // The glow is one pixel wider than the handle's half-ring radius, so it shows as a rim
        // around the handle.
        canvas.drawCircle(handlePosition.x, handlePosition.y, radius + 1, glowPaint);
    }

    private void drawTicks(Canvas canvas) {

        int paddingTop = 0, paddingBottom;
        if (theme == AlarmTheme.SAHARA) {
            paddingTop = (int) dpToPx(39, context);
            paddingBottom = (int) dpToPx(26, context);
        } else {
            paddingBottom = 0;
        }

        // A single vertical tick below the dial's bottom point, where the sweep begins and ends.
        canvas.drawLine(center.x, center.y + outerRadius + paddingTop, center.x, center.y + outerRadius + dpToPx(32, context) + paddingBottom, linePaint);
    }

    private void applyStandardStyle(ClockStyle style) {
        // The gradient and arc paint are built for the angle at this moment; for non-SAHARA themes
        // drawSweep later resets the gradient's matrix on every frame.
        sweepGradient = style.sweepGradient(matrix, center, (float) currentAngle);

        arcPaint = style.arcPaint(matrix, center, (float) currentAngle);
        backgroundPaint = style.backgroundPaint();
        glowPaint = style.glowPaint();
        ringPaint = style.ringPaint(center);
        innerRingPaint = style.innerRingPaint();
        shadePaint = style.shadePaint();

        handleBackPaint = style.handleBackPaint();
        handleBarPaint = style.handleBarPaint();
        handleRingPaint = style.handleRingPaint(center);
    }

    private void applyTahajjudStyle(ClockStyle style) {
        sweepGradient = style.tahajjudSweepGradient(matrix, center, (float) currentAngle);

        arcPaint = style.tahajjudArcPaint(matrix, center, (float) currentAngle);
        backgroundPaint = style.tahajjudBackgroundPaint();
        glowPaint = style.tahajjudGlowPaint();
        ringPaint = style.tahajjudRingPaint(center);
        innerRingPaint = style.tahajjudInnerRingPaint();
        shadePaint = style.tahajjudShadePaint();

        handleBackPaint = style.tahajjudHandleBackPaint();
        handleBarPaint = style.tahajjudHandleBarPaint();
        handleRingPaint = style.tahajjudHandleRingPaint(center);
    }

    /**
     * Runs on the executor thread every 20 seconds; it changes the angle and flags that onDraw
     * reads.
     */
    private void onSchedulerTick() {
        try {
            Log.d(TahajjudFragment.TAG, "Schedule processed!!!");
            final AzanPreferences prefs = new AzanPreferences(context);

            // The stored bounds are compared directly with epoch milliseconds; outside them the
            // executor is shut down, so no further ticks run.
            if (new Date().getTime() < prefs.getTahajjudIntervalLowerBound() || new Date().getTime() > prefs.getTahajjudIntervalUpperBound()) {
                indicatorVisible = false;
                schedulerRunning = false;
                scheduler.shutdown();
                listener.onUpdateTahajjudBounds();
                Log.d(TahajjudFragment.TAG, "Stop tahajjud scheduler because of different time");
            }

            if (currentAngle >= 360) {
                indicatorVisible = false;
                schedulerRunning = false;
                scheduler.shutdown();
                Log.d(TahajjudFragment.TAG, "Stop tahajjud scheduler and update time");
                listener.onUpdateTahajjudBounds();
            } else {

                // The shaded start cap is drawn only while the sweep is in its first half; after
                // that a shadow in the tahajjud colour is added to the arc paint.
                inFirstHalf = currentAngle < 180;

                if (!inFirstHalf) {
                    int bgColor = ContextCompat.getColor(context, R.color.tahajjud_sweep_gradient_3);
                    arcPaint.setShadowLayer(14, 0, 0, bgColor);
                }

                // Three ticks of 20 seconds make one minute, so each tick adds a third of a
                // minute's step; with an interval of 360, angleStep is 1° and each tick adds 1/3°.
                currentAngle += (float) Math.toDegrees(angleStep) / 3;
                updateHandlePosition();
            }

            listener.onReset();
        } catch (Exception e) {
            Log.e(TahajjudFragment.TAG, "Error executor : " + e.getMessage());
        }
    }

    /**
     * shutdown lets a tick already in progress finish but accepts no more; startTracking creates a
     * fresh executor later.
     */
    public void stopTracking() {
        indicatorVisible = false;
        schedulerRunning = false;
        scheduler.shutdown();
    }

    public int getAlarmTimeInMinutes() {
        return alarmTimeInMinutes;
    }

    public float getAlarmTimeRatio() {
        return alarmTimeRatio;
    }

    /**
     * Needs computeLayout to have run first, since it uses center and handlePosition, and needs a
     * listener to be set.
     */
    public void startTracking() {
        Calendar alarmTime = Calendar.getInstance();
        long currentMinutes = alarmTime.get(Calendar.MINUTE) + alarmTime.get(Calendar.HOUR_OF_DAY) * 60;
        currentMinutes -= parseLowerBoundMinutes();
        // Wraps across midnight: with a lower bound of 23:00 (1380) and a current time of 01:30
        // (90), -1290 + 1440 gives 150 minutes.
        if (currentMinutes < 0) {
            currentMinutes += 24 * 60;
        }
        currentAngle = Math.toDegrees(angleStep) * currentMinutes;
        updateHandlePosition();
        listener.onReset();
        indicatorVisible = true;

        // The handle is still positioned and shown, but no task is scheduled while one is active
        // or while a zero centre shows the view has no size yet.
        if (schedulerRunning || center.x == 0 || center.y == 0) {
            return;
        }

        schedulerRunning = true;

        if (scheduler.isShutdown() || scheduler.isTerminated()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        // The zero initial delay makes the first tick run at once.
        scheduler.scheduleAtFixedRate(this::onSchedulerTick, 0, 20, TimeUnit.SECONDS);
    }

    public void refreshStyle() {

        final ClockStyle style;
        // Any theme other than DEFAULT and SAHARA falls back to the Serenity style.
        if (theme == AlarmTheme.DEFAULT) {
            style = new DefaultClockStyle(context);
        } else if (theme == AlarmTheme.SAHARA) {
            style = new SaharaClockStyle(context);
        } else {
            style = new SerenityClockStyle(context);
        }

        rotateIndicator = style.rotateIndicator();
        textPaint = style.textPaint();
        linePaint = style.linePaint();
        labelPaint = style.labelPaint();

        // The text, line and label paints are shared; the ring, sweep and handle paints depend on
        // whether tahajjud is enabled, so this must run again after setTahajjudEnabled.
        if (tahajjudEnabled) {
            applyTahajjudStyle(style);
        } else {
            applyStandardStyle(style);
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layer order matters: the sweep, shade, glow and handle appear only while the indicator
        // is visible, and the rings are drawn last over the sweep's inner edge.
        drawBackground(canvas);

        if (indicatorVisible) {
            drawSweep(canvas);
            if (inFirstHalf) {
                drawShade(canvas);
            }
            drawGlow(canvas);
            drawHandle(canvas);
        }

        drawTicks(canvas);
        drawTimeLabels(canvas);
        drawRings(canvas);
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener makes the layout run once; later size changes need an explicit
        // call to computeLayout.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        computeLayout();
    }

    public void computeLayout() {
        // The centre sits at 40% of the height, above the vertical middle, which leaves room for
        // the tick and labels below.
        center = new Point(getWidth() / 2, (int) (getHeight() / 2.5));
        // With a width of 1080 at density 3: centre x is 540, the outer radius 420, the inner
        // radius 270, and the handle runs on the midline at 345.
        outerRadius = (int) (center.x - dpToPx(40, context));
        innerRadius = (int) (center.x - dpToPx(90, context));
        handleRadius = outerRadius - (outerRadius - innerRadius) / 2;

        if (theme == AlarmTheme.SAHARA) {
            // SAHARA moves the outer edge to the old midline and puts the inner edge the same
            // distance further in; in the example that gives outer 345, inner 195, and the handle
            // riding the outer edge.
            outerRadius = innerRadius + (outerRadius - innerRadius) / 2;
            innerRadius = innerRadius - (outerRadius - innerRadius);
            handleRadius = outerRadius;
        }

        if (theme == AlarmTheme.SERENITY) {
            int size = (int) dpToPx(3, context);
            // On SERENITY the outer bounds shrink by 3 dp and the inner bounds grow by 5 dp, so
            // the swept band is narrower than the drawn ring.
            outerBounds = new RectF(center.x - outerRadius + size, center.y - outerRadius + size, center.x + outerRadius - size, center.y + outerRadius - size);

            int ps = (int) dpToPx(5, context);
            innerBounds = new RectF(center.x - innerRadius - ps, center.y - innerRadius - ps, center.x + innerRadius + ps, center.y + innerRadius + ps);
        } else {
            outerBounds = new RectF(center.x - outerRadius, center.y - outerRadius, center.x + outerRadius, center.y + outerRadius);
            innerBounds = new RectF(center.x - innerRadius, center.y - innerRadius, center.x + innerRadius, center.y + innerRadius);
        }

        try {
            long diff = interval;
            double hours = Math.PI * 2;
            // One full turn spread over the interval: an interval of 480 gives 0.75° per minute.
            angleStep = hours / diff;
        } catch (ArithmeticException e) {
            Log.e("LOG_TAG", "Tahajjud interval is 0");
        }

        // Alarm time is based on ratio
        int alarmTick = (int) (alarmTimeRatio != 0 ? 2 : 0) + (int) (alarmTimeRatio * interval / 1000f);
        alarmTimeInMinutes = parseLowerBoundMinutes() + (alarmTimeRatio != 0 ? 1 : 0) + (int) (alarmTimeRatio * interval / 1000f);

        handlePosition = new Point();

        indicatorPoint = new Point();
        indicatorPoint.x = (int) (center.x + handleRadius * Math.cos(angleStep * alarmTick + Math.PI / 2));
        indicatorPoint.y = (int) (center.y + handleRadius * Math.sin(angleStep * alarmTick + Math.PI / 2));

        // If the indicator was made visible before layout, tracking starts here, because
        // startTracking could not run without a centre.
        if (indicatorVisible) {
            startTracking();
        }

        // Styles receive the centre, so they are built only after it is known.
        refreshStyle();
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    // Properties

    public void setAlarmTimeInMinutes(int alarmTimeInMinutes) {
        this.alarmTimeInMinutes = alarmTimeInMinutes;
    }

    public void setAlarmTimeRatio(float alarmTimeRatio) {
        this.alarmTimeRatio = alarmTimeRatio;
    }

    /**
     * This only sets the flag; tracking starts through startTracking or the next computeLayout.
     */
    public void setIndicatorVisible(boolean alarmVisible) {
        this.indicatorVisible = alarmVisible;
    }

    /**
     * Read only by computeLayout, so a new interval has no effect until the layout is computed
     * again.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIntervalLowerBoundTime(String time) {
        this.lowerBoundTime = time;
    }

    public void setIntervalUpperBoundTime(String time) {
        this.upperBoundTime = time;
    }

    public void setTahajjudEnabled(boolean tahajjudEnabled) {
        this.tahajjudEnabled = tahajjudEnabled;
    }

    public void setTahajjudListener(TahajjudClockWidget.TahajjudListener listener) {
        this.listener = listener;
    }
}
