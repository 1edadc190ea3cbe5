/*
 * Supplies one colour scheme for the PaintInitializable contract: white for active elements, two
 * colour resources for borders and inactive parts, and transparent for text-circle backgrounds and
 * hider paints. Each paint and gradient method builds a new object on every call, resolving
 * colours and fonts through the Context, so callers can change one result without affecting
 * another. The disabled gradient may return null instead. Only the two gradient methods use their
 * matrix, point and angle arguments; the other paint methods ignore theirs.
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

public class SaharaPaintInitializer implements PaintInitializable {

    /**
     * Used to resolve colour, font and dimension resources, and held for the life of this object.
     */
    private Context mContext;

    public SaharaPaintInitializer(Context context) {
        mContext = context;
    }

    @Override
    public Paint initPaintIndicatorBackground() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Width 8 is raw pixels, not dp, unlike the 10 dp and 2 dp strokes elsewhere here, so it
        // gets relatively thinner on denser screens.
        paint.setStrokeWidth(8);
        paint.setColor(ContextCompat.getColor(mContext, R.color.sahara_tahajjud_active_border));
        return paint;
    }

    @Override
    public Paint initPaintIndicatorBackgroundDisabled() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // The disabled ring differs only by a thinner 5 px stroke; the colour comes from the same
        // resource.
        paint.setStrokeWidth(5);
        paint.setColor(ContextCompat.getColor(mContext, R.color.sahara_tahajjud_active_border));
        return paint;
    }

    @Override
    public SweepGradient initIndicatorGradientEnabled(Matrix matrix, Point point, float angle) {
        // Three identical colours make the sweep effectively solid white. SweepGradient uses the
        // first colour before stop 0.5 and the last after 0.9.
        int[] colors = new int[3];
        colors[0] = ContextCompat.getColor(mContext, R.color.white);
        colors[1] = ContextCompat.getColor(mContext, R.color.white);
        colors[2] = ContextCompat.getColor(mContext, R.color.white);
        float[] stopsFloat = new float[colors.length];
        stopsFloat[0] = 0.5f;
        stopsFloat[1] = 0.7f;
        stopsFloat[2] = 0.9f;
        SweepGradient gradient = new SweepGradient(point.x, point.y, colors, stopsFloat);
        // setRotate replaces whatever the caller's matrix held with a rotation about point. For
        // example, angle 270 gives a 90° turn and angle 180 gives none. point must be non-null
        // here, unlike in the disabled variant.
        matrix.setRotate(angle - 180, point.x, point.y);
        gradient.setLocalMatrix(matrix);
        return gradient;
    }

    @Override
    public SweepGradient initIndicatorGradientDisabled(Matrix matrix, Point point, float angle) {
        int[] colors = new int[3];
        colors[0] = ContextCompat.getColor(mContext, R.color.sahara_tahajjud_not_active_indicator);
        colors[1] = ContextCompat.getColor(mContext, R.color.sahara_tahajjud_not_active_indicator);
        colors[2] = ContextCompat.getColor(mContext, R.color.sahara_tahajjud_not_active_indicator);
        float[] stopsFloat = new float[colors.length];
        stopsFloat[0] = 0.5f;
        stopsFloat[1] = 0.7f;
        stopsFloat[2] = 0.9f;
        // Without a centre no gradient is built, so null is returned and the caller must handle
        // it; matrix is then left untouched.
        if (point != null) {
            SweepGradient gradient = new SweepGradient(point.x, point.y, colors, stopsFloat);
            matrix.setRotate(angle - 180, point.x, point.y);
            gradient.setLocalMatrix(matrix);
            return gradient;
        }
        return null;
    }

    @Override
    public Paint initPaintForIndicatorCircleEnabled(Matrix matrix, Point point, float angle) {
        // matrix, point and angle are ignored; the ring is a plain stroke 10 dp wide, converted to
        // pixels by InsetsUtils.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(InsetsUtils.dpToPx(10, mContext));
        paint.setColor(ContextCompat.getColor(mContext, R.color.white));
        return paint;
    }

    @Override
    public Paint initPaintForIndicatorCircleDisabled(Matrix matrix, Point point, float angle) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(InsetsUtils.dpToPx(10, mContext));
        // Same width as the enabled ring; only the colour switches to the inactive resource.
        paint.setColor(ContextCompat.getColor(mContext, R.color.sahara_tahajjud_not_active_indicator));
        return paint;
    }

    @Override
    public Paint initPaintTimeIndicatorIconBackground() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // Solid fill behind the time icon; the disabled variant below changes only the colour.
        paint.setColor(ContextCompat.getColor(mContext, R.color.white));
        return paint;
    }

    @Override
    public Paint initPaintTimeIndicatorIconBackgroundDisabled() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(mContext, R.color.sahara_tahajjud_not_active_indicator));
        return paint;
    }

    @Override
    public Paint initPaintForTimeSeparatorLine() {
        // No style is set, so the paint keeps Paint's default FILL. The 2 dp stroke width still
        // sets the thickness when it is used with drawLine.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(InsetsUtils.dpToPx(2, mContext));
        paint.setColor(ContextCompat.getColor(mContext, R.color.sahara_tahajjud_active_border));
        return paint;
    }

    @Override
    public Paint initPaintForCircleTimeText(int textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(mContext, R.color.white));
        // textSize is applied as given, in pixels. CENTER alignment makes the x passed to drawText
        // the middle of the text.
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(ResourcesCompat.getFont(mContext, R.font.rounded_elegance));
        return paint;
    }

    @Override
    public Paint initPaintForCircleTimeTextDisabled(int textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(mContext, R.color.white));
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(ResourcesCompat.getFont(mContext, R.font.rounded_elegance));
        // setAlpha must come after setColor, because setColor replaces the alpha. A value of 40
        // out of 255 leaves the text about 16 % opaque.
        paint.setAlpha(40);
        return paint;
    }

    @Override
    public Paint initPaintForIntervalTimeText() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(mContext, R.color.white));
        // The 18 sp size is converted with InsetsUtils.spToPx. No alignment is set, so the x
        // passed to drawText is the left edge.
        paint.setTextSize(InsetsUtils.spToPx(18, mContext));
        paint.setTypeface(ResourcesCompat.getFont(mContext, R.font.rounded_elegance));
        return paint;
    }

    @Override
    public Paint initPaintForSnoozeText() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(mContext, R.color.white));
        // Same colour and font as the interval text, only larger at 26 sp.
        paint.setTextSize(InsetsUtils.spToPx(26, mContext));
        paint.setTypeface(ResourcesCompat.getFont(mContext, R.font.rounded_elegance));
        return paint;
    }

    @Override
    public Paint initOuterPaintForTextCircle(Point centerPoint) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Five transparent stops with null positions, spread evenly, so the shader paints nothing
        // visible. centerPoint must be non-null here.
        int[] colors = new int[5];
        colors[0] = ContextCompat.getColor(mContext, R.color.transparent);
        colors[1] = ContextCompat.getColor(mContext, R.color.transparent);
        colors[2] = ContextCompat.getColor(mContext, R.color.transparent);
        colors[3] = ContextCompat.getColor(mContext, R.color.transparent);
        colors[4] = ContextCompat.getColor(mContext, R.color.transparent);
        SweepGradient gradient = new SweepGradient(centerPoint.x, centerPoint.y, colors, null);
        paint.setShader(gradient);
        return paint;
    }

    @Override
    public Paint initOuterPaintForTextCircleDisabled(Point centerPoint) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        int[] colors = new int[5];
        colors[0] = ContextCompat.getColor(mContext, R.color.transparent);
        colors[1] = ContextCompat.getColor(mContext, R.color.transparent);
        colors[2] = ContextCompat.getColor(mContext, R.color.transparent);
        colors[3] = ContextCompat.getColor(mContext, R.color.transparent);
        colors[4] = ContextCompat.getColor(mContext, R.color.transparent);
        SweepGradient gradient;
        // Unlike the enabled variant, a null centre falls back to the origin; with every colour
        // transparent, the centre has no visible effect.
        if (centerPoint != null) {
            gradient = new SweepGradient(centerPoint.x, centerPoint.y, colors, null);
        } else {
            gradient = new SweepGradient(0f, 0f, colors, null);
        }
        paint.setShader(gradient);
        return paint;
    }

    @Override
    public Paint initInnerPaintForTextCircle() {
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The inner circle, and both hider paints below, use the transparent resource in their
        // enabled and disabled forms alike.
        circlePaint.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        circlePaint.setStyle(Paint.Style.FILL);
        return circlePaint;
    }

    @Override
    public Paint initInnerPaintForTextCircleDisabled() {
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        circlePaint.setStyle(Paint.Style.FILL);
        return circlePaint;
    }

    @Override
    public Paint initIndicatorHiderPaint() {
        Paint indicatorHiderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorHiderPaint.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        return indicatorHiderPaint;
    }

    @Override
    public Paint initIndicatorHiderPaintDisabled() {
        Paint indicatorHiderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorHiderPaint.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        return indicatorHiderPaint;
    }

    @Override
    public Paint initTimeIconCirclePaint() {
        // Enabled icon: a white circle with an arrow in the border colour. The disabled variants
        // use the inactive colour for the circle and white for the arrow.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(ContextCompat.getColor(mContext, R.color.white));
        return paint;
    }

    @Override
    public Paint initTimeIconArrowPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(ContextCompat.getColor(mContext, R.color.sahara_tahajjud_active_border));
        return paint;
    }

    @Override
    public Paint initTimeIconCirclePaintDisabled() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(ContextCompat.getColor(mContext, R.color.sahara_tahajjud_not_active_indicator));
        return paint;
    }

    @Override
    public Paint initTimeIconArrowPaintDisabled() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(ContextCompat.getColor(mContext, R.color.white));
        return paint;
    }

    @Override
    public boolean isNeedToRotateArrow45() {
        // This scheme never asks for the 45° arrow rotation.
        return false;
    }

    @Override
    public Paint initTimeIconCircleEnabled(Point point) {
        // point is ignored; the outline is a 2 dp stroke, in the border colour when enabled and
        // white when disabled.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(mContext, R.color.sahara_tahajjud_active_border));
        paint.setStrokeWidth(InsetsUtils.dpToPx(2, mContext));
        return paint;
    }

    @Override
    public Paint initTimeIconCircleDisabled(Point point) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(mContext, R.color.white));
        paint.setStrokeWidth(InsetsUtils.dpToPx(2, mContext));
        return paint;
    }

    @Override
    public Paint initIntervalTimeTextBackground() {
        // Fully transparent fill, so a background drawn with it behind the interval text stays
        // invisible.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        return paint;
    }
}
