/*
 * Draws a ring-shaped night clock whose circumference stands for an interval of mInterval minutes,
 * starting at mIntervalLowerBoundTime at the bottom of the ring and running clockwise on screen.
 * The host sets the interval, bounds, alarm ratio, flags and listener before the first layout. The
 * global-layout callback then computes the geometry once, places the bell and may start the
 * progress indicator. onDraw paints the ring, moving clock icon, bound times, centre time or
 * snooze text and the bell. Dragging the bell changes the alarm minute, and a single-thread
 * scheduler advances the indicator every 20 seconds, with results and requests sent through
 * TahajjudListener.
 */
package com.brarobex.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import errors.ErrorLogger;
import com.brarobex.R;
import com.brarobex.ui.fragments.TahajjudFragment;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TahajjudClockWidget extends View implements ViewTreeObserver.OnGlobalLayoutListener {

    private Context mContext;
    /**
     * Single-thread scheduler that ticks the progress indicator; once shut down it runs no further
     * ticks.
     */
    private ScheduledExecutorService mScheduler;
    private SweepGradient mIndicatorGradient;
    private Path mIndicatorArcPath;
    private Path mIndicatorIconPath;
    private Path mIndicatorHiderPath;
    private Matrix mIndicatorMatrix;
    private Paint mIndicatorArcPaint;
    private Paint mCircleTextPaint;
    private Paint mIntervalTextPaint;
    private Paint mIntervalTimeSeparatorLinePaint;
    private Paint mIndicatorBackgroundPaint;
    private Paint mTimeIndicatorBackgroundPaint;
    private Paint mOuterPaintForTextCircle;
    private Paint mInnerPaintForTextCircle;
    private Paint mIndicatorHiderPaint;
    private Paint mTimeIconCirclePaint;
    private Paint mTimeIconArrowPaint;
    private Paint mSnoozePaint;

    private Point mCenter;
    private Point mClockCoords;
    private RectF mOuterRect;
    private RectF mInnerRect;
    private Point mBellCoords;

    /**
     * Reused for every touch event instead of allocating a new Point per event.
     */
    private Point mClickedPos;
    private TahajjudListener mTahajjudListener;

    private boolean isIndicatorVisible;

    /**
     * Guards against scheduling a second repeating tick when handleTahajjudIndicator is called
     * again.
     */
    private boolean isExecutorStarted;
    private boolean isBellMoving;
    /**
     * True while the minutes-to-Fajr dialog has been requested for the current approach to the
     * interval end; it widens the alert window in checkMinutesToFajr.
     */
    private boolean isShowedAlertMinutesToFajr;
    private boolean isIndicatorHiderVisible;

    private boolean isTahajjudEnabled;
    private boolean isSnooze;

    /**
     * Interval length in minutes; one full turn of the ring equals this many minutes.
     */
    private int mInterval;
    private int mAlarmTimeInMinutes;
    private int mOuterRadius;
    private int mInnerRadius;
    /**
     * Radius of the ring's midline, where the bell and the clock icon are centred.
     */
    private int mClockRadius;

    /**
     * Radians per interval minute, 2π / mInterval.
     */
    private double mDivision;
    /**
     * Degrees of the ring already elapsed since the lower bound; 360 means the whole interval has
     * passed.
     */
    private double mStartAngle;

    /**
     * Alarm position as thousandths of the interval, e.g. 250 means a quarter of the way round.
     */
    private float mAlarmTimeRatio;

    /**
     * Two-digit strings drawn in the centre; set only by generateTimeInCircle.
     */
    private String mTahajjudTimeHours;
    private String mTahajjudTimeMinutes;
    private String mIntervalLowerBoundTime;
    private String mIntervalUpperBoundTime;

    public TahajjudClockWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Width and height are zero until layout, so geometry waits for the first global layout.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        mScheduler = Executors.newSingleThreadScheduledExecutor();
        mIndicatorArcPath = new Path();
        mIndicatorIconPath = new Path();
        mIndicatorHiderPath = new Path();
        mIndicatorMatrix = new Matrix();
        mClickedPos = new Point();
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the geometry is built only once, not on every later layout pass.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        initTahajjudClock();
    }

    public void initTahajjudClock() {
        // The centre sits at 40% of the height, leaving room below the ring for the separator line
        // and bound times.
        mCenter = new Point(getWidth() / 2, (int) (getHeight() / 2.5));
        mOuterRadius = (int) (mCenter.x - AndroidUtils.convertDpToPixel(40, mContext));
        mInnerRadius = (int) (mCenter.x - AndroidUtils.convertDpToPixel(90, mContext));
        // Midway between outer and inner radius; with outer 300 and inner 160 this gives 300 - 70
        // = 230.
        mClockRadius = (mOuterRadius - (mOuterRadius - mInnerRadius) / 2);
        mOuterRect = new RectF(mCenter.x - mOuterRadius, mCenter.y - mOuterRadius, mCenter.x + mOuterRadius, mCenter.y + mOuterRadius);
        mInnerRect = new RectF(mCenter.x - mInnerRadius, mCenter.y - mInnerRadius, mCenter.x + mInnerRadius, mCenter.y + mInnerRadius);
        try {
            mDivision = 2f * Math.PI / (float) mInterval;
        } catch (ArithmeticException e) {
            Log.e("LOG_TAG", "Tahajjud interval is 0");
        }
        // The ratio is in thousandths; with interval 300 and ratio 500 the bell sits 150 + 2 = 152
        // minutes round, and a zero ratio keeps it exactly at the bottom.
        int bellPositionMinutes = ((int) ((mAlarmTimeRatio * mInterval) / 1000f)) + ((mAlarmTimeRatio == 0) ? 0 : 2);
        int calculateLowerBoundInMinutes = calculateLowerBoundInMinutes();
        // Alarm minute of day from the same ratio; lower bound 01:30 (90), interval 300, ratio 500
        // gives 90 + 1 + 150 = 241, shown as 04:01.
        mAlarmTimeInMinutes = calculateLowerBoundInMinutes + (mAlarmTimeRatio == 0 ? 0 : 1) + ((int) ((mInterval * mAlarmTimeRatio) / 1000f));
        mClockCoords = new Point();
        mBellCoords = new Point();
        // Adding π/2 puts minute zero at the bottom because screen y grows downward, and larger
        // angles move clockwise on screen.
        mBellCoords.x = (int) (mCenter.x + mClockRadius * Math.cos(Math.PI / 2 + mDivision * (bellPositionMinutes)));
        mBellCoords.y = (int) (mCenter.y + mClockRadius * Math.sin(Math.PI / 2 + mDivision * (bellPositionMinutes)));
        // Runs before initPaints so mStartAngle is already set when the gradients are built from
        // it.
        if (isIndicatorVisible) {
            handleTahajjudIndicator();
        }
        generateTimeInCircle();
        initPaints();
        setLayerType(View.LAYER_TYPE_HARDWARE, mIndicatorArcPaint);
        // The later call decides the layer type, so the view ends up drawing through a software
        // layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mTimeIconCirclePaint);
    }

    private void generateTimeInCircle() {
        // Wraps past midnight: 1450 minutes gives hours 24 % 24 = 0 and minutes 10, i.e. "00" and
        // "10".
        int hours = (mAlarmTimeInMinutes / 60) % 24;
        int minutes = mAlarmTimeInMinutes % 60;
        mTahajjudTimeHours = hours < 10 ? ("0" + hours) : ("" + hours);
        mTahajjudTimeMinutes = minutes < 10 ? ("0" + minutes) : ("" + minutes);
    }

    /**
     * Rebuilds all paints from scratch, so calling it again after setTahajjudEnabled switches
     * between the enabled and disabled colour sets.
     */
    public void initPaints() {
        TahajjudPaintInitializer paintInitializer = new TahajjudPaintInitializer(mContext);
        mIntervalTextPaint = paintInitializer.initPaintForIntervalTimeText();
        mIntervalTimeSeparatorLinePaint = paintInitializer.initPaintForTimeSeparatorLine();
        mSnoozePaint = paintInitializer.initPaintForSnoozeText();
        if (isTahajjudEnabled) {
            initPaintsWhenEnabled(paintInitializer);
        } else {
            initPaintsWhenDisabled(paintInitializer);
        }
        invalidate();
    }

    private void initPaintsWhenEnabled(TahajjudPaintInitializer paintInitializer) {
        // Gradients and arc paint receive the current start angle and the shared matrix, which
        // drawTimeIndicator rotates again on every frame.
        mIndicatorGradient = paintInitializer.initIndicatorGradientEnabled(mIndicatorMatrix, mCenter, (float) mStartAngle);
        mIndicatorArcPaint = paintInitializer.initPaintForIndicatorCircleEnabled(mIndicatorMatrix, mCenter, (float) mStartAngle);
        mCircleTextPaint = paintInitializer.initPaintForCircleTimeText(mInnerRadius);
        mIndicatorBackgroundPaint = paintInitializer.initPaintIndicatorBackground();
        mTimeIndicatorBackgroundPaint = paintInitializer.initPaintTimeIndicatorIconBackground();
        mOuterPaintForTextCircle = paintInitializer.initOuterPaintForTextCircle(mCenter);
        mInnerPaintForTextCircle = paintInitializer.initInnerPaintForTextCircle();
        mIndicatorHiderPaint = paintInitializer.initIndicatorHiderPaint();
        mTimeIconCirclePaint = paintInitializer.initTimeIconCirclePaint();
        mTimeIconArrowPaint = paintInitializer.initTimeIconArrowPaint();
    }

    private void initPaintsWhenDisabled(TahajjudPaintInitializer paintInitializer) {
        mIndicatorGradient = paintInitializer.initIndicatorGradientDisabled(mIndicatorMatrix, mCenter, (float) mStartAngle);
        mIndicatorArcPaint = paintInitializer.initPaintForIndicatorCircleDisabled(mIndicatorMatrix, mCenter, (float) mStartAngle);
        mCircleTextPaint = paintInitializer.initPaintForCircleTimeTextDisabled(mInnerRadius);
        mIndicatorBackgroundPaint = paintInitializer.initPaintIndicatorBackgroundDisabled();
        mTimeIndicatorBackgroundPaint = paintInitializer.initPaintTimeIndicatorIconBackgroundDisabled();
        mOuterPaintForTextCircle = paintInitializer.initOuterPaintForTextCircleDisabled(mCenter);
        mInnerPaintForTextCircle = paintInitializer.initInnerPaintForTextCircleDisabled();
        mIndicatorHiderPaint = paintInitializer.initIndicatorHiderPaintDisabled();
        mTimeIconCirclePaint = paintInitializer.initTimeIconCirclePaintDisabled();
        mTimeIconArrowPaint = paintInitializer.initTimeIconArrowPaintDisabled();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawIndicatorBackground(canvas);
        if (isIndicatorVisible) {
            drawTimeIndicator(canvas);
            if (isIndicatorHiderVisible) {
                drawIndicatorHider(canvas);
            }
            drawTimeIndicatorIconBackground(canvas);
            drawTimeIcon(canvas);
        }
        drawTimeSeparationLine(canvas);
        drawIntervalTime(canvas);
        drawCenterCircleForTime(canvas);
        if (isSnooze) {
            drawSnoozeText(canvas);
        } else {
            drawCircleTime(canvas);
        }
        if (isTahajjudEnabled) {
            drawBell(canvas);
        }
    }

    private void drawIndicatorBackground(Canvas canvas) {
        canvas.drawCircle(mCenter.x, mCenter.y, mOuterRadius, mIndicatorBackgroundPaint);
    }

    /**
     * Draws over the start of the ring, at its bottom, and only while less than half the interval
     * has elapsed (see the scheduler tick).
     */
    private void drawIndicatorHider(Canvas canvas) {
        int saveCount = canvas.save();
        // A box one ring-thickness wide and tall, centred horizontally and spanning the ring's
        // bottom band.
        RectF indicatorHiderHoleRect = new RectF(mCenter.x - (mOuterRadius - mInnerRadius) / 2 + 1, mCenter.y + mInnerRadius, mCenter.x + (mOuterRadius - mInnerRadius) / 2, mCenter.y + mOuterRadius);
        mIndicatorHiderPath.reset();
        // Starting at 90° (bottom) with a negative sweep traces the right half of that small
        // circle, which becomes the clip.
        mIndicatorHiderPath.arcTo(indicatorHiderHoleRect, 90, -180);
        mIndicatorHiderPath.close();
        canvas.clipPath(mIndicatorHiderPath);
        // The path is not reset here, so the ring section is appended to the half-circle already
        // in it; the extra pixel widens the outer box.
        RectF hiderOuterRect = new RectF(mOuterRect.left, mOuterRect.top, mOuterRect.right + 1, mOuterRect.bottom + 1);
        // The right half of the outer circle and then the right half of the inner circle back form
        // a half ring, painted only where it meets the clip.
        mIndicatorHiderPath.arcTo(hiderOuterRect, 270, 180);
        mIndicatorHiderPath.arcTo(mInnerRect, 90, -180);
        mIndicatorHiderPath.close();
        canvas.drawPath(mIndicatorHiderPath, mIndicatorHiderPaint);
        // Restoring drops the clip so the following draws are not limited to the small
        // half-circle.
        canvas.restoreToCount(saveCount);
    }

    private void drawTimeIndicatorIconBackground(Canvas canvas) {
        // Half the ring thickness, so the icon background fills the ring's width exactly.
        float radius = (mOuterRadius - mInnerRadius) / 2;
        canvas.drawCircle(mClockCoords.x, mClockCoords.y, radius, mTimeIndicatorBackgroundPaint);
    }

    private void drawTimeIndicator(Canvas canvas) {
        mIndicatorArcPath.reset();
        // The arc spans 180° ending at mStartAngle + 90, where the clock icon sits, so it trails
        // half a turn behind the current position.
        mIndicatorArcPath.arcTo(mOuterRect, (float) mStartAngle - 90, 180);
        mIndicatorArcPath.arcTo(mInnerRect, (float) mStartAngle + 90, -180);
        mIndicatorArcPath.close();
        // Rotating the gradient with the arc keeps the colour ramp aligned with the arc as it
        // moves.
        mIndicatorMatrix.setRotate((float) mStartAngle + 90, mCenter.x, mCenter.y);
        mIndicatorGradient.setLocalMatrix(mIndicatorMatrix);
        mIndicatorArcPaint.setShader(mIndicatorGradient);

        canvas.drawPath(mIndicatorArcPath, mIndicatorArcPaint);

    }

    private void drawTimeIcon(Canvas canvas) {
        float outerRadius = (mOuterRadius - mInnerRadius) / 2;
        // Inset 4dp inside the icon background so a border of that colour shows around the dial.
        canvas.drawCircle(mClockCoords.x, mClockCoords.y, outerRadius - AndroidUtils.convertDpToPixel(4, mContext), mTimeIconCirclePaint);
        mIndicatorIconPath.reset();
        mIndicatorIconPath.moveTo(mClockCoords.x, mClockCoords.y);
        // The vertical bar runs from 10dp below the dial top down to the centre, 3dp wide, like an
        // upright clock hand.
        mIndicatorIconPath.addRect(mClockCoords.x - AndroidUtils.convertDpToPixel(1.5f, mContext), mClockCoords.y - outerRadius + AndroidUtils.convertDpToPixel(10, mContext), mClockCoords.x + AndroidUtils.convertDpToPixel(1.5f, mContext), mClockCoords.y, Path.Direction.CW);
        // The horizontal bar runs from the centre towards the right edge, stopping 10dp short,
        // forming the second hand.
        mIndicatorIconPath.addRect(mClockCoords.x - AndroidUtils.convertDpToPixel(1.5f, mContext), mClockCoords.y - AndroidUtils.convertDpToPixel(3, mContext), mClockCoords.x + outerRadius - AndroidUtils.convertDpToPixel(10, mContext), mClockCoords.y, Path.Direction.CW);
        canvas.drawPath(mIndicatorIconPath, mTimeIconArrowPaint);
    }

    private void drawCenterCircleForTime(Canvas canvas) {
        canvas.drawCircle(mCenter.x, mCenter.y, mInnerRadius, mOuterPaintForTextCircle);
        // The second circle is 10 pixels smaller, so the outer paint shows only as a 10-pixel
        // ring.
        canvas.drawCircle(mCenter.x, mCenter.y, mInnerRadius - 10, mInnerPaintForTextCircle);
    }

    private void drawSnoozeText(Canvas canvas) {
        String remindLater = getContext().getString(R.string.tahajjud_snooze);
        Rect rectText = new Rect();
        mSnoozePaint.getTextBounds(remindLater, 0, remindLater.length(), rectText);
        // Centres the text on the ring centre using its measured bounds.
        canvas.drawText(remindLater, mCenter.x - rectText.width() / 2, mCenter.y + rectText.height() / 2, mSnoozePaint);
    }

    private void drawCircleTime(Canvas canvas) {
        Rect rectText = new Rect();
        // Measures "00" so any two-digit value is centred the same way; hours go above the centre
        // and minutes below it.
        mCircleTextPaint.getTextBounds("00", 0, 2, rectText);
        canvas.drawText(mTahajjudTimeHours, mCenter.x - rectText.width() / 2 - 2, mCenter.y - AndroidUtils.convertDpToPixel(7, mContext), mCircleTextPaint);
        canvas.drawText(mTahajjudTimeMinutes, (mCenter.x - rectText.width() / 2 - 2), mCenter.y + rectText.height() + AndroidUtils.convertDpToPixel(1, mContext), mCircleTextPaint);
    }

    private void drawIntervalTime(Canvas canvas) {
        Rect rectText = new Rect();
        // Measured once from "00:00" so both bound times align to the same width on either side of
        // the separator line.
        mIntervalTextPaint.getTextBounds("00:00", 0, 5, rectText);
        float yText = mCenter.y + mOuterRadius + AndroidUtils.convertDpToPixel(32, mContext);
        // Without both bounds no times are drawn, although the separator line is still drawn.
        if (mIntervalLowerBoundTime == null || mIntervalUpperBoundTime == null || mIntervalLowerBoundTime.isEmpty() || mIntervalUpperBoundTime.isEmpty()) {
            return;
        }
        canvas.drawText(mIntervalLowerBoundTime, mCenter.x - rectText.width() - AndroidUtils.convertDpToPixel(8, mContext), yText, mIntervalTextPaint);
        canvas.drawText(mIntervalUpperBoundTime, mCenter.x + AndroidUtils.convertDpToPixel(8, mContext), yText, mIntervalTextPaint);
    }

    private void drawTimeSeparationLine(Canvas canvas) {
        canvas.drawLine(mCenter.x, mCenter.y + mOuterRadius, mCenter.x, mCenter.y + mOuterRadius + AndroidUtils.convertDpToPixel(32, mContext), mIntervalTimeSeparatorLinePaint);
    }

    private void drawBell(Canvas canvas) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bell);
        // The bitmap is centred on mBellCoords by subtracting half its size.
        canvas.drawBitmap(bmp, mBellCoords.x - bmp.getWidth() / 2, mBellCoords.y - bmp.getHeight() / 2, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        try {
            handled = handleTouch(event);
        } catch (ArithmeticException e) {
            Log.e(TahajjudFragment.TAG, "Division by zero in on touch Tahajjud");
            ErrorLogger.logException(e);
        }
        return handled;
    }

    /**
     * Returns true for every action so the view keeps receiving the rest of the gesture after
     * ACTION_DOWN.
     */
    private boolean handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mClickedPos.x = (int) event.getX();
            mClickedPos.y = (int) event.getY();
            // A drag only starts when the press lands on the bell, not anywhere on the ring.
            if (isTouchedInsideClockIndicator(mClickedPos)) {
                isBellMoving = true;
                mTahajjudListener.onTahajjudClockTouched(isBellMoving);
            }
            // The inner rectangle is the bounding square of the centre circle, so presses in its
            // corners also count.
            if (isSnooze && mInnerRect.contains(mClickedPos.x, mClickedPos.y)) {
                processSnooze();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mClickedPos.x = (int) event.getX();
            mClickedPos.y = (int) event.getY();
            if (isTahajjudEnabled && isBellMoving) {
                // Negating atan2 of the upward y gives the screen angle in which y grows downward;
                // a touch left of centre gives -π.
                double angle = -Math.atan2(mCenter.y - mClickedPos.y, mClickedPos.x - mCenter.x);
                mBellCoords.x = (int) (mCenter.x + mClockRadius * Math.cos(angle));
                mBellCoords.y = (int) (mCenter.y + mClockRadius * Math.sin(angle));
                // Shifts zero to the bottom and folds into 0..2π; for -π this gives -3π/2, then
                // π/2, which is 75 minutes of a 300-minute interval.
                angle -= Math.PI / 2;
                if (angle < 0) {
                    angle = 2 * Math.PI - Math.abs(angle);
                }
                mAlarmTimeInMinutes = (int) (angle / mDivision) + calculateLowerBoundInMinutes();
                // On first entering the end window the drag is ended by replaying the event as
                // ACTION_UP, which stores the time and stops the bell.
                if (checkMinutesToFajr()) {
                    event.setAction(MotionEvent.ACTION_UP);
                    onTouchEvent(event);
                    return false;
                }
                generateTimeInCircle();
                invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && isBellMoving) {
            isBellMoving = false;
            // Converts back to thousandths with integer arithmetic: 75 minutes of 300 gives 75 *
            // 1000 / 300 = 250.
            mAlarmTimeRatio = (mAlarmTimeInMinutes - calculateLowerBoundInMinutes()) * 1000 / mInterval;
            // When the end-of-interval dialog was shown, the touched(false) callback is left out.
            if (!isShowedAlertMinutesToFajr) {
                mTahajjudListener.onTahajjudClockTouched(isBellMoving);
            }
            mTahajjudListener.onSetTahajjudAlarmTime(mAlarmTimeInMinutes);
        }
        return true;
    }

    private boolean checkMinutesToFajr() {
        boolean result = false;
        int curTime = mAlarmTimeInMinutes - calculateLowerBoundInMinutes();
        // Within 17 minutes of the interval end the dialog fires once; afterwards the window
        // widens to 21 minutes before and 3 after, so small moves near the edge do not raise it
        // again. With 300 minutes, it fires at offsets 283 to 300, and the flag clears below 279
        // or above 303.
        if (curTime >= mInterval - (isShowedAlertMinutesToFajr ? 21 : 17) && curTime <= (isShowedAlertMinutesToFajr ? mInterval + 3 : mInterval)) {
            if (!isShowedAlertMinutesToFajr) {
                mTahajjudListener.onShowDialogMinutesToFajr();
                isShowedAlertMinutesToFajr = true;
                result = true;
            }
        } else {
            if (isShowedAlertMinutesToFajr) {
                isShowedAlertMinutesToFajr = false;
            }
        }
        return result;
    }

    /**
     * Sends a new alarm time five minutes from now, then leaves snooze mode.
     */
    private void processSnooze() {
        mTahajjudListener.onTahajjudSnoozeClicked();
        Calendar calendar = DateUtils.getCalendarOnlyWithHourAndMinute(new Date().getTime());
        calendar.add(Calendar.MINUTE, 5);
        // Compares the calendar's millis with the upper bound minus five minutes, in milliseconds;
        // only below it is the new time sent.
        if (calendar.getTimeInMillis() < (calculateUpperBoundInMinutes() - 5) * 60 * 1000) {
            long timeInMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            mTahajjudListener.onSetTahajjudAlarmTime(timeInMinutes);
        }
        isSnooze = false;
        // Redraws so the centre shows the alarm time again instead of the snooze text.
        setOnClickListener(null);
        invalidate();
    }

    /**
     * Parses "HH:MM" into minutes of day, e.g. "23:45" gives 1425; a missing bound gives 0.
     */
    private int calculateLowerBoundInMinutes() {
        int minutes = 0;
        if (mIntervalLowerBoundTime == null || mIntervalLowerBoundTime.length() == 0) {
            return minutes;
        }
        String[] hourMinuteLowerBoundTime = mIntervalLowerBoundTime.split(":");
        int lowerBoundHours = Integer.parseInt(hourMinuteLowerBoundTime[0]);
        int lowerBoundMinutes = Integer.parseInt(hourMinuteLowerBoundTime[1]);
        minutes = lowerBoundHours * 60 + lowerBoundMinutes;
        return minutes;
    }

    /**
     * Same parsing as calculateLowerBoundInMinutes, applied to the upper bound.
     */
    private int calculateUpperBoundInMinutes() {
        int minutes = 0;
        if (mIntervalUpperBoundTime == null || mIntervalUpperBoundTime.length() == 0) {
            return minutes;
        }
        String[] hourMinuteUpperBoundTime = mIntervalUpperBoundTime.split(":");
        int upperBoundHours = Integer.parseInt(hourMinuteUpperBoundTime[0]);
        int upperBoundMinutes = Integer.parseInt(hourMinuteUpperBoundTime[1]);
        minutes = upperBoundHours * 60 + upperBoundMinutes;
        return minutes;
    }

    private boolean isTouchedInsideClockIndicator(Point touchedPos) {
        // Compares squared distances to skip a square root; the hit radius is half the ring
        // thickness, using integer division.
        return Math.pow(mBellCoords.x - touchedPos.x, 2) + Math.pow(mBellCoords.y - touchedPos.y, 2) < Math.pow(((mOuterRadius - mInnerRadius) / 2), 2);
    }

    /* PUBLIC API */

    public void handleTahajjudIndicator() {
        // Places the indicator at the current time and starts the 20-second ticker once the view
        // has a real centre.
        Calendar calendar = Calendar.getInstance();
        int elapsedMinutes = calendar.get(Calendar.MINUTE) + calendar.get(Calendar.HOUR_OF_DAY) * 60 - calculateLowerBoundInMinutes();
        // Handles intervals that cross midnight: lower bound 23:00 (1380) at 00:30 gives -1350,
        // then 90, but only when the result still lies inside the interval.
        if (elapsedMinutes < 0 && elapsedMinutes + 24 * 60 <= mInterval) {
            elapsedMinutes += 24 * 60;
        }
        mStartAngle = elapsedMinutes * Math.toDegrees(mDivision);
        calculateClockCoords();
        mTahajjudListener.onHandleTahajjudIndicator();

        isIndicatorVisible = true;
        // Before layout the centre is zero, so the ticker waits until initTahajjudClock calls this
        // again.
        if (isExecutorStarted || mCenter.x == 0 || mCenter.y == 0) {
            return;
        }
        isExecutorStarted = true;
        // The task runs on the scheduler's own thread, so the listener callbacks from it arrive
        // off the UI thread.
        mScheduler.scheduleAtFixedRate(() -> {
            try {
                Log.d(TahajjudFragment.TAG, "Schedule processed!!!");
                // A full turn means the interval is over: the indicator is hidden, ticking stops
                // and the listener is asked for new bounds.
                if (mStartAngle >= 360) {
                    isIndicatorVisible = false;
                    isExecutorStarted = false;
                    mScheduler.shutdown();
                    Log.d(TahajjudFragment.TAG, "Stop tahajjud scheduler and update time");
                    mTahajjudListener.onUpdateTahajjudBounds();
                } else {
                    isIndicatorHiderVisible = mStartAngle < 180;
                    if (!isIndicatorHiderVisible) {
                        // Past half a turn the hider is no longer drawn and the arc gets a glow
                        // shadow instead.
                        mIndicatorArcPaint.setShadowLayer(14, 0, 0, ContextCompat.getColor(mContext, R.color.tahajjud_sweep_gradient_3));
                    }
                    // A third of one minute's angle per 20-second tick keeps the indicator in step
                    // with real time.
                    mStartAngle += (float) Math.toDegrees(mDivision) / 3f;
                    calculateClockCoords();
                }
                mTahajjudListener.onHandleTahajjudIndicator();
            } catch (Exception e) {
                Log.e(TahajjudFragment.TAG, "Error executor : " + e.getMessage());
            }
        }, 0, 20, TimeUnit.SECONDS);
    }

    private void calculateClockCoords() {
        // Same convention as the bell: adding 90° puts angle zero at the bottom of the ring.
        mClockCoords.x = (int) (mCenter.x + mClockRadius * Math.cos(Math.toRadians(mStartAngle + 90)));
        mClockCoords.y = (int) (mCenter.y + mClockRadius * Math.sin(Math.toRadians(mStartAngle + 90)));
    }

    public void destroyTahajjudClock() {
        isIndicatorVisible = false;
        // Stops the ticker; this method never starts it again.
        mScheduler.shutdown();
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public void setTahajjudListener(TahajjudListener tahajjudListener) {
        mTahajjudListener = tahajjudListener;
    }

    public void setIntervalLowerBoundTime(String intervalLowerBoundTime) {
        mIntervalLowerBoundTime = intervalLowerBoundTime;
    }

    public void setIntervalUpperBoundTime(String intervalUpperBoundTime) {
        mIntervalUpperBoundTime = intervalUpperBoundTime;
    }

    /**
     * Overwritten by initTahajjudClock, which derives the alarm minute from the ratio and the
     * lower bound.
     */
    public void setAlarmTimeInMinutes(int alarmTimeInMinutes) {
        mAlarmTimeInMinutes = alarmTimeInMinutes;
    }

    public float getAlarmTimeRatio() {
        return mAlarmTimeRatio;
    }

    /**
     * Thousandths of the interval; read by initTahajjudClock to place the bell and recompute the
     * alarm minute.
     */
    public void setAlarmTimeRatio(float alarmTimeRatio) {
        mAlarmTimeRatio = alarmTimeRatio;
    }

    public void setIndicatorVisible(boolean indicatorVisible) {
        isIndicatorVisible = indicatorVisible;
    }

    public boolean isIndicatorVisible() {
        return isIndicatorVisible;
    }

    public boolean isTahajjudEnabled() {
        return isTahajjudEnabled;
    }

    public void setTahajjudEnabled(boolean tahajjudEnabled) {
        isTahajjudEnabled = tahajjudEnabled;
    }

    public void setSnooze(boolean snooze) {
        isSnooze = snooze;
    }

    public int getAlarmTimeInMinutes() {
        return mAlarmTimeInMinutes;
    }

    /**
     * Callbacks the view uses to report alarm changes and to ask its host for dialogs, new bounds
     * and indicator updates.
     */
    public interface TahajjudListener {
        void onSetTahajjudAlarmTime(long timeInMinutes);

        void onTahajjudClockTouched(boolean isBellMoving);

        void onShowDialogMinutesToFajr();

        void onUpdateTahajjudBounds();

        void onHandleTahajjudIndicator();

        void onTahajjudSnoozeClicked();
    }
}
