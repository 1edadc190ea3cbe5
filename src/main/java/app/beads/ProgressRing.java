/*
 * A mutable value holder for a progress ring: bounds, an integer value, an arc sweep in degrees, a
 * text size and an alpha. draw passes it to BeadRenderer.drawProgress, which reads every field;
 * the sweep is used only when value is at least 10, and value 100 forces a full 360 sweep.
 */
package app.beads;

import android.graphics.RectF;

public class ProgressRing {
    private RectF bounds;
    private int value;
    private float sweep;
    private float textSize;
    private int alpha;

    public ProgressRing(RectF bounds, float sweep, int value, float textSize, int alpha) {
        this.bounds = bounds;
        this.sweep = sweep;
        this.value = value;
        this.textSize = textSize;
        this.alpha = alpha;
    }

    public void draw(BeadRenderer renderer) {
        renderer.drawProgress(this);
    }

    public int getAlpha() {
        return alpha;
    }

    public RectF getBounds() {
        return bounds;
    }

    public int getValue() {
        return value;
    }

    public float getSweep() {
        return sweep;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setSweep(float sweep) {
        this.sweep = sweep;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
