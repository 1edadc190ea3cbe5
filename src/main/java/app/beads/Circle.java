/*
 * Holds a center and a mutable radius; getCenter returns the stored PointF itself, so callers can
 * move the circle through it.
 */
package app.beads;

import android.graphics.PointF;

import androidx.annotation.NonNull;

public class Circle {
    @NonNull private PointF center;

    private float radius;

    public Circle(@NonNull PointF center, float radius) {
        this.center = center;
        this.radius = radius;
    }

    @NonNull
    public PointF getCenter() {
        return center;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
