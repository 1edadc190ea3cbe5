/*
 * Draws a vertical string of prayer beads with a main bead on the right at mid-height, plus a dial
 * that shows a counter interval from 0 to 100. onSizeChanged must run before drawing or touch
 * handling, because it builds the center point, the bead layout in beadSet, the drawn copy
 * currentBeads, counterDial, the text sizes and the touch quarters. A long press on the main bead
 * animates it to the view center as a ring dial. Dragging around the center sets the interval from
 * the touch angle, and lifting the finger animates the bead back and reports the interval.
 * switchBeads animates the chain one step, and the switch count and interval decide which beads
 * are drawn selected.
 */
package com.brarobex.view.widgets.counter;

import app.animation.PathEvaluator;
import app.beads.Bead;
import app.beads.BeadChain;
import app.beads.BeadRenderer;
import app.beads.ProgressRing;
import app.beads.TextFitter;
import app.model.AlarmTheme;
import app.prefs.AppPreferences;
import app.settings.AzanPreferences;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.brarobex.R;

import java.util.ArrayList;
import java.util.List;

public class PrayerBeads extends View {
    private static final String TAG = "PrayerBeads";

    /**
     * Splits the view into four quadrants for touch-angle math; the rectangles are static, so
     * every instance of this view shares them and the last updateQuarters call wins.
     */
    private enum Quarter {
        RIGHT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM, LEFT_TOP;

        private static RectF rectRightTop, rectRightBottom, rectLeftBottom, rectLeftTop;

        /**
         * Mutates the passed rect by moving it to the origin, builds each half-size quadrant
         * there, then shifts it back by the saved origin; for (0,0,400,200) RIGHT_TOP becomes
         * (200,0,400,100).
         */
        public static void updateQuarters(RectF rect) {
            PointF p = new PointF(rect.left, rect.top);
            rect.offsetTo(0, 0);
            rectRightTop = new RectF(rect.right / 2, rect.top, rect.right, rect.bottom / 2);
            rectRightTop.offset(p.x, p.y);

            rectRightBottom = new RectF(rect.right / 2, rect.bottom / 2, rect.right, rect.bottom);
            rectRightBottom.offset(p.x, p.y);

            rectLeftBottom = new RectF(rect.left, rect.bottom / 2, rect.right / 2, rect.bottom);
            rectLeftBottom.offset(p.x, p.y);

            rectLeftTop = new RectF(rect.left, rect.top, rect.right / 2, rect.bottom / 2);
            rectLeftTop.offset(p.x, p.y);
        }

        /**
         * Returns null for every quadrant until updateQuarters has run.
         */
        public RectF getRect() {
            switch (this) {
                case RIGHT_TOP:
                    return rectRightTop;
                case RIGHT_BOTTOM:
                    return rectRightBottom;
                case LEFT_BOTTOM:
                    return rectLeftBottom;
                case LEFT_TOP:
                    return rectLeftTop;
                default:
                    throw new RuntimeException("Unknown 'Quarter' type: " + this);
            }
        }
    }

    /**
     * Called from the end of the reduce animation with the interval chosen on the dial.
     */
    public interface IntervalSelectListener {
        void onIntervalSelected(int interval);
    }

    /**
     * stopped is true when the count is a multiple of a nonzero interval, which includes a count
     * of 0.
     */
    public interface BeadSwitchListener {
        void onBeadSwitched(int count, boolean stopped);
    }

    /**
     * Both callbacks fire when the matching animation starts, not when it finishes.
     */
    public interface ModeChangeListener {
        void onReduced();
        void onEnlarged();
    }

    /**
     * Renders beads and the dial; onDraw hands it the canvas before each frame.
     */
    private BeadRenderer beadsDrawer;
    private PointF center;
    /**
     * Bounds of the main bead at rest, used as the hit area that decides whether a long press
     * enlarges the dial.
     */
    private RectF mainBeadRect;

    /**
     * Resting layout built in onSizeChanged; it is copied into currentBeads and used as both
     * endpoints of the switch animation.
     */
    private BeadChain beadSet;

