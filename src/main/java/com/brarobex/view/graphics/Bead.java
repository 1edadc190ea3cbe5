/*
 * A circle that also carries a draw alpha and an interval-bound flag; accept hands it to the
 * renderer's Bead overload, which picks the paint from that flag.
 */
package com.brarobex.view.graphics;

import android.graphics.PointF;
import android.graphics.RectF;

public class Bead extends Circle {

  private int alpha = 255;
  private boolean intervalBound;

  public Bead(PointF mPoint, float mRadius, boolean intervalBound) {
    super(mPoint, mRadius);
    this.intervalBound = intervalBound;
  }

  /**
   * Copies the center into a new PointF so the copy moves on its own; alpha is not carried over,
   * so copies start at 255.
   */
  public Bead(Bead original) {
    this(new PointF(original.getCenter().x, original.getCenter().y), original.getRadius(),
        original.intervalBound);
  }

  @Override
  public void accept(PrayerBeadsRenderer visitor) {
    visitor.render(this);
  }

  public boolean isIntervalBound() {
    return intervalBound;
  }

  public void setIntervalBound(boolean intervalBound) {
    this.intervalBound = intervalBound;
  }

  public int getAlpha() {
    return alpha;
  }

  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  /**
   * Example: center (100, 50) with radius 10 gives the square 90, 40, 110, 60.
   */
  public RectF getCircumscribedRectangle() {
    return new RectF(getCenter().x - getRadius(), getCenter().y - getRadius(),
        getCenter().x + getRadius(), getCenter().y + getRadius());
  }

  public Bead copy() {
    return new Bead(this);
  }
}
