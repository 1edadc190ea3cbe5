/*
 * Supplies the Paint and SweepGradient objects for one visual theme of the tahajjud widget. It
 * implements PaintInitializable so the drawing code can ask for each element's paint in an enabled
 * or a disabled form. Every method builds a new object from the Context's color, font and
 * dimension resources, so returned paints share no state with each other. The gradient methods,
 * and the indicator-circle paint methods that call them, also overwrite the caller's Matrix with a
 * rotation taken from angle.
 */
package com.brarobex.view.widgets.tahajjud;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.SweepGradient;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.brarobex.R;
import app.ui.insets.InsetsUtils;

public class SerenityPaintInitializer implements PaintInitializable {

    /**
     * Source for every color, font and dimension lookup. It is held for the object's lifetime, so
     * each returned paint reflects this Context's resources at the time of that call.
     */
    private Context mContext;

    /**
     * Stores the Context as given. No paint is built until one of the factory methods is called.
     */
    public SerenityPaintInitializer(Context context) {
        this.mContext = context;
    }

    @Override
    public Paint initPaintIndicatorBackground() {
        Paint paintIndicatorBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicatorBackground.setStyle(Paint.Style.FILL);
        // With FILL style the stroke width does not change filled shapes; it only takes effect if
        // this paint is used for drawLine or drawPoint.
        paintIndicatorBackground.setStrokeWidth(5);
        paintIndicatorBackground.setColor(ContextCompat.getColor(mContext, R.color.serenity_tahajjud_active_background));
        return paintIndicatorBackground;
    }

    @Override
    public Paint initPaintIndicatorBackgroundDisabled() {
        Paint paintIndicatorBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicatorBackground.setStyle(Paint.Style.FILL);
        paintIndicatorBackground.setStrokeWidth(5);
        paintIndicatorBackground.setColor(ContextCompat.getColor(mContext, R.color.serenity_tahajjud_not_active_background));
        return paintIndicatorBackground;
    }

    /**
     * Three fixed stops: positions 0 to 0.5 stay the active background color, 0.5 to 0.7 blend to
     * the dark indicator color, 0.7 to 0.9 blend to the light one, and 0.9 to 1 hold the light
     * color. center must be non-null here because its coordinates are read without a check.
     */
    @Override
    public SweepGradient initIndicatorGradientEnabled(Matrix gradientMatrix, Point center, float angle) {
        final int[] trailColors = {
                ContextCompat.getColor(mContext, R.color.serenity_tahajjud_active_background),
                ContextCompat.getColor(mContext, R.color.serenity_tahajjud_active_dark_indicator),
                ContextCompat.getColor(mContext, R.color.serenity_tahajjud_active_light_indicator)};
        final float[] trailPositions = {0.5f, 0.7f, 0.9f};
        SweepGradient sweepGradient = new SweepGradient(center.x, center.y, trailColors, trailPositions);
        // SweepGradient starts at 3 o'clock and sweeps clockwise on screen; rotating by angle -
        // 180 moves that start. Example: angle 180 gives no rotation, so the background half runs
        // from 3 through 6 to 9 o'clock, the dark color is reached at 252 degrees and the light
        // one at 324 degrees. setRotate replaces whatever the caller's matrix held.
        gradientMatrix.setRotate(angle - 180, center.x, center.y);
        // Applied as the shader's local matrix, so the rotation turns the colors about center
        // without moving the geometry drawn with the paint.
        sweepGradient.setLocalMatrix(gradientMatrix);
        return sweepGradient;
    }

    /**
     * Same stops and rotation as the enabled gradient, but the trail ends in black instead of the
     * light indicator color.
     */
    @Override
    public SweepGradient initIndicatorGradientDisabled(Matrix gradientMatrix, Point center, float angle) {
        final int[] trailColors = {
                ContextCompat.getColor(mContext, R.color.serenity_tahajjud_not_active_background),
                ContextCompat.getColor(mContext, R.color.serenity_tahajjud_not_active_dark_indicator),
                ContextCompat.getColor(mContext, android.R.color.black) };
        final float[] trailPositions = {0.5f, 0.7f, 0.9f};
        // A null center yields null instead of a gradient; initPaintForIndicatorCircleDisabled
        // then sets a null shader, so that paint draws with its own plain color.
        if(center != null){
            SweepGradient sweepGradient = new SweepGradient(center.x, center.y, trailColors, trailPositions);
            gradientMatrix.setRotate(angle - 180, center.x, center.y);
            sweepGradient.setLocalMatrix(gradientMatrix);
            return sweepGradient;
        }
        return null;
    }

