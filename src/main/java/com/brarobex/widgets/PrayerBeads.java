/*
 * Draws a vertical string of beads: a main bead at the right edge, centred vertically, five beads
 * shrinking upward from it and five mirrored below. onSizeChanged builds the resting layout, the
 * centre point and the quarter areas, so it must run before any drawing or touch handling.
 * switchBead animates one bead step, raises the count and recolours the beads that fall on
 * multiples of the interval. A long press on the main bead enlarges it to the view centre for
 * interval selection. Dragging around the centre picks the interval, and lifting the finger pulses
 * the counter text, shrinks the bead back and reports the chosen interval.
 */
package com.brarobex.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import errors.ErrorLogger;
import com.brarobex.R;
import com.brarobex.graphics.Bead;
import com.brarobex.graphics.IntervalSelectionInfo;
import com.brarobex.graphics.PrayerBeadsRenderer;
import com.brarobex.graphics.PrayerBeadsSequence;
import com.brarobex.graphics.Utils;
import com.brarobex.misc.MyTypeEvaluator;

import java.util.ArrayList;
import java.util.List;

public class PrayerBeads extends View {

    private static final String LOG_TAG = PrayerBeads.class.getSimpleName();

    private PrayerBeadsRenderer renderer;

    /**
     * View centre; stays null until the first onSizeChanged call.
     */
    private PointF center;

    /**
     * Radius the main bead grows to in interval selection mode; set in onSizeChanged.
     */
    private float mainBeadMaxRadius;
    /**
     * Hit area of the main bead at its resting position; long presses are only accepted when the
     * touch-down falls inside it.
     */
    private RectF mainBeadCircumscribedRectangle;

    /**
     * Defines if the last 'touch down' event occurred inside the main bead.
     */
    private boolean touchDownInsideMainBead;

    /**
     * Both flags are true while no enlarge or close animation is running; onTouchEvent drops down
     * and move events while either is false.
     */
    private boolean enlargeAnimationCompleted;
    private boolean reduceAnimationCompleted;

    /**
     * Shared by the enlarge animation and the shrink-back step of the close animation; each mode
     * change builds a new instance here.
     */
    private ValueAnimator mainBeadAnimator;
    /**
     * Player for the click sound; switchBead releases and replaces it for each switch.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Counter text size at full bead size and at resting bead size; minTextSize scales with the
     * ratio of the two radii.
     */
    private float maxTextSize;
    private float minTextSize;

    /**
     * Peak, middle and low sizes for the text pulse played when selection mode closes (1.2, 0.9
     * and 0.8 times maxTextSize).
     */
    private float maxTextSizeBig;
    private float maxTextSizeSemiSmall;
    private float maxTextSizeSmall;

    /**
     * Only read in onSizeChanged, so it must be set before layout to take effect.
     */
    private float marginHorizontal;
    private float rightBorder;

    private OnBeadSwitchListener onBeadSwitchListener;
    private OnChangeModeListener onChangeModeListener;
    private OnIntervalSelectListener onIntervalSelectListener;
    private IntervalSelectionInfo intervalSelectionInfo;

    /**
     * True from the long press that enlarges the main bead until the finger lifts; while true,
     * touch events select the interval.
     */
    private boolean selectIntervalModeSet;
    /**
     * Beads per interval; 0 means no interval, and then no bead is marked.
     */
    private int intervalValue;

    /**
     * The default sequence is the resting layout and the source of animation start and end values;
     * the actual sequence is what onDraw shows and may be replaced on each animation frame.
     */
    private PrayerBeadsSequence defaultPrayerBeadsSequence;
    private PrayerBeadsSequence actualPrayerBeadsSequence;

    /**
     * Audio attributes of the click sound, applied on API 21+ versions.
     * */
    private AudioAttributes audioAttributes;

    /**
     * Number of beads switched so far, which calculateColor uses to place the interval marks.
     */
    private int switchedBeadsNum;
    private ValueAnimator beadSwitchAnimator;
    private AnimatorSet closeAnimator;

    public void setMarginHorizontal(float marginHorizontal) {
        this.marginHorizontal = marginHorizontal;
    }

    public void setOnIntervalSelectListener(OnIntervalSelectListener listener) {
        onIntervalSelectListener = listener;
    }

    public void setOnBeadSwitchListener(OnBeadSwitchListener listener) {
        onBeadSwitchListener = listener;
    }

    public PrayerBeads(Context context) {
        super(context);
        init();
    }

