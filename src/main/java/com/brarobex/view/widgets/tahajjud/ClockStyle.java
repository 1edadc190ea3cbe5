/*
 * Wraps a PaintInitializable and hands out its paints and gradients under role names. It keeps no
 * state but the initializer and caches nothing, so each call returns what the initializer gives on
 * that call. Most dial methods come in pairs: the plain name forwards to the initializer's
 * Disabled method, and the tahajjud-prefixed one forwards to the matching Enabled or unsuffixed
 * method. The text, line, label and snooze paints and the rotation flag have a single form.
 */
package com.brarobex.view.widgets.tahajjud;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.SweepGradient;

/**
 * The tahajjud dial's paints by the role they play in TahajjudBackgroundView and
 * TahajjudClockWidget, made by the theme's PaintInitializable: the plain ones for the idle dial,
 * the tahajjud ones (the initializer's enabled variants) while the alarm is set.
 */
public class ClockStyle {
    private final PaintInitializable paints;

    /**
     * Package-private, so only code in this package can build a style.
     */
    ClockStyle(PaintInitializable paints) {
        this.paints = paints;
    }

    /**
     * A flag rather than a paint, read from the initializer again on every call.
     */
    public boolean rotateIndicator() {
        return paints.isNeedToRotateArrow45();
    }

    public Paint textPaint() {
        return paints.initPaintForIntervalTimeText();
    }

    public Paint linePaint() {
        return paints.initPaintForTimeSeparatorLine();
    }

    public Paint labelPaint() {
        return paints.initIntervalTimeTextBackground();
    }

    public Paint getSnoozePaint() {
        return paints.initPaintForSnoozeText();
    }

    /** The time in the centre circle; its text size is the circle's radius. */
    public Paint getIdleTimePaint(int innerRadius) {
        return paints.initPaintForCircleTimeTextDisabled(innerRadius);
    }

    /**
     * Takes the same innerRadius as the idle paint but forwards it to the unsuffixed initializer
     * method.
     */
    public Paint getActiveTimePaint(int innerRadius) {
        return paints.initPaintForCircleTimeText(innerRadius);
    }

    /**
     * The matrix, centre and angle are passed through unchanged; what the gradient looks like
     * depends only on the initializer.
     */
    public SweepGradient sweepGradient(Matrix matrix, Point center, float angle) {
        return paints.initIndicatorGradientDisabled(matrix, center, angle);
    }

    public Paint arcPaint(Matrix matrix, Point center, float angle) {
        return paints.initPaintForIndicatorCircleDisabled(matrix, center, angle);
    }

    public Paint backgroundPaint() {
        return paints.initPaintIndicatorBackgroundDisabled();
    }

    public Paint glowPaint() {
        return paints.initPaintTimeIndicatorIconBackgroundDisabled();
    }

    /**
     * The centre is passed straight through, as it is for handleRingPaint and both tahajjud ring
     * paints.
     */
    public Paint ringPaint(Point center) {
        return paints.initOuterPaintForTextCircleDisabled(center);
    }

    public Paint innerRingPaint() {
        return paints.initInnerPaintForTextCircleDisabled();
    }

    public Paint shadePaint() {
        return paints.initIndicatorHiderPaintDisabled();
    }

    public Paint handleBackPaint() {
        return paints.initTimeIconCirclePaintDisabled();
    }

    public Paint handleBarPaint() {
        return paints.initTimeIconArrowPaintDisabled();
    }

    public Paint handleRingPaint(Point center) {
        return paints.initTimeIconCircleDisabled(center);
    }

    /**
     * Same arguments as sweepGradient, forwarded to the Enabled method instead of the Disabled
     * one.
     */
    public SweepGradient tahajjudSweepGradient(Matrix matrix, Point center, float angle) {
        return paints.initIndicatorGradientEnabled(matrix, center, angle);
    }

    public Paint tahajjudArcPaint(Matrix matrix, Point center, float angle) {
        return paints.initPaintForIndicatorCircleEnabled(matrix, center, angle);
    }

    /**
     * From here on, several tahajjud methods forward to unsuffixed initializer methods, while the
     * matching plain ones use Disabled.
     */
    public Paint tahajjudBackgroundPaint() {
        return paints.initPaintIndicatorBackground();
    }

    public Paint tahajjudGlowPaint() {
        return paints.initPaintTimeIndicatorIconBackground();
    }

    public Paint tahajjudRingPaint(Point center) {
        return paints.initOuterPaintForTextCircle(center);
    }

    public Paint tahajjudInnerRingPaint() {
        return paints.initInnerPaintForTextCircle();
    }

    public Paint tahajjudShadePaint() {
        return paints.initIndicatorHiderPaint();
    }

    public Paint tahajjudHandleBackPaint() {
        return paints.initTimeIconCirclePaint();
    }

    public Paint tahajjudHandleBarPaint() {
        return paints.initTimeIconArrowPaint();
    }

    /**
     * Like tahajjudArcPaint and tahajjudSweepGradient, this one forwards to a method whose name
     * ends in Enabled.
     */
    public Paint tahajjudHandleRingPaint(Point center) {
        return paints.initTimeIconCircleEnabled(center);
    }
}