    /**
     * Number of completed switches; applyBeadStates measures bead positions relative to it.
     */
    private int switchedBeadsCount;

    /**
     * Chain actually drawn; replaced on every switch frame and then reset to a fresh copy of
     * beadSet.
     */
    private BeadChain currentBeads;
    /**
     * Set only on ACTION_DOWN while the dial is reduced.
     */
    private boolean touchOnMainBead;
    /**
     * All five sizes are derived from baseTextSize in onSizeChanged and used as animation
     * endpoints.
     */
    private float baseTextSize, largeTextSize, textSizeUp, textSizeDown, textSizeLow;
    /**
     * Interval between marked beads, from 0 to 100; 0 means no bead is marked.
     */
    private int interval;
    private IntervalSelectListener intervalSelectListener;
    private BeadSwitchListener beadSwitchListener;
    private ModeChangeListener modeChangeListener;
    /**
     * Radius of the enlarged dial, sized so the ring stops one margin short of the nearest upper
     * bead.
     */
    private float ringRadius;
    private ProgressRing counterDial;
    /**
     * Flips as soon as an enlarge or reduce animation starts, so touch handling switches mode
     * right away.
     */
    private boolean isEnlarged;
    /**
     * Shared by enlarge and reduce, so the running check in enlarge also sees the movement part of
     * a reduce.
     */
    private ValueAnimator enlargeAnimator;

    private MediaPlayer switchSound;
    private AudioAttributes soundAttributes;
    private AnimatorSet reduceAnimatorSet;

    /**
     * Both must be true before onTouchEvent accepts ACTION_DOWN or ACTION_MOVE.
     */
    private boolean enlargeCompleted, reduceCompleted;
    private ValueAnimator switchAnimator;
    private float marginHorizontal;

    /**
     * Only computed in the SAHARA theme; otherwise it stays 0.
     */
    private float pxFromTop;

