/*
 * Carries the values PrayerBeadsRenderer needs to draw the interval indicator: a backing disc, a
 * pie sector and the interval number, all faded by one alpha. The setters let a caller reuse one
 * instance across frames.
 */
package com.brarobex.graphics;

import android.graphics.RectF;

public class IntervalSelectionInfo implements Shape {

    /**
     * The disc is centred here with a radius of half the height, and the sector fills this
     * rectangle.
     */
    private RectF circumscribedRectangle;
    private float selectionSweepAngle;
    /**
     * Below 10 no sector is drawn, and exactly 100 draws a full circle whatever the sweep angle.
     */
    private int interval;
    private float textSize;
    /**
     * Paint alpha from 0 (transparent) to 255 (opaque), applied to the disc, the sector and the
     * text.
     */
    private int alpha;

    public IntervalSelectionInfo(RectF circumscribedRectangle, float selectionSweepAngle, int interval, float textSize, int alpha) {
        this.circumscribedRectangle = circumscribedRectangle;
        this.selectionSweepAngle = selectionSweepAngle;
        this.interval = interval;
        this.textSize = textSize;
        this.alpha = alpha;
    }

    @Override
    public void accept(PrayerBeadsRenderer renderer) {
        renderer.render(this);
    }

    public RectF getCircumscribedRectangle() {
        return circumscribedRectangle;
    }

    public void setCircumscribedRectangle(RectF circumscribedRectangle) {
        this.circumscribedRectangle = circumscribedRectangle;
    }

    public float getSelectionSweepAngle() {
        return selectionSweepAngle;
    }

    public void setSelectionSweepAngle(float selectionSweepAngle) {
        this.selectionSweepAngle = selectionSweepAngle;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