    public PrayerBeads(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Rebuilds the whole layout from the new size, so any earlier animated state of the actual
     * sequence is dropped. The main bead has diameter prayer_beads_width and is placed
     * marginHorizontal from the right edge.
     */
    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {

        Log.d(LOG_TAG, "onSizeChanged(): new = (" + newWidth + ", " + newHeight + "), old = (" + oldWidth + ", " + oldHeight + ")");

        List<Bead> innerNextBeadList = new ArrayList<>();

        // Must be set before makeNextBeadList, which mirrors the beads around center.y.
        center = new PointF(newWidth / 2f, newHeight / 2f);

        final float mainBeadSize = getResources().getDimension(R.dimen.prayer_beads_width);
        final float posX = newWidth - mainBeadSize / 2f - marginHorizontal;
        final float posY = newHeight  / 2f;

        // Gap between neighbouring beads, one tenth of the main bead's diameter.
        final float verticalMargin = mainBeadSize * 0.1f;

        rightBorder = (newWidth - mainBeadSize) - marginHorizontal;

        PointF mainBeadCenter = new PointF(posX, posY);
        Bead mainBead = new Bead(mainBeadCenter, mainBeadSize / 2f, false);

        mainBeadCircumscribedRectangle = mainBead.getCircumscribedRectangle();

        // Builds five beads above the main bead, each 0.8 times the previous in diameter: with a
        // main bead of 100 px the diameters are 80, 64, 51.2, 40.96 and 32.768 px.
        for (int i = 1; i < 6; i++) {

            float size = getNthTermOfGeometricSequence(mainBeadSize, 0.8f, i+1);

            Log.d(LOG_TAG, "size: " + size);

            float spaceBetweenBeads = verticalMargin;
            // Starts one gap above the main bead's top edge, then steps past every bead already
            // placed (its diameter plus one gap), then half the new bead's size. For a 100 px main
            // bead the first bead's centre is 100 px above the main centre, and the second's is
            // 182 px above.
            float cumulativeOffset = posY - mainBeadSize / 2f - spaceBetweenBeads;

            for (Bead b : innerNextBeadList) {
                cumulativeOffset -= b.getRadius() * 2 + spaceBetweenBeads;
            }

            cumulativeOffset -= size / 2f;

            PointF offsetedCenter = new PointF(posX, cumulativeOffset);
            Bead bead = new Bead(offsetedCenter, size / 2f, false);
            innerNextBeadList.add(bead);
        }

        // The mirrored copies sit below the main bead, at the same distances from the centre line.
        List<Bead> innerPrevBeadList = makeNextBeadList(innerNextBeadList);

        PointF closestToMainBeadCenterBead = innerNextBeadList.get(0).getCenter();
        float distanceFromMainBeadCenter = Utils.distance(closestToMainBeadCenterBead, center);

        // The enlarged bead stops one gap short of the first upper bead. Example: width 1080,
        // margin 0 and a 100 px main bead give posX 1030; the distance from (540, centre) to that
        // bead's centre is about 500.1, so the max radius is 500.1 - 40 - 10 = 450.1.
        mainBeadMaxRadius = distanceFromMainBeadCenter - innerNextBeadList.get(0).getRadius() - verticalMargin;

        defaultPrayerBeadsSequence = new PrayerBeadsSequence(innerNextBeadList, innerPrevBeadList, mainBead);
        actualPrayerBeadsSequence = defaultPrayerBeadsSequence.copy();

        // Applies the interval marks to the fresh sequence for the current switch count.
        calculateColor(actualPrayerBeadsSequence);

        // Restores the selection arc for an interval set before layout, for example from
        // setInterval.
        float selectionSweepAngle = calcAngleByInterval(intervalValue);
        RectF circumscribedRectangle = actualPrayerBeadsSequence.getMainBead().getCircumscribedRectangle();

        intervalSelectionInfo = new IntervalSelectionInfo(circumscribedRectangle, selectionSweepAngle, intervalValue, 22f, 0);

        // Text size is fitted to two thirds of the enlarged radius.
        maxTextSize = renderer.calcMaxIntervalCounterTextSize((int) (2f * mainBeadMaxRadius /3f));

        maxTextSizeBig = maxTextSize * 1.2f;
        maxTextSizeSemiSmall = maxTextSize * 0.9f;
        maxTextSizeSmall = maxTextSize * 0.8f;

        // Scales the text with the bead: a 50 px resting radius against a 450 px max radius gives
        // one ninth of maxTextSize.
        minTextSize = maxTextSize * mainBeadSize / (2f * mainBeadMaxRadius);

        intervalSelectionInfo.setTextSize(minTextSize);

        // Quarter areas are split at the view's own centre, which matches center, so detectAngle's
        // quadrant formulas stay consistent.
        Quarter.setCircumscribedArea(new RectF(0, 0, newWidth, newHeight));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a mode-change animation runs, a rejected down event keeps the rest of that gesture
        // from reaching this view; up events still pass through.
        if ((event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE) &&
                (!enlargeAnimationCompleted || !reduceAnimationCompleted)) {
            return false;
        }

        // In default mode only the touch-down position is recorded; super handles the long press,
        // which ends in onLongClick.
        if (!selectIntervalModeSet) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mainBeadCircumscribedRectangle.contains(event.getX(), event.getY())) {
                    touchDownInsideMainBead = true;
                } else {
                    touchDownInsideMainBead = false;
                }
            }

