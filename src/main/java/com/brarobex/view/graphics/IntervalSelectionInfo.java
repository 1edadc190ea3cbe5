/*
 * Holds what the renderer needs to draw the interval-selection circle: its bounding rectangle, arc
 * sweep, the interval number shown as text, text size and alpha; accept dispatches to the
 * renderer's matching overload.
 */
package com.brarobex.view.graphics;

import android.graphics.RectF;

public class IntervalSelectionInfo implements Shape {

  /**
   * The renderer centers the substrate, arc and text in this rectangle and uses half its height as
   * the radius.
   */
  private RectF circumscribedRectangle;
  /**
   * Degrees clockwise from the top; the renderer draws no arc below an interval of 10 and uses 360
   * at 100.
   */
  private float selectionSweepAngle;
  private int interval;
  /**
   * Text size in pixels
   */
  private float textSize;
  private int alpha;

  public IntervalSelectionInfo(RectF circumscribedRectangle, float selectionSweepAngle, int interval,
                               float textSize, int alpha) {
    this.circumscribedRectangle = circumscribedRectangle;
    this.selectionSweepAngle = selectionSweepAngle;
    this.interval = interval;
    this.textSize = textSize;
    this.alpha = alpha;
  }

  @Override
  public void accept(PrayerBeadsRenderer visitor) {
    visitor.render(this);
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
