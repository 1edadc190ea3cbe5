/*
 * Supplies the Paint and SweepGradient objects for the tahajjud-colored PaintInitializable theme,
 * built from the tahajjud color resources and the platform bold sans-serif typeface. The drawing
 * code asks for each element's paint in an enabled or a disabled form, and each method returns a
 * newly built object. Beyond flat colors, this theme adds shading with sweep gradients around the
 * text circle and with shadow layers on the inner circle and the indicator hider. The
 * indicator-circle paints take their shader from the gradient methods, which overwrite the
 * caller's Matrix with a rotation derived from angle.
 */
package com.brarobex.view.widgets.tahajjud;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.brarobex.R;
import app.ui.insets.InsetsUtils;

public class TahajjudPaintInitializer implements PaintInitializable {

    /**
     * Context for every color and dimension lookup. Every factory method reads it, so it must stay
     * valid for as long as paints are requested.
     */
    private Context mContext;

    /**
     * Stores the Context as given. No paint is built until a factory method is called.
     */
    public TahajjudPaintInitializer(Context context) {
        this.mContext = context;
    }

    @Override
    public Paint initPaintIndicatorBackground() {
        Paint paintIndicatorBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        // No style is set, so the paint keeps the default FILL.
        paintIndicatorBackground.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_indicator_background));
        return paintIndicatorBackground;
    }

    @Override
    public Paint initPaintIndicatorBackgroundDisabled() {
        Paint paintIndicatorBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicatorBackground.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_indicator_dark_disabled));
        return paintIndicatorBackground;
    }

    @Override
    public Paint initPaintForIndicatorCircleEnabled(Matrix gradientMatrix, Point center, float angle) {
        // Created without ANTI_ALIAS_FLAG, unlike the other paints here. All color comes from the
        // shader, so center and angle decide where each color lands.
        Paint indicatorCircle = new Paint();
        indicatorCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        indicatorCircle.setShader(initIndicatorGradientEnabled(gradientMatrix, center, angle));
        return indicatorCircle;
    }

    /**
     * The trail holds the indicator background from position 0 to 0.5, blends to sweep color 2 at
     * 0.7 and to sweep color 3 at 0.9, then holds that color to the end of the sweep. center must
     * be non-null because its coordinates are read without a check.
     */
    @Override
    public SweepGradient initIndicatorGradientEnabled(Matrix gradientMatrix, Point center, float angle) {
        final int[] trailColors = {
                ContextCompat.getColor(mContext, R.color.tahajjud_indicator_background),
                ContextCompat.getColor(mContext, R.color.tahajjud_sweep_gradient_2),
                ContextCompat.getColor(mContext, R.color.tahajjud_sweep_gradient_3)};
        final float[] trailPositions = {0.5f, 0.7f, 0.9f};
        SweepGradient sweepGradient = new SweepGradient(center.x, center.y, trailColors, trailPositions);
        // SweepGradient starts at 3 o'clock and runs clockwise on screen; rotating by angle - 180
        // moves that start. Example: angle 270 rotates by 90 degrees, so the start sits at 6
        // o'clock and the background covers the half from 6 through 9 to 12 before the blend
        // begins. setRotate discards the matrix's previous contents.
        gradientMatrix.setRotate(angle - 180, center.x, center.y);
        sweepGradient.setLocalMatrix(gradientMatrix);
        return sweepGradient;
    }

    @Override
    public Paint initPaintForIndicatorCircleDisabled(Matrix gradientMatrix, Point center, float angle) {
        Paint indicatorCircle = new Paint();
        indicatorCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        indicatorCircle.setShader(initIndicatorGradientDisabled(gradientMatrix, center, angle));
        return indicatorCircle;
    }

    /**
     * The last two colors are identical, so the trail blends only once, from dark disabled at 0.5
     * to light disabled at 0.7, and holds that color through 0.9 to the end.
     */
    @Override
    public SweepGradient initIndicatorGradientDisabled(Matrix gradientMatrix, Point center, float angle) {
        final int[] trailColors = {
                ContextCompat.getColor(mContext, R.color.tahajjud_indicator_dark_disabled),
                ContextCompat.getColor(mContext, R.color.tahajjud_indicator_light_disabled),
                ContextCompat.getColor(mContext, R.color.tahajjud_indicator_light_disabled)};
        final float[] trailPositions = {0.5f, 0.7f, 0.9f};
        // With no center there is no gradient. The null return becomes a null shader in
        // initPaintForIndicatorCircleDisabled, so that paint draws with its own color.
        if(center != null){
            SweepGradient sweepGradient = new SweepGradient(center.x, center.y, trailColors, trailPositions);
            gradientMatrix.setRotate(angle - 180, center.x, center.y);
            sweepGradient.setLocalMatrix(gradientMatrix);
            return sweepGradient;
        }
        return null;
    }

    @Override
    public Paint initPaintTimeIndicatorIconBackground() {
        Paint animatedIndicatorIconBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconBackground.setStyle(Paint.Style.FILL);
        animatedIndicatorIconBackground.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_sweep_gradient_3));
        return animatedIndicatorIconBackground;
    }

    @Override
    public Paint initPaintTimeIndicatorIconBackgroundDisabled() {
        Paint animatedIndicatorIconBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconBackground.setStyle(Paint.Style.FILL);
        animatedIndicatorIconBackground.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_indicator_light_disabled));
        return animatedIndicatorIconBackground;
    }

    @Override
    public Paint initPaintForTimeSeparatorLine() {
        Paint paintForTimeSeparatorLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintForTimeSeparatorLine.setStrokeWidth(InsetsUtils.dpToPx(3, mContext));
        paintForTimeSeparatorLine.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_time_separator_line));
        return paintForTimeSeparatorLine;
    }

    @Override
    public Paint initPaintForCircleTimeText(int textSize) {
        Paint paintForCircleTimeText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintForCircleTimeText.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_text));
        paintForCircleTimeText.setTextSize((float) textSize);
        paintForCircleTimeText.setTextAlign(Paint.Align.CENTER);
        // The platform bold sans-serif face is built here, so this theme needs no font resources,
        // unlike the avenir fonts loaded by SerenityPaintInitializer.
        paintForCircleTimeText.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        return paintForCircleTimeText;
    }

    @Override
    public Paint initPaintForCircleTimeTextDisabled(int textSize) {
        Paint paintForCircleTimeText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintForCircleTimeText.setColor(ContextCompat.getColor(mContext, R.color.white));
        paintForCircleTimeText.setTextSize((float) textSize);
        paintForCircleTimeText.setTextAlign(Paint.Align.CENTER);
        paintForCircleTimeText.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        // setAlpha must follow setColor, because setColor replaces the alpha too. A value of 15
        // out of 255 leaves the white text at about 6% opacity.
        paintForCircleTimeText.setAlpha(15);
        return paintForCircleTimeText;
    }

    @Override
    public Paint initPaintForIntervalTimeText() {
        Paint paintForIntervalTimeText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintForIntervalTimeText.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_text));
        // No typeface or alignment is set, so the text uses the default typeface and is drawn from
        // its left edge at the x given to drawText.
        paintForIntervalTimeText.setTextSize(InsetsUtils.spToPx(18, mContext));
        return paintForIntervalTimeText;
    }

    @Override
    public Paint initPaintForSnoozeText() {
        Paint paintForSnoozeText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintForSnoozeText.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_text));
        paintForSnoozeText.setTextSize(InsetsUtils.spToPx(26, mContext));
        return paintForSnoozeText;
    }

    /**
     * center must be non-null here because its coordinates are read without a check.
     */
    @Override
    public Paint initOuterPaintForTextCircle(Point center) {
        Paint mOuterPaintForTextCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterPaintForTextCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        final int[] colors = {
                ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_shadow_dark),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_shadow_light),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg)};
        // With null positions, the five colors are spaced evenly at 0, 0.25, 0.5, 0.75 and 1 of a
        // clockwise sweep from 3 o'clock. That puts the background at 3, the dark shadow at 6, the
        // background at 9, the light shadow at 12, and the background again at 3. Starting and
        // ending on the same color leaves no hard seam where the sweep wraps. No local matrix is
        // set, so this shading never rotates.
        Shader shader = new SweepGradient(center.x, center.y, colors, null);
        mOuterPaintForTextCircle.setShader(shader);
        return mOuterPaintForTextCircle;
    }

    @Override
    public Paint initOuterPaintForTextCircleDisabled(Point center) {
        Paint mOuterPaintForTextCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterPaintForTextCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        // Only the fourth color differs, so the disabled ring stays flat except for a light
        // highlight peaking at 12 o'clock (position 0.75).
        final int[] colors = {
                ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg_disabled),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg_disabled),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg_disabled),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_shadow_light_disabled),
                ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg_disabled)};
        Shader shader;
        if(center != null){
            shader = new SweepGradient(center.x, center.y, colors, null);
        } else {
            // A null center still yields a gradient, centered on the canvas origin, so this paint
            // always gets a shader, unlike the disabled indicator gradient, which returns null.
            shader = new SweepGradient(0, 0, colors, null);
        }
        mOuterPaintForTextCircle.setShader(shader);
        return mOuterPaintForTextCircle;
    }

    @Override
    public Paint initInnerPaintForTextCircle() {
        Paint mInnerPaintForTextCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerPaintForTextCircle.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg));
        mInnerPaintForTextCircle.setStyle(Paint.Style.FILL);
        // A blur radius of 3 with zero offset, in the fill's own color, spreads the circle's color
        // slightly past its edge as an even glow.
        mInnerPaintForTextCircle.setShadowLayer(3, 0, 0, ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg));
        return mInnerPaintForTextCircle;
    }

    @Override
    public Paint initInnerPaintForTextCircleDisabled() {
        Paint mInnerPaintForTextCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerPaintForTextCircle.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg_disabled));
        mInnerPaintForTextCircle.setStyle(Paint.Style.FILL);
        mInnerPaintForTextCircle.setShadowLayer(3, 0, 0, ContextCompat.getColor(mContext, R.color.tahajjud_center_circle_bg_disabled));
        return mInnerPaintForTextCircle;
    }

    @Override
    public Paint initIndicatorHiderPaint() {
        Paint indicatorHider = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorHider.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_indicator_background));
        // The shadow has blur 24 and is offset 15 px right and 7 px down, in the background color,
        // so shapes drawn with this paint cast a soft shadow toward the lower right. The disabled
        // variant has no shadow.
        indicatorHider.setShadowLayer(24, 15, 7, ContextCompat.getColor(mContext, R.color.tahajjud_background_color));
        return indicatorHider;
    }

    @Override
    public Paint initIndicatorHiderPaintDisabled() {
        Paint indicatorHider = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorHider.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_indicator_dark_disabled));
        return indicatorHider;
    }

    @Override
    public Paint initTimeIconCirclePaint() {
        Paint animatedIndicatorIconCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        animatedIndicatorIconCircle.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_clock_bg));
        return animatedIndicatorIconCircle;
    }

    @Override
    public Paint initTimeIconArrowPaint() {
        Paint animatedIndicatorIconArrow = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconArrow.setStyle(Paint.Style.FILL_AND_STROKE);
        // The arrow reuses sweep color 3, the same color as the enabled icon background and the
        // end of the enabled indicator trail.
        animatedIndicatorIconArrow.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_sweep_gradient_3));
        return animatedIndicatorIconArrow;
    }

    @Override
    public Paint initTimeIconCirclePaintDisabled() {
        Paint animatedIndicatorIconCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        animatedIndicatorIconCircle.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_time_icon_bg_disabled));
        return animatedIndicatorIconCircle;
    }

    @Override
    public Paint initTimeIconArrowPaintDisabled() {
        Paint animatedIndicatorIconCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        animatedIndicatorIconCircle.setColor(ContextCompat.getColor(mContext, R.color.tahajjud_indicator_light_disabled));
        return animatedIndicatorIconCircle;
    }

    @Override
    public Paint initTimeIconCircleEnabled(Point center) {
        Paint animatedIndicatorIconColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconColor.setStyle(Paint.Style.STROKE);
        animatedIndicatorIconColor.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        // Both time-icon outline paints use the same color and a 1 dp stroke, so this theme draws
        // that ring identically whether enabled or not.
        animatedIndicatorIconColor.setStrokeWidth(InsetsUtils.dpToPx(1, mContext));
        return animatedIndicatorIconColor;
    }

    @Override
    public Paint initTimeIconCircleDisabled(Point center) {
        Paint animatedIndicatorIconColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatedIndicatorIconColor.setStyle(Paint.Style.STROKE);
        animatedIndicatorIconColor.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        animatedIndicatorIconColor.setStrokeWidth(InsetsUtils.dpToPx(1, mContext));
        return animatedIndicatorIconColor;
    }

    @Override
    public Paint initIntervalTimeTextBackground() {
        Paint intervalTimeTextBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        intervalTimeTextBackground.setStyle(Paint.Style.FILL);
        // This theme uses the transparent color resource here, where SerenityPaintInitializer uses
        // its not-active background color.
        intervalTimeTextBackground.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        return intervalTimeTextBackground;
    }

    @Override
    public boolean isNeedToRotateArrow45() {
        return false;
    }
}