            return super.onTouchEvent(event);
        }

        // Lifting the finger leaves selection mode; every other event, including the moves that
        // follow the long press, updates the arc and the interval.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            exitSelectIntervalMode();
        } else {
            // The angle is stored unrounded for the arc, while the interval is truncated to an
            // integer.
            float sweepAngle = detectAngle(event.getX(), event.getY());
            setInterval(calcIntervalValue(sweepAngle));

            intervalSelectionInfo.setSelectionSweepAngle(sweepAngle);
            intervalSelectionInfo.setInterval(intervalValue);

            invalidate();
        }

        return true;
    }

    /**
     * Enters selection mode only when the gesture began on the main bead; returning false lets the
     * long press go unconsumed otherwise.
     */
    private boolean onLongClick() {
        if (touchDownInsideMainBead) {
            Log.d("PrayerBeads", "onLongClick()");
            // Raises the view above its siblings, so the enlarged bead can draw over them.
            bringToFront();
            onMainBeadClick();

            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps angle value to interval value:
     * <ul>
     *     <li>below 10 degrees - 0, i.e. no interval;</li>
     *     <li>from 10 to 90 degrees - from 10 to 25;</li>
     *     <li>from 90 to 270 degrees - from 25 to 75;</li>
     *     <li>from 270 to 350 degrees - from 75 to 100;</li>
     *     <li>above 350 degrees - 100.</li>
     * </ul>
     *
     * @param sweepAngle the angle that user selects from arc.
     * @return interval value.
     */
    private int calcIntervalValue(float sweepAngle) {

        // Each band is a linear map truncated by the int cast: 50 degrees gives 17.5, so 17; 180
        // gives 50; 300 gives 84.375, so 84.
        if (Float.compare(sweepAngle, 10f) < 0) {
            return 0;
        }

        if (Float.compare(sweepAngle, 90f) <= 0) {
            return (int) ((sweepAngle - 10f) / 80f * 15f + 10f);
        }

        if (Float.compare(sweepAngle, 270f) < 0) {
            return (int) ((sweepAngle - 90f) / 180f * 50f + 25f);
        }

        if (Float.compare(sweepAngle, 350f) <= 0) {
            return (int) ((sweepAngle - 270f) / 80f * 25f + 75f);
        }

        // Above 350 degrees, including a full 360, the result is 100.
        return 100;
    }

    /**
     * Calculates sweep angle from interval value. It's the inverse of {@link #calcIntervalValue(float)} method.
     *
     * @param interval interval value.
     * @return the calculated angle from {@code interval} value.
     * @see #calcIntervalValue(float)
     */
    private float calcAngleByInterval(int interval) {

        // Example: 17 maps to 10 + 7/15 * 80, about 47.3 degrees, and 50 maps to 180 degrees.
        // Because calcIntervalValue truncates, angles between two whole intervals map back to the
        // lower one.
        if (interval < 10) {
            return 0f;
        }

        if (interval <= 25) {
            return 10f + ((float) (interval - 10) / 15f) * 80f;
        }

        if (interval < 75) {
            return 90f + ((float) (interval - 25) / 50f) * 180f;
        }

        // This band divides by 24, so 99 gives exactly 350 degrees; 100 and above give a full
        // circle.
        if (interval <= 99) {
            return 270f + ((float)(interval - 75) / 24f) * 80;
        }

        return 360f;
    }

    /**
     * Calculates the clockwise angle of the point ({@code [x; y]}) around the view center,
     * measured from the upward vertical direction.
     *
     * @param x x coordinate of the point.
     * @param y y coordinate of the point.
     * @return the angle in degree unit, or 0 if the point is outside of the view.
     */
    private float detectAngle(float x, float y) {

        // A point outside every quarter (possible when a drag leaves the view) gives a null
        // quarter and an angle of 0, which calcIntervalValue turns into interval 0.
        Quarter quarter = detectQuarter(x, y);

        float angle = 0;

        if (quarter != null) {
            switch (quarter) {

                case RIGHT_TOP:
                    // Each case adds the quadrant's base angle to the arctangent of the offset
                    // across over the offset along. A point 10 px right of and 10 px above the
                    // centre gives atan(1), 45 degrees.
                    angle = (float) Math.toDegrees(Math.atan((x - center.x) / (center.y -y)));
                    break;
                case RIGHT_BOTTOM:
                    // A point level with the centre falls into this quarter, because the upper
                    // quarter's bottom edge is exclusive; the arctangent of 0 gives exactly 90.
                    angle = (float) (90 + Math.toDegrees(Math.atan((y - center.y) / (x - center.x))));
                    break;
                case LEFT_BOTTOM:
                    // On the horizontal centre line the denominator is 0, so float division gives
                    // infinity and atan returns 90 degrees, making 270 rather than an exception.
                    angle = (float) (180 + Math.toDegrees(Math.atan((center.x - x) / (y - center.y))));
                    break;
                case LEFT_TOP:
                    angle = (float) (270 + Math.toDegrees(Math.atan((center.y - y) / (center.x - x))));
                    break;
                default:
                    throw new RuntimeException("Unknown quarter: " + quarter);
            }
        }

        return angle;
    }

    /**
     * The quarters are tested in clockwise order. Since RectF.contains includes left and top edges
     * but excludes right and bottom, points on the centre lines belong to the right or lower
     * quarter.
     */
    @Nullable
    private Quarter detectQuarter(float x, float y) {

        Quarter quarter;

        if (Quarter.RIGHT_TOP.area().contains(x, y)) {
            quarter = Quarter.RIGHT_TOP;
        } else if (Quarter.RIGHT_BOTTOM.area().contains(x, y)) {
            quarter = Quarter.RIGHT_BOTTOM;
        } else if (Quarter.LEFT_BOTTOM.area().contains(x, y)) {
            quarter = Quarter.LEFT_BOTTOM;
        } else if (Quarter.LEFT_TOP.area().contains(x, y)) {
            quarter = Quarter.LEFT_TOP;
        } else {
            // The out-of-view point is logged as an exception, not thrown, so the drag continues.
            ErrorLogger.logException(
                    new IllegalArgumentException("Point is outside of circumscribed rectangle."));
            quarter = null;
        }

        return quarter;
    }

    /**
     * The selection overlay is handed the renderer after the beads, so it is drawn over them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        renderer.setCanvas(canvas);

        actualPrayerBeadsSequence.accept(renderer);

        intervalSelectionInfo.accept(renderer);
    }

    /**
     * Ignored while already in selection mode or while the main bead is still animating, so
     * repeated long presses cannot restart the enlarge animation.
     */
    private void onMainBeadClick() {
        if (selectIntervalModeSet) {
            return;
        } else if (mainBeadAnimator != null && mainBeadAnimator.isRunning()) {
            return;
        }

        // All start values come from the resting main bead in the default sequence; the end values
        // are the view centre's x and the max radius, while y stays at the vertical centre.
        PropertyValuesHolder positionXProperty = PropertyValuesHolder.ofFloat("positionX", defaultPrayerBeadsSequence.getMainBead().getCenter().x, center.x);
        PropertyValuesHolder radiusProperty = PropertyValuesHolder.ofFloat("radius", defaultPrayerBeadsSequence.getMainBead().getRadius(), mainBeadMaxRadius);
        PropertyValuesHolder textSizeProperty = PropertyValuesHolder.ofFloat("textSize", minTextSize, maxTextSize);
        PropertyValuesHolder alphaProperty = PropertyValuesHolder.ofInt("alpha", 0, 255);

        mainBeadAnimator = ValueAnimator.ofPropertyValuesHolder(positionXProperty, radiusProperty, textSizeProperty, alphaProperty);
        mainBeadAnimator.setDuration(250);
        mainBeadAnimator.setInterpolator(new DecelerateInterpolator());
        mainBeadAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float posX = (float) valueAnimator.getAnimatedValue("positionX");
                actualPrayerBeadsSequence.getMainBead().getCenter().x = posX;

                float radius = (float) valueAnimator.getAnimatedValue("radius");
                actualPrayerBeadsSequence.getMainBead().setRadius(radius);
                // The selection rectangle is recomputed every frame, so the arc follows the
                // growing bead.
                intervalSelectionInfo.setCircumscribedRectangle(actualPrayerBeadsSequence.getMainBead().getCircumscribedRectangle());

                float textSize = (float) valueAnimator.getAnimatedValue("textSize");
                intervalSelectionInfo.setTextSize(textSize);

                int alpha = (int) valueAnimator.getAnimatedValue("alpha");
                intervalSelectionInfo.setAlpha(alpha);

                invalidate();
            }
        });
        mainBeadAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only once this runs do touch moves start changing the interval.
                enlargeAnimationCompleted = true;
                Log.d(LOG_TAG, "enlarge.completed = true");
            }
        });
        mainBeadAnimator.start();

        // Cleared after start() returns; the end callback cannot run sooner, since the animation
        // lasts 250 ms.
        enlargeAnimationCompleted = false;

        // Switched on at once, so the rest of the gesture that triggered the long press is read as
        // interval selection.
        selectIntervalModeSet = true;
        Log.d(LOG_TAG, "enlarge.completed = false");

        if (onChangeModeListener != null) {
            onChangeModeListener.onSelectIntervalModeSet();
        }

    }

    /**
     * Plays the close sequence: five text-size steps, a fade-out, and a shrink of the main bead
     * back to its resting place.
     */
    private void exitSelectIntervalMode() {
        if (!selectIntervalModeSet) {
            return;
        }

        if (closeAnimator != null && closeAnimator.isRunning()) {
            return;
        }

        // The text pulses in five steps: up to the big size in 60 ms, then four 120 ms steps
        // through small, big and semi-small, and back to maxTextSize.
        ValueAnimator enlargeAnimator = ValueAnimator.ofFloat(maxTextSize, maxTextSizeBig);
        enlargeAnimator.setDuration(60);
        enlargeAnimator.setInterpolator(new AccelerateInterpolator());
        enlargeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                intervalSelectionInfo.setTextSize((float) animation.getAnimatedValue());
                invalidate();
            }
        });

        ValueAnimator reduceAnimator = ValueAnimator.ofFloat(maxTextSizeBig, maxTextSizeSmall);
        reduceAnimator.setDuration(120);
        reduceAnimator.setInterpolator(new AccelerateInterpolator());
        reduceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                intervalSelectionInfo.setTextSize((float) animation.getAnimatedValue());
                invalidate();
            }
        });

        ValueAnimator enlarge2Animator = ValueAnimator.ofFloat(maxTextSizeSmall, maxTextSizeBig);
        enlarge2Animator.setDuration(120);
        enlarge2Animator.setInterpolator(new AccelerateInterpolator());
        enlarge2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                intervalSelectionInfo.setTextSize((float) animation.getAnimatedValue());
                invalidate();
            }
        });

        ValueAnimator reduce2Animator = ValueAnimator.ofFloat(maxTextSizeBig, maxTextSizeSemiSmall);
        reduce2Animator.setDuration(120);
        reduce2Animator.setInterpolator(new AccelerateInterpolator());
        reduce2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                intervalSelectionInfo.setTextSize((float) animation.getAnimatedValue());
                invalidate();
            }
        });

        ValueAnimator normalizeAnimator = ValueAnimator.ofFloat(maxTextSizeSemiSmall, maxTextSize);
        normalizeAnimator.setDuration(120);
        normalizeAnimator.setInterpolator(new AccelerateInterpolator());
        normalizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                intervalSelectionInfo.setTextSize((float) animation.getAnimatedValue());
                invalidate();
            }
        });

        // Fades the selection overlay out over 200 ms once the pulse has finished.
        ValueAnimator fadeOutAnimator = ValueAnimator.ofInt(255, 0);
        fadeOutAnimator.setDuration(200);
        fadeOutAnimator.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                intervalSelectionInfo.setAlpha((int) animation.getAnimatedValue());
                invalidate();
            }
        });

        // Mirrors the enlarge animation; alpha is left out because the fade animator already
        // handles it.
        PropertyValuesHolder positionXProperty = PropertyValuesHolder.ofFloat("positionX", center.x, defaultPrayerBeadsSequence.getMainBead().getCenter().x);
        PropertyValuesHolder radiusProperty = PropertyValuesHolder.ofFloat("radius", mainBeadMaxRadius, defaultPrayerBeadsSequence.getMainBead().getRadius());
        PropertyValuesHolder textSizeProperty = PropertyValuesHolder.ofFloat("textSize", maxTextSize, minTextSize);

        mainBeadAnimator = ValueAnimator.ofPropertyValuesHolder(positionXProperty, radiusProperty, textSizeProperty);
        mainBeadAnimator.setDuration(250);
        mainBeadAnimator.setInterpolator(new DecelerateInterpolator());
        mainBeadAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float posX = (float) valueAnimator.getAnimatedValue("positionX");
                actualPrayerBeadsSequence.getMainBead().getCenter().x = posX;

                float radius = (float) valueAnimator.getAnimatedValue("radius");
                actualPrayerBeadsSequence.getMainBead().setRadius(radius);
                intervalSelectionInfo.setCircumscribedRectangle(actualPrayerBeadsSequence.getMainBead().getCircumscribedRectangle());

                float textSize = (float) valueAnimator.getAnimatedValue("textSize");
                intervalSelectionInfo.setTextSize(textSize);

                invalidate();
            }
        });

        // Each step is chained after the previous one, so the pulse finishes at 540 ms and the
        // fade runs from 540 to 740 ms.
        closeAnimator = new AnimatorSet();
        closeAnimator.play(reduceAnimator).after(enlargeAnimator);
        closeAnimator.play(enlarge2Animator).after(reduceAnimator);
        closeAnimator.play(reduce2Animator).after(enlarge2Animator);
        closeAnimator.play(normalizeAnimator).after(reduce2Animator);
        closeAnimator.play(fadeOutAnimator).after(normalizeAnimator);
        // A fixed delay of 60 + 4 * 120 + 100 = 640 ms starts the shrink halfway through the fade,
        // so the whole set ends at 890 ms.
        closeAnimator.play(mainBeadAnimator).after(
                enlargeAnimator.getDuration() + reduceAnimator.getDuration() +
                        enlarge2Animator.getDuration() + reduce2Animator.getDuration() +
                        normalizeAnimator.getDuration() + (int)(fadeOutAnimator.getDuration() / 2f));
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener only gets the interval after the bead has settled and the marks are
                // recoloured.
                reduceAnimationCompleted = true;
                Log.d(LOG_TAG, "reduce.completed = true");

                calculateColor(actualPrayerBeadsSequence);

                if (onIntervalSelectListener != null) {
                    onIntervalSelectListener.onIntervalSelect(intervalValue);
                }
            }
        });
        closeAnimator.start();

        // The mode flag and the listener change at once, while the completion flag stays false
        // until the set ends, which blocks new touches in the meantime.
        reduceAnimationCompleted = false;

        selectIntervalModeSet = false;
        Log.d(LOG_TAG, "reduce.completed = false");

        if (onChangeModeListener != null) {
            onChangeModeListener.onDefaultModeSet();
        }
    }

    @SuppressWarnings("Convert2streamapi")
    private List<Bead> makeNextBeadList(List<Bead> prevBeadList) {
        List<Bead> list = new ArrayList<>();
        for (int i = 0; i < prevBeadList.size(); i++) {
            Bead b = prevBeadList.get(i);
            float beadPositionY = b.getCenter().y;
            float distance = center.y - beadPositionY;
            Bead consingBead = new Bead(new PointF(b.getCenter().x, center.y + distance), b.getRadius(), false);
            list.add(consingBead);
        }
        return list;
    }

    /**
     * Stopping and releasing before dropping the reference frees the old player's resources.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void onPrepared(MediaPlayer player) {
        player.start();
    }

    /**
     * One switch step. If the previous step is still animating, end() jumps it to its final value
     * and runs its end callback, which counts that step, and the recursive call then starts a
     * fresh one, so rapid calls each count once.
     */
    public void switchBead() {

        if (beadSwitchAnimator != null && beadSwitchAnimator.isRunning()) {
            beadSwitchAnimator.end();
            switchBead();
        } else {
            // Reads the system-wide sound-effects setting, treating a missing value as 0; the
            // click is played here only when that setting is off.
            boolean soundEffectsEnabled = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SOUND_EFFECTS_ENABLED, 0) != 0;

            if (!soundEffectsEnabled) {
                stopPlaying();
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.key_press_click);
                mediaPlayer.start();
            }

            // Start and end are both the resting sequence; the per-frame sequences come from
            // MyTypeEvaluator and become the drawn sequence.
            beadSwitchAnimator = ValueAnimator.ofObject(new MyTypeEvaluator(),
                    defaultPrayerBeadsSequence, defaultPrayerBeadsSequence);
            beadSwitchAnimator.setDuration(400);
            beadSwitchAnimator.setInterpolator(new DecelerateInterpolator());
            beadSwitchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    actualPrayerBeadsSequence = (PrayerBeadsSequence) valueAnimator.getAnimatedValue();
                    // Marks are recomputed every frame because the drawn sequence object may be a
                    // new one each time.
                    calculateColor(actualPrayerBeadsSequence);

                    invalidate();
                }
            });
            beadSwitchAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // setSwitchedBeadsCount recolours the last animated sequence, so the sequence
                    // is then reset to a copy of the rest layout and recoloured again.
                    setSwitchedBeadsCount(switchedBeadsNum + 1);

                    actualPrayerBeadsSequence = defaultPrayerBeadsSequence.copy();
                    calculateColor(actualPrayerBeadsSequence);
                }
            });
            beadSwitchAnimator.start();
        }
    }

    /**
     * Calculates interval bound beads from prayerBeadsSequence parameter.
     * Firstly, clears flags on all beads from given {@code prayerBeadsSequence} parameter.
     * Secondly, for every interval bound within the visible beads, marks the matching bead:
     *  a next bead if the bound is behind the switched beads count,
     *  a previous bead if it is ahead of it, or the main bead if they are equal.
     *
     * @param prayerBeadsSequence sequence of beads that need to be highlighted.
     */
    private void calculateColor(PrayerBeadsSequence prayerBeadsSequence) {
        // Flags are cleared first, so marks left from an earlier count or interval never linger.
        prayerBeadsSequence.clearIntervalBoundFlags();

        if (intervalValue == 0) {
            return;
        }

        // Visible window of counts: with five beads on each side and a count of 12, it spans 7 to
        // 17.
        int startWorkingScopeBeadNum = switchedBeadsNum - prayerBeadsSequence.getNextBeadList().size();
        int endWorkingScopeBeadNum = switchedBeadsNum + prayerBeadsSequence.getPrevBeadList().size();

        // Only positive multiples of the interval are marked, so count 0 never gets a mark.
        int pointer = intervalValue;

        while (pointer < startWorkingScopeBeadNum) {
            pointer += intervalValue;
        }

        while (pointer <= endWorkingScopeBeadNum) {
            // The distance from the current count picks the bead. Example: count 8 and interval 5
            // give a window of 3 to 13, so 5 marks the upper list at index 2 and 10 marks the
            // lower list at index 1. The window bounds keep both indices in range.
            int beadIndex = switchedBeadsNum - pointer;
            if (beadIndex > 0) {
                prayerBeadsSequence.getNextBeadList().get(beadIndex - 1).setIntervalBound(true);
            } else if (beadIndex < 0) {
                prayerBeadsSequence.getPrevBeadList().get(-beadIndex - 1).setIntervalBound(true);
            } else {
                prayerBeadsSequence.getMainBead().setIntervalBound(true);
            }

            pointer += intervalValue;
        }

    }

    /**
     * Both completion flags start true, so touches are not blocked before any animation has run.
     */
    private void init() {
        renderer = new PrayerBeadsRenderer(getContext());

        mediaPlayer = MediaPlayer.create(getContext(), R.raw.key_press_click);
        // AudioAttributes only exists from API 21; older versions fall back to the stream type set
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
            builder.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE);

            audioAttributes = builder.build();
            mediaPlayer.setAudioAttributes(audioAttributes);
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);

        // The sequences do not exist yet, so this only stores 0.
        setInterval(0);

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return PrayerBeads.this.onLongClick();
            }
        });

        enlargeAnimationCompleted = true;
        reduceAnimationCompleted = true;
    }

    public int getSwitchedBeadsCount() {
        return switchedBeadsNum;
    }

    /**
     * Stores the count, refreshes the marks, toggles the view's sound effects and notifies the
     * listener.
     */
    public void setSwitchedBeadsCount(int num) {
        switchedBeadsNum = num;

        if (actualPrayerBeadsSequence != null) {
            calculateColor(actualPrayerBeadsSequence);
            invalidate();
        }

        // The view's sound effects turn off when the next count lands on a multiple, and back on
        // when the count reaches it. With interval 10, count 9 turns them off and count 10 turns
        // them on. With interval 1 they are always off.
        if (intervalValue != 0) {
            if ((switchedBeadsNum + 1) % intervalValue == 0) {
                setSoundEffectsEnabled(false);
            } else if (switchedBeadsNum % intervalValue == 0) {
                setSoundEffectsEnabled(true);
            }
        } else {
            setSoundEffectsEnabled(true);
        }

        if (onBeadSwitchListener != null) {
            boolean onIntervalBound = false;

            if (intervalValue == 0) {
                onIntervalBound = false;
            } else {
                // Count 0 reports as a bound whenever the interval is non-zero, because 0 % n is
                // 0.
                onIntervalBound = switchedBeadsNum % intervalValue == 0;
            }

            onBeadSwitchListener.onBeadSwitch(switchedBeadsNum, onIntervalBound);
        }
    }

    /**
     * Does not redraw; onTouchEvent calls invalidate itself after using this.
     */
    public void setInterval(int interval) {
        intervalValue = interval;

        if (actualPrayerBeadsSequence != null) {
            calculateColor(actualPrayerBeadsSequence);
        }
    }

    /**
     * Returns firstTerm * ratio^(term - 1): 100, 0.8 and term 2 give 80.
     */
    private float getNthTermOfGeometricSequence(float firstTerm, float commonRatio, int term) {
        return (float) (firstTerm * Math.pow(commonRatio, term - 1) );
    }

    public void setBeadsColor(int color) {
        renderer.setCurrentColor(color);
        invalidate();
    }

    /**
     * Sets the count like setSwitchedBeadsCount, but without the sound-effect toggling or the
     * listener call, and always redraws.
     */
    public void setSwitchedBeadsNum(int switchedBeadsNum) {
        this.switchedBeadsNum = switchedBeadsNum;
        if (actualPrayerBeadsSequence != null) {
            calculateColor(actualPrayerBeadsSequence);
        }
        invalidate();
    }

    public void setOnChangeModeListener(OnChangeModeListener onChangeModeListener) {
        this.onChangeModeListener = onChangeModeListener;
    }

    /**
     * Both callbacks fire when a mode change starts, not when its animation ends.
     */
    public interface OnChangeModeListener {
        void onSelectIntervalModeSet();

        void onDefaultModeSet();
    }

    public interface OnBeadSwitchListener {
        void onBeadSwitch(int beadNumber, boolean onIntervalBound);
    }

    public interface OnIntervalSelectListener {
        void onIntervalSelect(int interval);
    }

    /**
     * The four quadrants of the view around its centre, used by detectAngle to choose the
     * arctangent formula.
     */
    private enum Quarter {
        RIGHT_TOP,
        RIGHT_BOTTOM,
        LEFT_BOTTOM,
        LEFT_TOP;

        /**
         * Static, so all PrayerBeads instances share them, and they hold whatever the latest
         * setCircumscribedArea call set.
         */
        private static RectF rightTopArea;
        private static RectF rightBottomArea;
        private static RectF leftBottomArea;
        private static RectF leftTopArea;

        /**
         * Splits the given rectangle into four equal quadrants. For 0,0,1080,1920 the upper right
         * quadrant is 540,0,1080,960.
         */
        public static void setCircumscribedArea(RectF circumscribedArea) {

            PointF offset = new PointF(circumscribedArea.left, circumscribedArea.top);

            // The argument is moved to the origin so right/2 and bottom/2 are midpoints; each
            // quadrant is then shifted back by the saved offset. This mutates the caller's
            // rectangle.
            circumscribedArea.offsetTo(0, 0);

            rightTopArea = new RectF(circumscribedArea.right / 2f /* left */, circumscribedArea.top /* top */,
                    circumscribedArea.right /* right */, circumscribedArea.bottom / 2f /* bottom */);

            rightTopArea.offset(offset.x, offset.y);

            rightBottomArea = new RectF(circumscribedArea.right / 2f, circumscribedArea.bottom / 2f,
                    circumscribedArea.right, circumscribedArea.bottom);

            rightBottomArea.offset(offset.x, offset.y);

            leftBottomArea = new RectF(circumscribedArea.left, circumscribedArea.bottom / 2f,
                    circumscribedArea.right / 2f, circumscribedArea.bottom);

            leftBottomArea.offset(offset.x, offset.y);

            leftTopArea = new RectF(circumscribedArea.left, circumscribedArea.top,
                    circumscribedArea.right / 2f, circumscribedArea.bottom / 2f);

            leftTopArea.offset(offset.x, offset.y);

        }

        /**
         * Returns null until setCircumscribedArea has run.
         */
        public RectF area() {
            switch (this) {
                case RIGHT_TOP:
                    return Quarter.rightTopArea;
                case RIGHT_BOTTOM:
                    return rightBottomArea;
                case LEFT_BOTTOM:
                    return leftBottomArea;
                case LEFT_TOP:
                    return leftTopArea;
                default:
                    throw new RuntimeException("Unknown 'Quarter' type: " + this);
            }
        }
    }
}
