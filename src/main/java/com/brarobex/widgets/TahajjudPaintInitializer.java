/*
 * Builds the Paint and SweepGradient objects for a circular dial view. These cover an indicator
 * track and gradient arc, a shaded centre circle with its text, interval and snooze text,
 * separator lines and a small clock icon, most in an enabled and a greyed disabled version. Every
 * call allocates a new object and resolves its colours through the constructor's context, which is
 * the only state kept; nothing is cached. The gradient methods take the centre Point, so the
 * view's size must be known before they are called.
 */
package com.brarobex.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;

import com.brarobex.R;
import com.brarobex.utils.androiidUtils.AndroidUtils;

public class TahajjudPaintInitializer {

    private Context mContext;

    public TahajjudPaintInitializer(Context context) {
        mContext = context;
    }

    /**
     * A plain anti-aliased fill for the indicator track; the disabled version below differs only
     * in colour.
     */
    public Paint initPaintIndicatorBackground() {

        Paint indicatorBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorBackgroundPaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_indicator_background));
        return indicatorBackgroundPaint;
    }

    public Paint initPaintIndicatorBackgroundDisabled() {

        Paint indicatorBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorBackgroundPaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_indicator_dark_disabled));
        return indicatorBackgroundPaint;
    }

    /**
     * The arc's colour comes entirely from the sweep shader; the angle argument is forwarded as
     * the gradient's start angle.
     */
    public Paint initPaintForIndicatorCircleEnabled(Matrix matrix, Point Center, float angleBetweenSmallTicks) {

        Paint indicatorArcPaint = new Paint();
        indicatorArcPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        indicatorArcPaint.setShader(initIndicatorGradientEnabled(matrix, Center, angleBetweenSmallTicks));
        return indicatorArcPaint;
    }

    /**
     * SweepGradient starts at 0 degrees on the positive x axis and runs clockwise on screen, with
     * stops at 0.5, 0.7 and 0.9 of a turn. Before 0.5 the first colour holds, and after 0.9 the
     * last colour holds.
     */
    public SweepGradient initIndicatorGradientEnabled(Matrix matrix, Point Center, float startAngle) {

        int[] indicatorGradientColors = {ContextCompat.getColor(mContext, R.color.tahajjud_indicator_background),
                ContextCompat.getColor(mContext, R.color.tahajjud_sweep_gradient_2),
                ContextCompat.getColor(mContext, R.color.tahajjud_sweep_gradient_3)};

        SweepGradient indicatorGradient = new SweepGradient(Center.x, Center.y, indicatorGradientColors,
                new float[]{0.5F, 0.7F, 0.9F});

        // Rotating by startAngle - 180 moves the 0.5 stop, which sits at 180 degrees, onto
        // startAngle. For startAngle 270 the turn is 90, so the colour change begins at 270
        // degrees and reaches the last colour 144 degrees later. setRotate overwrites whatever the
        // caller's matrix held.
        matrix.setRotate(startAngle - 180, Center.x, Center.y);
        indicatorGradient.setLocalMatrix(matrix);

        return indicatorGradient;
    }

    public Paint initPaintForIndicatorCircleDisabled(Matrix matrix, Point Center, float angleBetweenSmallTicks) {

        Paint indicatorArcPaint = new Paint();
        indicatorArcPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        indicatorArcPaint.setShader(initIndicatorGradientDisabled(matrix, Center, angleBetweenSmallTicks));
        return indicatorArcPaint;
    }

    /**
     * Uses the same geometry as the enabled gradient with dark-to-light grey colours. The last two
     * stops share a colour, so the ramp visibly ends at 0.7.
     */
    public SweepGradient initIndicatorGradientDisabled(Matrix matrix, Point Center, float startAngle) {

        int[] indicatorGradientColors = {ContextCompat.getColor(mContext, R.color.tahajjud_indicator_dark_disabled),
                ContextCompat.getColor(mContext, R.color.tahajjud_indicator_light_disabled),
                ContextCompat.getColor(mContext, R.color.tahajjud_indicator_light_disabled)};

        SweepGradient indicatorGradient = new SweepGradient(Center.x, Center.y, indicatorGradientColors,
                new float[]{0.5F, 0.7F, 0.9F});

        matrix.setRotate(startAngle - 180, Center.x, Center.y);
        indicatorGradient.setLocalMatrix(matrix);

        return indicatorGradient;
    }

    /**
     * A solid fill behind the time indicator icon, in the same colour as the enabled gradient's
     * final stop.
     */
    public Paint initPaintTimeIndicatorIconBackground() {

        Paint timeIndicatorBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeIndicatorBackgroundPaint.setStyle(Paint.Style.FILL);
        timeIndicatorBackgroundPaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_sweep_gradient_3));
        return timeIndicatorBackgroundPaint;
    }

    public Paint initPaintTimeIndicatorIconBackgroundDisabled() {

        Paint timeIndicatorBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeIndicatorBackgroundPaint.setStyle(Paint.Style.FILL);
        timeIndicatorBackgroundPaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_indicator_light_disabled));
        return timeIndicatorBackgroundPaint;
    }

    /**
     * The stroke width is 3 dp converted to pixels through AndroidUtils and applies when this
     * paint draws lines.
     */
    public Paint initPaintForTimeSeparatorLine() {

        Paint intervalTimeSeparatorLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        intervalTimeSeparatorLinePaint.setStrokeWidth(AndroidUtils.convertDpToPixel(3, mContext));
        intervalTimeSeparatorLinePaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_time_separator_line));
        return intervalTimeSeparatorLinePaint;
    }

    /**
     * The text size in pixels is taken straight from radius, so the text scales with the circle:
     * radius 60 gives 60 px bold sans-serif text.
     */
    public Paint initPaintForCircleTimeText(int radius) {

        Paint circleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleTextPaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_text));
        circleTextPaint.setTextSize(radius);
        circleTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        return circleTextPaint;
    }

    public Paint initPaintForCircleTimeTextDisabled(int radius) {

        Paint circleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleTextPaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_text_center_disabled));
        circleTextPaint.setTextSize(radius);
        circleTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        return circleTextPaint;
    }

    /**
     * The size is 18 sp converted to pixels through AndroidUtils; the snooze paint below uses 26
     * sp the same way.
     */
    public Paint initPaintForIntervalTimeText() {

        Paint intervalTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        intervalTextPaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_text));
        intervalTextPaint.setTextSize(AndroidUtils.convertSpToPixels(18, mContext));

        return intervalTextPaint;
    }

    public Paint initPaintForSnoozeText() {

        Paint snoozeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        snoozeTextPaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_text));
        snoozeTextPaint.setTextSize(AndroidUtils.convertSpToPixels(26, mContext));

        return snoozeTextPaint;
    }


    public Paint initOuterPaintForTextCircle(Point mCenter) {

        Paint outerPaintForTextCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaintForTextCircle.setStyle(Paint.Style.FILL_AND_STROKE);

        // Five colours with null positions spread evenly at 0, 0.25, 0.5, 0.75 and 1 of a turn.
        // The base colour sits at 0, 180 and 360 degrees, the dark shade at 90 degrees (bottom,
        // since y grows downward) and the light shade at 270 degrees (top). Matching first and
        // last colours leave no seam at 0 degrees.
        int[] gradientColors = {ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_shadow_dark),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_shadow_light),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg)};

        SweepGradient gradient = new SweepGradient(mCenter.x, mCenter.y, gradientColors, null);
        outerPaintForTextCircle.setShader(gradient);

        return outerPaintForTextCircle;
    }

    /**
     * The disabled rim keeps only the light shade at 270 degrees; every other stop uses the
     * disabled base colour.
     */
    public Paint initOuterPaintForTextCircleDisabled(Point mCenter) {

        Paint outerPaintForTextCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaintForTextCircle.setStyle(Paint.Style.FILL_AND_STROKE);

        int[] gradientColors = {ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg_disabled),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg_disabled),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg_disabled),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_shadow_light_disabled),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg_disabled)};

        SweepGradient gradient = new SweepGradient(mCenter.x, mCenter.y, gradientColors, null);
        outerPaintForTextCircle.setShader(gradient);

        return outerPaintForTextCircle;
    }

    public Paint initInnerPaintForTextCircle() {

        Paint innerPaintForTextCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaintForTextCircle.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg));
        innerPaintForTextCircle.setStyle(Paint.Style.FILL);

        // A 3 px blur with no offset, in the fill's own colour, softens the circle's edge instead
        // of casting a visible shadow.
        innerPaintForTextCircle.setShadowLayer(3, 0, 0, ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg));

        return innerPaintForTextCircle;
    }

    public Paint initInnerPaintForTextCircleDisabled() {

        Paint innerPaintForTextCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaintForTextCircle.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg_disabled));
        innerPaintForTextCircle.setStyle(Paint.Style.FILL);

        innerPaintForTextCircle.setShadowLayer(3, 0, 0, ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg_disabled));

        return innerPaintForTextCircle;
    }

    /**
     * Fills in the indicator background colour with a 24 px blurred shadow, offset 15 px right and
     * 7 px down, in the screen background colour. The disabled version has no shadow.
     */
    public Paint initIndicatorHiderPaint() {

        Paint indicatorHiderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorHiderPaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_indicator_background));
        indicatorHiderPaint.setShadowLayer(24, 15, 7,
                ContextCompat.getColor(mContext, R.color.tahajjud_background_color));

        return indicatorHiderPaint;
    }

    public Paint initIndicatorHiderPaintDisabled() {

        Paint indicatorHiderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorHiderPaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_indicator_dark_disabled));

        return indicatorHiderPaint;
    }

    /**
     * The clock icon's background disc; the icon's hands use the arrow paint below, in the enabled
     * gradient's last colour.
     */
    public Paint initTimeIconCirclePaint() {

        Paint timeIconCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeIconCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        timeIconCirclePaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_clock_bg));

        return timeIconCirclePaint;
    }


    public Paint initTimeIconArrowPaint() {

        Paint timeIconArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeIconArrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        timeIconArrowPaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_sweep_gradient_3));

        return timeIconArrowPaint;
    }

    /**
     * The disabled clock icon uses its own disc colour, and its hands use the light disabled grey
     * shared with the disabled gradient.
     */
    public Paint initTimeIconCirclePaintDisabled() {

        Paint timeIconCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeIconCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        timeIconCirclePaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_time_icon_bg_disabled));

        return timeIconCirclePaint;
    }

    public Paint initTimeIconArrowPaintDisabled() {

        Paint timeIconArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeIconArrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        timeIconArrowPaint.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_indicator_light_disabled));

        return timeIconArrowPaint;
    }
}