    @Override
    public Paint initPaintForIndicatorCircleEnabled(Matrix gradientMatrix, Point center, float angle) {
        // Unlike the other paints here, this one is created without ANTI_ALIAS_FLAG. Its color
        // comes entirely from the shader, so center and angle decide where the light end of the
        // trail falls.
        Paint indicatorCircle = new Paint();
        indicatorCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        // Calling the gradient method here also overwrites gradientMatrix with the rotation for
        // angle.
        indicatorCircle.setShader(initIndicatorGradientEnabled(gradientMatrix, center, angle));
        return indicatorCircle;
    }

    @Override
    public Paint initPaintForIndicatorCircleDisabled(Matrix gradientMatrix, Point center, float angle) {
        Paint indicatorCircle = new Paint();
        indicatorCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        indicatorCircle.setShader(initIndicatorGradientDisabled(gradientMatrix, center, angle));
        return indicatorCircle;
    }

    @Override
    public Paint initPaintTimeIndicatorIconBackground() {
        Paint animatedIndicatorIconBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconBackground.setStyle(Paint.Style.FILL);
        animatedIndicatorIconBackground.setColor(ContextCompat.getColor(mContext, R.color.serenity_tahajjud_active_light_indicator));
        return animatedIndicatorIconBackground;
    }

    @Override
    public Paint initPaintTimeIndicatorIconBackgroundDisabled() {
        Paint animatedIndicatorIconBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconBackground.setStyle(Paint.Style.FILL);
        animatedIndicatorIconBackground.setColor(ContextCompat.getColor(mContext, android.R.color.black));
        return animatedIndicatorIconBackground;
    }

    @Override
    public Paint initPaintForTimeSeparatorLine() {
        Paint paintForTimeSeparatorLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        // No style is set, so the default FILL remains; drawLine still uses this stroke width as
        // the line's thickness.
        paintForTimeSeparatorLine.setStrokeWidth(InsetsUtils.dpToPx(2, mContext));
        paintForTimeSeparatorLine.setColor(ContextCompat.getColor(mContext, R.color.textColorPrimaryLight));
        return paintForTimeSeparatorLine;
    }

    /**
     * textSize is used as-is in pixels, since Paint.setTextSize works in pixels. Centered
     * alignment makes the x passed to drawText the middle of the string rather than its left edge.
     */
    @Override
    public Paint initPaintForCircleTimeText(int textSize) {
        Paint paintForCircleTimeText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintForCircleTimeText.setColor(ContextCompat.getColor(mContext, R.color.white));
        paintForCircleTimeText.setTextSize((float) textSize);
        paintForCircleTimeText.setTextAlign(Paint.Align.CENTER);
        // The font resource is resolved on every call; the disabled variant repeats the same
        // lookup and differs only in color.
        paintForCircleTimeText.setTypeface(ResourcesCompat.getFont(mContext, R.font.avenir_ultralight));
        return paintForCircleTimeText;
    }

    @Override
    public Paint initPaintForCircleTimeTextDisabled(int textSize) {
        Paint paintForCircleTimeText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintForCircleTimeText.setColor(ContextCompat.getColor(mContext, R.color.serenity_tahajjud_text_disabled));
        paintForCircleTimeText.setTextSize((float) textSize);
        paintForCircleTimeText.setTextAlign(Paint.Align.CENTER);
        paintForCircleTimeText.setTypeface(ResourcesCompat.getFont(mContext, R.font.avenir_ultralight));
        return paintForCircleTimeText;
    }

    @Override
    public Paint initPaintForIntervalTimeText() {
        Paint paintForIntervalTimeText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintForIntervalTimeText.setColor(ContextCompat.getColor(mContext, R.color.white));
        // The size here is fixed at 18 sp converted through InsetsUtils rather than supplied by
        // the caller. No alignment is set, so drawText places the string from its left edge.
        paintForIntervalTimeText.setTextSize(InsetsUtils.spToPx(18, mContext));
        paintForIntervalTimeText.setTypeface(ResourcesCompat.getFont(mContext, R.font.avenir_heavy));
        return paintForIntervalTimeText;
    }

    @Override
    public Paint initPaintForSnoozeText() {
        Paint paintForSnoozeText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintForSnoozeText.setColor(ContextCompat.getColor(mContext, R.color.white));
        // At 26 sp, this is the largest fixed text size in this theme.
        paintForSnoozeText.setTextSize(InsetsUtils.spToPx(26, mContext));
        paintForSnoozeText.setTypeface(ResourcesCompat.getFont(mContext, R.font.avenir_heavy));
        return paintForSnoozeText;
    }

    @Override
    public Paint initOuterPaintForTextCircle(Point center) {
        Paint mOuterPaintForTextCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stroke only, so a circle drawn with this paint is a 3 dp outline around the text rather
        // than a filled disc.
        mOuterPaintForTextCircle.setStyle(Paint.Style.STROKE);
        mOuterPaintForTextCircle.setColor(ContextCompat.getColor(mContext, R.color.white));
        mOuterPaintForTextCircle.setStrokeWidth(InsetsUtils.dpToPx(3, mContext));
        return mOuterPaintForTextCircle;
    }

