package com.brarobex.misc;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import com.brarobex.graphics.Bead;
import com.brarobex.graphics.PrayerBeadsSequence;

import java.util.ArrayList;
import java.util.List;

/**
 * Interpolates a bead sequence so that every bead slides one slot toward the next side. Each
 * previous bead moves toward the slot nearer the main bead, the first previous bead moves onto the
 * main bead's slot, the main bead moves onto the first next bead's slot, and each next bead moves
 * onto the one after it. All positions come from startValue, and the last next bead is dropped, so
 * the next list comes back one shorter. Both lists must be non-empty, because their first elements
 * are read directly.
 */
public class MyTypeEvaluator implements TypeEvaluator<PrayerBeadsSequence> {

  @Override
  public PrayerBeadsSequence evaluate(float fraction, PrayerBeadsSequence startValue, PrayerBeadsSequence endValue) {

    List<Bead> prevBeadList = startValue.getPrevBeadList();
    List<Bead> evaluatedPrevBeadList = new ArrayList<>(prevBeadList.size());
    int i;
    for (i = prevBeadList.size() - 2; i >= 0; i--) {
      Bead startBead = prevBeadList.get(i + 1);
      Bead endBead = prevBeadList.get(i);
      evaluatedPrevBeadList.add(0, evaluateBead(fraction, startBead, endBead));
    }

    List<Bead> nextBeadList = startValue.getNextBeadList();
    List<Bead> evaluatedNextBeadList = new ArrayList<>(nextBeadList.size());
    for (i = 1; i < nextBeadList.size(); i++) {
      Bead startBead = nextBeadList.get(i - 1);
      Bead endBead = nextBeadList.get(i);
      evaluatedNextBeadList.add(evaluateBead(fraction, startBead, endBead));
    }

    Bead startBead = prevBeadList.get(0);
    Bead endBead = startValue.getMainBead();
    evaluatedPrevBeadList.add(0, evaluateBead(fraction, startBead, endBead));

    startBead = startValue.getMainBead();
    endBead = nextBeadList.get(0);
    Bead evaluatedMainBead = evaluateBead(fraction, startBead, endBead);

    PrayerBeadsSequence evaluatedSequence = new PrayerBeadsSequence(evaluatedPrevBeadList, evaluatedNextBeadList,
        evaluatedMainBead);
    return evaluatedSequence;
  }

  /**
   * Only y and radius are interpolated linearly; x and the interval-bound flag come from the start
   * bead. Example: y going from 100 to 140 at fraction 0.25 gives 110.
   */
  private Bead evaluateBead(float fraction, Bead startBead, Bead endBead) {
    float x = startBead.getCenter().x;
    float y = (startBead.getCenter().y + (endBead.getCenter().y - startBead.getCenter().y) * fraction);
    PointF beadCenter = new PointF(x, y);

    float radius = (startBead.getRadius() + (endBead.getRadius() - startBead.getRadius()) * fraction);
    return new Bead(beadCenter, radius, startBead.isIntervalBound());
  }

}