    public PrayerBeads(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Term idx of a geometric sequence, initial * common^(idx-1); with initial 100 and common 0.8,
     * idx 2 gives 80 and idx 6 gives about 32.77.
     */
    private float geometricSize(float initial, float common, int idx) {
        return (float) (initial * Math.pow(common, (idx - 1)));
    }

    /**
     * MediaPlayer.create can return null, so audio attributes are only set on a player that was
     * created. Both completion flags start true so the first touches are accepted.
     */
    private void initialize() {
        beadsDrawer = new BeadRenderer(getContext());
        switchSound = MediaPlayer.create(this.getContext(), R.raw.switch_beads_sound);
        if (switchSound != null) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
            builder.setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION);
            soundAttributes = builder.build();
            switchSound.setAudioAttributes(soundAttributes);
            switchSound.setAudioStreamType(AudioManager.STREAM_SYSTEM);
       }
        setInterval(0);
        setOnLongClickListener(this::handleLongClick);
        enlargeCompleted = true;
        reduceCompleted = true;
    }

    /**
     * Each text-size callback of the reduce pulse copies the animated float into the dial and
     * redraws.
     */
    private void onGrowUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        counterDial.setTextSize(value);
        invalidate();
    }

    private void onShrinkUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        counterDial.setTextSize(value);
        invalidate();
    }

    private void onRegrowUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        counterDial.setTextSize(value);
        invalidate();
    }

    private void onDipUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        counterDial.setTextSize(value);
        invalidate();
    }

    private void onRestoreUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        counterDial.setTextSize(value);
        invalidate();
    }

    /**
     * Fades the dial number with an int alpha from 255 to 0.
     */
    private void onAlphaUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        counterDial.setAlpha(value);
        invalidate();
    }

    /**
     * The property names must match the holders built in reduce. Here "alpha" goes to the bead,
     * not to the dial, and only in the SAHARA theme. The dial bounds follow the bead bounds so the
     * ring moves and shrinks with it.
     */
    private void onReduceUpdate(ValueAnimator animation) {
        float currentBeadPosition = (float) animation.getAnimatedValue("positionX");
        currentBeads.getCurrent().getCenter().x = currentBeadPosition;
        float radius = (float) animation.getAnimatedValue("radius");
        currentBeads.getCurrent().setRadius(radius);
        if (AppPreferences.Companion.getAppTheme() == AlarmTheme.SAHARA) {
            int beadAlpha = (int) animation.getAnimatedValue("alpha");
            currentBeads.getCurrent().setAlpha(beadAlpha);
        }
        counterDial.setBounds(currentBeads.getCurrent().getBounds());
        float textSize = (float) animation.getAnimatedValue("textSize");
        counterDial.setTextSize(textSize);
        invalidate();
    }

    /**
     * Every long click is routed through onMainBeadLongPress, which ignores presses outside the
     * main bead.
     */
    private boolean handleLongClick(View target) {
        return this.onMainBeadLongPress();
    }

    /**
     * Unlike the reduce update, this one reads "beadAlpha" for the bead (255 to 0) and "alpha" for
     * the dial (0 to 255), so the bead fades out while the dial fades in.
     */
    private void onEnlargeUpdate(ValueAnimator animation) {
        float currentBeadPosition = (float) animation.getAnimatedValue("positionX");
        currentBeads.getCurrent().getCenter().x = currentBeadPosition;
        float radius = (float) animation.getAnimatedValue("radius");
        currentBeads.getCurrent().setRadius(radius);
        if (AppPreferences.Companion.getAppTheme() == AlarmTheme.SAHARA) {
            int beadAlpha = (int) animation.getAnimatedValue("beadAlpha");
            currentBeads.getCurrent().setAlpha(beadAlpha);
        }
        counterDial.setBounds(currentBeads.getCurrent().getBounds());
        float textSize = (float) animation.getAnimatedValue("textSize");
        counterDial.setTextSize(textSize);
        int alpha = (int) animation.getAnimatedValue("alpha");
        counterDial.setAlpha(alpha);
        invalidate();
    }

    /**
     * PathEvaluator yields a new chain for each frame, so selection marks are reapplied to every
     * frame's chain before drawing.
     */
    private void onSwitchUpdate(ValueAnimator animation) {
        currentBeads = (BeadChain) animation.getAnimatedValue();
        applyBeadStates(currentBeads);
        invalidate();
    }

    /**
     * Reflects each bead across the view's horizontal center line, y' = 2*center.y - y. With
     * center.y 300, a bead at 150 maps to 450. It needs center to be set, and radius and x are
     * kept.
     */
    private List<Bead> mirrorBeads(List<Bead> list) {
        List<Bead> mirrorBeads = new ArrayList<>();
        for (int i = 0; i < list.size(); ++i) {
            Bead item = list.get(i);
            float diff_y = item.getCenter().y - center.y;
            PointF mirrorCenter = new PointF(item.getCenter().x, center.y - diff_y);
            mirrorBeads.add(new Bead(mirrorCenter, item.getRadius(), false));
        }
        return mirrorBeads;
    }

    /**
     * The guard ignores calls while already enlarged or while enlargeAnimator, which reduce also
     * uses, is running. The sweep here is linear, interval * 3.6, so 50 gives 180 degrees. The
     * bead moves from its place in the chain to the view center and grows to ringRadius over 250
     * ms.
     */
    private void enlarge() {
        if (!isEnlarged && (enlargeAnimator == null || !enlargeAnimator.isRunning())) {
            counterDial.setSweep(interval * 3.6f);
            enlargeAnimator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("positionX", beadSet.getCurrent().getCenter().x, center.x),
                    PropertyValuesHolder.ofFloat("radius", beadSet.getCurrent().getRadius(), ringRadius),
                    PropertyValuesHolder.ofFloat("textSize", largeTextSize, baseTextSize),
                    PropertyValuesHolder.ofInt("alpha", 0, 255),
                    PropertyValuesHolder.ofInt("beadAlpha", 255, 0));
            enlargeAnimator.setDuration(250);
            enlargeAnimator.setInterpolator(new DecelerateInterpolator());
            enlargeAnimator.addUpdateListener(this::onEnlargeUpdate);
            enlargeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    enlargeCompleted = true;
                    Log.d(TAG, "enlarge.completed = true");
                }
            });
            enlargeAnimator.start();
            // Cleared after start; the end callback runs later on the UI thread, so it always sets
            // the flag back to true after this line.
            enlargeCompleted = false;
            isEnlarged = true;
            Log.d(TAG, "enlarge.completed = false");

            if (modeChangeListener != null)
                modeChangeListener.onEnlarged();
        }
    }

    /**
     * Nulls the field after release so the released player is never reused.
     */
    private void releaseSound() {
        if (switchSound != null) {
            switchSound.stop();
            switchSound.release();
            switchSound = null;
        }
    }

    /**
     * Piecewise mapping from interval to dial degrees: below 10 gives 0, 10 to 25 gives 10 to 90,
     * 26 to 74 gives about 93.6 to 266.4, 75 to 99 gives 270 to about 346.7, and above 99 gives
     * 360. For example, 50 gives (25/50)*180+90 = 180.
     */
    private float intervalToAngle(int interval) {
        if (interval < 10)
            return 0;
        if (interval <= 25)
            return (((float) (interval - 10)) / 15f) * 80f + 10f;
        if (interval < 75)
            return (((float)(interval - 25)) / 50f) * 180f + 90f;
        if (interval > 99)
            return 360f;
        return (((float) (interval - 75)) / 24f) * 80f + 270f;
    }

    /**
     * Inverse of intervalToAngle with truncating casts: 180 degrees gives 50, and 300 gives
     * (30/80)*25+75 = 84.375, which becomes 84. Anything above 350 snaps to 100.
     */
    private int angleToInterval(float angle) {
        if (Float.compare(angle, 10f) < 0)
            return 0;
        if (Float.compare(angle, 90f) <= 0)
            return (int) ((angle - 10f) / 80f * 15f + 10f);
        if (Float.compare( angle, 270f) < 0)
            return (int) ((angle - 90f) / 180f * 50f + 25f);
        if (Float.compare(angle, 350f) > 0)
            return 100;
        return (int) ((angle - 270f) / 80f * 25f + 75f);
    }

    /**
     * Marks every multiple of interval that falls on a visible bead. The current bead holds count
     * switchedBeadsCount, the intervals list holds lower counts at offset-1, and the beads list
     * holds higher counts at -offset-1. Count 0 is never marked because idx starts at interval.
     */
    private void applyBeadStates(BeadChain chain) {
        if (chain == null)
            return;

        chain.resetSelection();

        if (interval == 0)
            return;

        // Example: count 12, interval 5, and five entries in each list give the range 7 to 17. 15
        // lands in the beads list at index 2.
        int startIndex = switchedBeadsCount - chain.getIntervals().size();
        int endIndex = switchedBeadsCount + chain.getBeads().size();

        // skip the interval multiples that lie before the visible beads
        int idx;
        for (idx = interval; idx < startIndex; idx += interval) {

        }
        // Continuing the example, 10 has offset 2 and goes to the intervals list at index 1. The
        // loop stops at 20 because 20 is past 17.
        for (; idx <= endIndex; idx += interval) {
            int offset = switchedBeadsCount - idx;
            if (offset > 0)
                chain.getIntervals().get(offset - 1).setSelected(true);
            else if (offset < 0)
                chain.getBeads().get(-offset - 1).setSelected(true);
            else
                chain.getCurrent().setSelected(true);
        }
    }

    /**
     * Returns degrees clockwise from twelve o'clock around the view center, using atan of the two
     * positive legs in each quadrant plus a 90-degree step. A point straight right of center falls
     * in RIGHT_BOTTOM and gives 90. Touches outside the view give 0.
     */
    private float touchAngle(float x, float y) {
        double touchRadian;
        Quarter touchedQuarter = quarterAt(x, y);
        if (touchedQuarter != null) {
            switch (touchedQuarter) {
                case RIGHT_TOP:
                    touchRadian = Math.toDegrees(Math.atan((x - center.x) / (center.y - y)));
                    break;
                case RIGHT_BOTTOM:
                    touchRadian = Math.toDegrees(Math.atan((y - center.y) / (x - center.x))) + 90f;
                    break;
                case LEFT_BOTTOM:
                    touchRadian = Math.toDegrees(Math.atan((center.x - x) / (y - center.y))) + 180f;
                    break;
                case LEFT_TOP:
                    touchRadian = Math.toDegrees(Math.atan((center.y - y) / (center.x - x))) + 270f;
                    break;
                default:
                    throw new RuntimeException("Unknown quarter: " + touchedQuarter);
            }
        } else {
            touchRadian = 0;
        }
        return (float) touchRadian;
    }

    /**
     * Quadrants are tested in order, and RectF.contains excludes right and bottom edges, so points
     * on the center lines go to the right or lower quadrant. Points outside the view yield null.
     */
    private Quarter quarterAt(float x, float y) {
        return Quarter.RIGHT_TOP.getRect().contains(x, y) ? Quarter.RIGHT_TOP :
                Quarter.RIGHT_BOTTOM.getRect().contains(x, y) ? Quarter.RIGHT_BOTTOM :
                        Quarter.LEFT_BOTTOM.getRect().contains(x, y) ? Quarter.LEFT_BOTTOM :
                                Quarter.LEFT_TOP.getRect().contains(x, y) ? Quarter.LEFT_TOP : null;
    }

    /**
     * The number pulses from base to 1.2x, down to 0.8x, up to 1.2x, down to 0.9x and back to
     * base, taking 540 ms, then fades over 200 ms.
     */
    private void reduce() {
        if (isEnlarged && (reduceAnimatorSet == null || !reduceAnimatorSet.isRunning())) {
            ValueAnimator textGrow = ValueAnimator.ofFloat(baseTextSize, textSizeUp);
            textGrow.setDuration(60);
            textGrow.setInterpolator(new AccelerateInterpolator());
            textGrow.addUpdateListener(this::onGrowUpdate);
            ValueAnimator textShrink = ValueAnimator.ofFloat(textSizeUp, textSizeLow);
            textShrink.setDuration(120);
            textShrink.setInterpolator(new AccelerateInterpolator());
            textShrink.addUpdateListener(this::onShrinkUpdate);
            ValueAnimator textRegrow = ValueAnimator.ofFloat(textSizeLow, textSizeUp);
            textRegrow.setDuration(120);
            textRegrow.setInterpolator(new AccelerateInterpolator());
            textRegrow.addUpdateListener(this::onRegrowUpdate);
            ValueAnimator textDip = ValueAnimator.ofFloat(textSizeUp, textSizeDown);
            textDip.setDuration(120);
            textDip.setInterpolator(new AccelerateInterpolator());
            textDip.addUpdateListener(this::onDipUpdate);
            ValueAnimator textRestore = ValueAnimator.ofFloat(textSizeDown, baseTextSize);
            textRestore.setDuration(120);
            textRestore.setInterpolator(new AccelerateInterpolator());
            textRestore.addUpdateListener(this::onRestoreUpdate);
            ValueAnimator fadeOutAnim = ValueAnimator.ofInt(255, 0);
            fadeOutAnim.setDuration(200);
            fadeOutAnim.setInterpolator(new AccelerateInterpolator());
            fadeOutAnim.addUpdateListener(this::onAlphaUpdate);
            // Reverses the enlarge motion: from the center back to the chain position, and from
            // ringRadius back to the bead radius. It assigns enlargeAnimator so a concurrent
            // enlarge stays blocked.
            enlargeAnimator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("positionX", center.x, beadSet.getCurrent().getCenter().x),
                    PropertyValuesHolder.ofFloat("radius", ringRadius, beadSet.getCurrent().getRadius()),
                    PropertyValuesHolder.ofFloat("textSize", baseTextSize, largeTextSize),
                    PropertyValuesHolder.ofInt("alpha", 0, 255));
            enlargeAnimator.setDuration(250);
            enlargeAnimator.setInterpolator(new DecelerateInterpolator());
            enlargeAnimator.addUpdateListener(this::onReduceUpdate);
            reduceAnimatorSet = new AnimatorSet();
            reduceAnimatorSet.play(textShrink).after(textGrow);
            reduceAnimatorSet.play(textRegrow).after(textShrink);
            reduceAnimatorSet.play(textDip).after(textRegrow);
            reduceAnimatorSet.play(textRestore).after(textDip);
            reduceAnimatorSet.play(fadeOutAnim).after(textRestore);
            // The movement starts 60+120+120+120+120+100 = 640 ms after the set begins, halfway
            // through the fade. The whole set therefore runs 890 ms.
            reduceAnimatorSet.play(enlargeAnimator).after(
                    (int)textGrow.getDuration() + (int)textShrink.getDuration() +
                            (int)textRegrow.getDuration() + (int)textDip.getDuration() +
                            (int)textRestore.getDuration() + (int)(fadeOutAnim.getDuration() / 2f));
            reduceAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    reduceCompleted = true;
                    Log.d(TAG, "reduce.completed = true");
                    // Marks are reapplied only once the bead is back in the chain, then the final
                    // interval is reported.
                    applyBeadStates(currentBeads);
                    if (intervalSelectListener != null)
                        intervalSelectListener.onIntervalSelected(interval);
                }
            });
            reduceAnimatorSet.start();
            // Blocks new DOWN and MOVE touches until the end callback above runs.
            reduceCompleted = false;
            isEnlarged = false;
            Log.d(TAG, "reduce.completed = false");
            if (modeChangeListener != null)
                modeChangeListener.onReduced();
        }
    }

    /**
     * Enlarges without checking touchOnMainBead. The synthetic move at the view origin goes
     * through onTouchEvent. If enlarge just started an animation, the completion guard there
     * rejects it.
     */
    public void triggerLongPress() {
        this.bringToFront();
        this.enlarge();
        MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_MOVE, 0, 0,
                0);
        dispatchTouchEvent(motionEvent);
    }

    /**
     * Acts only if the last ACTION_DOWN hit mainBeadRect. Returning true consumes the long click.
     */
    public boolean onMainBeadLongPress() {
        if (touchOnMainBead) {
            Log.d(TAG, "onLongClick()");
            this.bringToFront();
            this.enlarge();
            return true;
        }
        return false;
    }

    /**
     * Sets the gradient for regular beads; 452 sets it for marked beads.
     */
    public void setBeadsColors(int primaryColor, int gradientColor) {
        beadsDrawer.setDefaultGradient(primaryColor, gradientColor);
        invalidate();
    }

    public void setBeadsIntervalColors(int primaryColor, int endColor) {
        beadsDrawer.setIntervalGradient(primaryColor, endColor);
        invalidate();
    }

    /**
     * If a switch is still running, end() jumps it to its end, which fires the count increment,
     * and the recursive call then starts a new one. Each call therefore counts once.
     */
    public void switchBeads() {
        if (switchAnimator != null && switchAnimator.isRunning()) {
            switchAnimator.end();
            switchBeads();
        } else {
            // The bundled click sound is played only when system sound effects are off and
            // isThemeBought is true. The player is recreated for each switch.
            int soundEffectsSetting = Settings.System.getInt(this.getContext().getContentResolver(),
                    Settings.System.SOUND_EFFECTS_ENABLED, 0);
            boolean effectsEnabled = soundEffectsSetting != 0;
            if (!effectsEnabled && AppPreferences.Companion.isThemeBought()) {
                releaseSound();
                switchSound = MediaPlayer.create(PrayerBeads.this.getContext(),
                        R.raw.switch_beads_sound);
                switchSound.start();
            }

            // Start and end are the same resting chain; PathEvaluator supplies the in-between
            // chains over 200 ms.
            switchAnimator = ValueAnimator.ofObject(new PathEvaluator(), beadSet,
                    beadSet);
            switchAnimator.setDuration(200);
            switchAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            switchAnimator.addUpdateListener(this::onSwitchUpdate);
            switchAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Goes through setSwitchedBeadsCount so marks, view sound flags and the switch
                    // listener all update.
                    PrayerBeads.this.setSwitchedBeadsCount(switchedBeadsCount + 1);
                    PrayerBeads.this.currentBeads = beadSet.copy();
                    applyBeadStates(currentBeads);
                }
            });
            switchAnimator.start();
        }
    }

    public RectF getMainBeadCircumscribedRectangle() {
        return mainBeadRect;
    }

    public float getPxFromTop() {
        return pxFromTop;
    }

    public int getSwitchedBeadsCount() {
        return switchedBeadsCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        beadsDrawer.setCanvas(canvas);
        currentBeads.draw(beadsDrawer);
        counterDial.draw(beadsDrawer);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Rebuilds the whole layout; every size derives from the view height.
        Log.d(TAG, "onSizeChanged(): new = (" + w + ", " + h + "), old = (" + oldw + ", " +
                oldh + ")");
        center = new PointF(w / 2f, h / 2f);
        float radius;

        List<Bead> beadList = new ArrayList<>();
        float size;
        float margin_inner;

        AzanPreferences azanPreferences = new AzanPreferences(this.getContext());
        // Stores the view height in AzanPreferences through setTasbihHeight.
        azanPreferences.setTasbihHeight(h);
        // SAHARA uses smaller beads (h/6.5) with a 20% gap, while other themes use h/5 with a 10%
        // gap.
        if (AppPreferences.Companion.getAppTheme() == AlarmTheme.SAHARA){
            size = h / 6.5f;
            margin_inner = size * 0.2f;
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point realSize = new Point();
            display.getRealSize(realSize);
            // Difference between the display's real height and this view's height. pxFromTop
            // scales it by the top margin's share of the summed margins.
            int navHeight = realSize.y - h;
            Resources res = this.getContext().getResources();
            float marginTopSahara = res.getDimension(R.dimen.prayer_beads_margin_top_sahara);
            float marginBottomSahara = res.getDimension(R.dimen.prayer_beads_margin_bottom_sahara);
            float temp = res.getDimension(R.dimen.temp);
            float margins = marginBottomSahara + temp +
                    res.getDimension(R.dimen.counter_margin_bottom_sahara);
            pxFromTop = navHeight * marginTopSahara / margins;
        }else {
            size = h / 5f;
            margin_inner = size * 0.1f;
        }
        radius = size / 2f;
        // The main bead touches the right edge minus marginHorizontal, so setMarginHorizontal only
        // takes effect on the next size change.
        float x = w - radius - marginHorizontal;
        PointF mainBeadCenter = new PointF(x, h / 2f);
        Bead mainBead = new Bead(mainBeadCenter, radius, false);
        mainBeadRect = mainBead.getBounds();

        int j = 6;
        // Stacks five beads above the main bead with diameters size*0.8 through size*0.8^5. For
        // h=500 outside SAHARA (size 100, gap 10), the first bead's center is at 250-50-10-40 =
        // 150 and the second's at 150-40-10-32 = 68.
        for (int i = 1; i < j; ++i) {
            float value = geometricSize(size, 0.8f, i + 1);
            Log.d(TAG, "size: " + value);
            float top = h / 2f - radius - margin_inner;
            for (Bead currentBead : beadList)
                top -= margin_inner + 2 * currentBead.getRadius();
            top -= value / 2f;
            PointF position = new PointF(x, top);
            Bead beadAtIndex = new Bead(position, value / 2, false);
            beadList.add(beadAtIndex);
        }
        // The lower half mirrors the upper half across the center line.
        List<Bead> mirrorBeads = mirrorBeads(beadList);
        ringRadius = TextFitter.distance(beadList.get(0).getCenter(), center) -
                beadList.get(0).getRadius() - margin_inner;
        beadSet = new BeadChain(beadList, mirrorBeads, mainBead);

        currentBeads = beadSet.copy();
        applyBeadStates(currentBeads);
        // Unlike enlarge, the initial sweep uses the piecewise mapping.
        float sweepAngle = intervalToAngle(interval);
        counterDial = new ProgressRing(currentBeads.getCurrent().getBounds(),
                sweepAngle, interval, 22f, 0);

        // Base text is fitted to two thirds of the ring diameter. largeTextSize scales it by bead
        // size over ring diameter, so with size 100 and ringRadius 150 it is a third of base.
        baseTextSize = beadsDrawer.measureTextSize((int)(ringRadius * 2 / 3f));
        textSizeUp = baseTextSize * 1.2f;
        textSizeDown = baseTextSize * 0.9f;
        textSizeLow = baseTextSize * 0.8f;
        largeTextSize = size * baseTextSize / (ringRadius * 2);
        counterDial.setTextSize(largeTextSize);

        // Passed a fresh rect because updateQuarters mutates its argument.
        Quarter.updateQuarters(new RectF(0, 0, w, h));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN and MOVE are refused while either animation runs. UP still gets through, so a lift
        // can still start a reduce.
        if ((event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE) &&
                !(enlargeCompleted && reduceCompleted))
            return false;

        if (isEnlarged) {
            if (event.getAction() == MotionEvent.ACTION_UP)
                reduce();
            else {
                // Any non-UP action while enlarged drives the dial. The sweep uses the raw angle,
                // while the shown value uses the truncated interval.
                float angle = touchAngle(event.getX(), event.getY());
                setInterval(angleToInterval(angle));
                counterDial.setSweep(angle);
                counterDial.setValue(interval);
                invalidate();
            }
            return true;
        } else {
            // Records whether the press began on the main bead. super then runs the normal
            // long-click detection.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                touchOnMainBead = mainBeadRect.contains(event.getX(), event.getY());

            return super.onTouchEvent(event);
        }
    }

    /**
     * Flat color for regular beads; 610 sets it for marked beads.
     */
    public void setBeadsColor(int color) {
        beadsDrawer.setDefaultColor(color);
        invalidate();
    }

    public void setBeadsIntervalColor(int color) {
        beadsDrawer.setIntervalColor(color);
        invalidate();
    }

    /**
     * Null checks let this run before onSizeChanged, as initialize does.
     */
    public void setInterval(int interval) {
        this.interval = interval;
        if (counterDial != null)
            counterDial.setValue(interval);
        if (currentBeads != null)
            applyBeadStates(currentBeads);
    }

    /**
     * Read only in onSizeChanged.
     */
    public void setMarginHorizontal(float marginHorizontal) {
        this.marginHorizontal = marginHorizontal;
    }

    public void setOnBeadSwitchListener(BeadSwitchListener listener) {
        beadSwitchListener = listener;
    }

    public void setOnChangeModeListener(ModeChangeListener modeChangeListener) {
        this.modeChangeListener = modeChangeListener;
    }

    public void setOnIntervalSelectListener(IntervalSelectListener intervalSelectListener) {
        this.intervalSelectListener = intervalSelectListener;
    }

    public void setSaharaLittleCircleColor(int color){
        beadsDrawer.setHighlightColor(color);
        invalidate();
    }

    /**
     * With interval 33, count 32 turns the view's click sound off because the next count is a
     * multiple. Count 33 turns it back on and reports stopped=true.
     */
    public void setSwitchedBeadsCount(int beadsNumber) {
        switchedBeadsCount = beadsNumber;
        if (currentBeads != null) {
            applyBeadStates(currentBeads);
            invalidate();
        }
        if (interval != 0) {
            if ((switchedBeadsCount + 1) % interval == 0)
                setSoundEffectsEnabled(false);
            else if (switchedBeadsCount % interval == 0)
                setSoundEffectsEnabled(true);
        } else
            setSoundEffectsEnabled(true);
        if (beadSwitchListener != null)
            beadSwitchListener.onBeadSwitched(switchedBeadsCount,
                    interval != 0 && switchedBeadsCount % interval == 0);
    }

    /**
     * Sets the count without touching sound flags or notifying the switch listener. It works
     * before layout because applyBeadStates returns early on a null chain.
     */
    public void setSwitchedBeadsNum(int beadsNumber) {
        switchedBeadsCount = beadsNumber;
        applyBeadStates(currentBeads);
        invalidate();
    }
}
