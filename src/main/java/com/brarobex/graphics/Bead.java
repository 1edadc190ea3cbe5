/*
 * A drawable circle that also records whether it lies on the selected interval, which decides its
 * paint in PrayerBeadsRenderer.
 */
package com.brarobex.graphics;

import android.graphics.PointF;
import android.graphics.RectF;

public class Bead extends Circle {

    private boolean intervalBound;

    /**
     * Builds a new PointF so the copy never shares its center with the source.
     */
    public Bead(Bead bead) {
        this(new PointF(bead.getCenter().x, bead.getCenter().y), bead.getRadius(), bead.intervalBound);
    }

    public Bead(PointF center, float radius, boolean intervalBound) {
        super(center, radius);
        this.intervalBound = intervalBound;
    }

    @Override
    public void accept(PrayerBeadsRenderer renderer) {
        renderer.render(this);
    }

    public boolean isIntervalBound() {
        return intervalBound;
    }

    public void setIntervalBound(boolean intervalBound) {
        this.intervalBound = intervalBound;
    }

    /**
     * Square bounding box of the circle; center (50, 40) with radius 10 gives left 40, top 30,
     * right 60, bottom 50.
     */
    public RectF getCircumscribedRectangle() {
        return new RectF(getCenter().x - getRadius(),
                getCenter().y - getRadius(),
                getCenter().x + getRadius(),
                getCenter().y + getRadius());
    }

    public Bead copy() {
        return new Bead(this);
    }
}