    @Override
    public Paint initOuterPaintForTextCircleDisabled(Point center) {
        Paint mOuterPaintForTextCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterPaintForTextCircle.setStyle(Paint.Style.STROKE);
        mOuterPaintForTextCircle.setColor(ContextCompat.getColor(mContext, R.color.serenity_tahajjud_text_disabled));
        mOuterPaintForTextCircle.setStrokeWidth(InsetsUtils.dpToPx(3, mContext));
        return mOuterPaintForTextCircle;
    }

    @Override
    public Paint initInnerPaintForTextCircle() {
        Paint mInnerPaintForTextCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerPaintForTextCircle.setStyle(Paint.Style.FILL);
        mInnerPaintForTextCircle.setColor(ContextCompat.getColor(mContext, R.color.serenity_tahajjud_inner_circle_enabled));
        return mInnerPaintForTextCircle;
    }

    @Override
    public Paint initInnerPaintForTextCircleDisabled() {
        Paint mInnerPaintForTextCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerPaintForTextCircle.setStyle(Paint.Style.FILL);
        mInnerPaintForTextCircle.setColor(ContextCompat.getColor(mContext, R.color.serenity_tahajjud_inner_circle_disabled));
        return mInnerPaintForTextCircle;
    }

    @Override
    public Paint initIndicatorHiderPaint() {
        Paint indicatorHider = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Uses the same color as the active indicator background, so shapes drawn with it blend
        // into that background.
        indicatorHider.setColor(ContextCompat.getColor(mContext, R.color.serenity_tahajjud_active_background));
        return indicatorHider;
    }

    @Override
    public Paint initIndicatorHiderPaintDisabled() {
        Paint indicatorHider = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorHider.setColor(ContextCompat.getColor(mContext, R.color.serenity_tahajjud_not_active_background));
        return indicatorHider;
    }

    @Override
    public Paint initTimeIconCirclePaint() {
        Paint animatedIndicatorIconCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        animatedIndicatorIconCircle.setColor(ContextCompat.getColor(mContext, R.color.serenity_tahajjud_indicator_circle_enabled));
        return animatedIndicatorIconCircle;
    }

    @Override
    public Paint initTimeIconArrowPaint() {
        Paint animatedIndicatorIconArrow = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconArrow.setStyle(Paint.Style.FILL_AND_STROKE);
        animatedIndicatorIconArrow.setColor(ContextCompat.getColor(mContext, R.color.white));
        return animatedIndicatorIconArrow;
    }

    @Override
    public Paint initTimeIconCirclePaintDisabled() {
        Paint animatedIndicatorIconCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        // The disabled circle and arrow paints share one color resource, so in the disabled state
        // the icon's circle and arrow are not told apart by color.
        animatedIndicatorIconCircle.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        return animatedIndicatorIconCircle;
    }

    @Override
    public Paint initTimeIconArrowPaintDisabled() {
        Paint animatedIndicatorIconCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        animatedIndicatorIconCircle.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        return animatedIndicatorIconCircle;
    }

    @Override
    public Paint initTimeIconCircleEnabled(Point center) {
        Paint animatedIndicatorIconColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A 3 dp outline ring for the time icon, matching the outer text-circle stroke width. It
        // is white when enabled and uses the disabled text color otherwise.
        animatedIndicatorIconColor.setStyle(Paint.Style.STROKE);
        animatedIndicatorIconColor.setColor(ContextCompat.getColor(mContext, R.color.white));
        animatedIndicatorIconColor.setStrokeWidth(InsetsUtils.dpToPx(3, mContext));
        return animatedIndicatorIconColor;
    }

    @Override
    public Paint initTimeIconCircleDisabled(Point center) {
        Paint animatedIndicatorIconColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconColor.setStyle(Paint.Style.STROKE);
        animatedIndicatorIconColor.setColor(ContextCompat.getColor(mContext, R.color.serenity_tahajjud_text_disabled));
        animatedIndicatorIconColor.setStrokeWidth(InsetsUtils.dpToPx(3, mContext));
        return animatedIndicatorIconColor;
    }

    @Override
    public Paint initIntervalTimeTextBackground() {
        Paint intervalTimeTextBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        intervalTimeTextBackground.setStyle(Paint.Style.FILL);
        // This class has only one variant of this paint, so the interval-time text sits on the
        // not-active background color in both states.
        intervalTimeTextBackground.setColor(ContextCompat.getColor(mContext, R.color.serenity_tahajjud_not_active_background));
        return intervalTimeTextBackground;
    }

    /**
     * A fixed answer read through PaintInitializable: this theme returns true, while
     * TahajjudPaintInitializer returns false.
     */
    @Override
    public boolean isNeedToRotateArrow45() {
        return true;
    }
}
