/*
 * Declares the set of paints, sweep gradients and one flag that a widget needs to draw its
 * indicator ring, time icon, time texts and separator. Most items come as an enabled and a
 * disabled pair, so a renderer can switch its look by choosing which method to call.
 */
package com.brarobex.view.widgets.tahajjud;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.SweepGradient;

public interface PaintInitializable {

    Paint initPaintIndicatorBackground();

    Paint initPaintIndicatorBackgroundDisabled();

    /**
     * matrix is caller-owned scratch space; the shown implementation overwrites it with a rotation
     * and installs it as the gradient's local matrix.
     */
    SweepGradient initIndicatorGradientEnabled(Matrix matrix, Point point, float angle);

    SweepGradient initIndicatorGradientDisabled(Matrix matrix, Point point, float angle);

    Paint initPaintForIndicatorCircleEnabled(Matrix matrix, Point point, float angle);

    Paint initPaintForIndicatorCircleDisabled(Matrix matrix, Point point, float angle);

    Paint initPaintTimeIndicatorIconBackground();

    Paint initPaintTimeIndicatorIconBackgroundDisabled();

    Paint initTimeIconCirclePaint();

    Paint initTimeIconArrowPaint();

    Paint initTimeIconCirclePaintDisabled();

    Paint initTimeIconArrowPaintDisabled();

    /**
     * A plain flag rather than a paint; the shown implementation answers false.
     */
    boolean isNeedToRotateArrow45();

    Paint initTimeIconCircleEnabled(Point point);

    Paint initTimeIconCircleDisabled(Point point);

    Paint initIntervalTimeTextBackground();

    Paint initPaintForTimeSeparatorLine();

    Paint initPaintForCircleTimeText(int textSize);

    Paint initPaintForCircleTimeTextDisabled(int textSize);

    Paint initPaintForIntervalTimeText();

    Paint initPaintForSnoozeText();

    Paint initOuterPaintForTextCircle(Point center);

    Paint initOuterPaintForTextCircleDisabled(Point center);

    Paint initInnerPaintForTextCircle();

    Paint initInnerPaintForTextCircleDisabled();

    Paint initIndicatorHiderPaint();

    Paint initIndicatorHiderPaintDisabled();
}
