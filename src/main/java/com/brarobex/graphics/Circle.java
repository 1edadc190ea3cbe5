package com.brarobex.graphics;

import android.graphics.PointF;

/**
 * A circle by its center and radius. The center is returned as is, so moving it moves the circle.
 */
public class Circle implements Shape {

    private final PointF center;
    private float radius;

    public Circle(PointF center, float radius) {
        this.center = center;
        this.radius = radius;
    }

    public PointF getCenter() {
        return center;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void accept(PrayerBeadsRenderer renderer) {
        renderer.render(this);
    }
}
