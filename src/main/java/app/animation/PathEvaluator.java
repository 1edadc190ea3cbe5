/*
 * Animates a bead chain one slot along itself: for a given fraction, each bead slides toward its
 * neighbour's vertical position and radius in the start chain, the current bead slides toward the
 * first interval, and each interval but the last slides toward the next one. The animation
 * framework calls evaluate with a fraction, and the result is built only from the start chain's
 * positions.
 */
package app.animation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import app.beads.Bead;
import app.beads.BeadChain;

public class PathEvaluator implements TypeEvaluator<BeadChain> {

    /**
     * Blends only vertical position and radius; x and the selected flag come from the starting
     * bead. Example: fraction 0.5 from y 100, radius 10 to y 200, radius 20 gives y 150, radius
     * 15.
     */
    private Bead interpolate(float fraction, Bead from, Bead to) {
        float x = from.getCenter().x;
        float y = from.getCenter().y + fraction * (to.getCenter().y - from.getCenter().y);
        final PointF center = new PointF(x, y);
        final float radius = from.getRadius() + fraction * (to.getRadius() - from.getRadius());
        return new Bead(center, radius, from.isSelected());
    }

    @Override
    public BeadChain evaluate(float fraction, BeadChain startValue, BeadChain endValue) {
        final List<Bead> beads = startValue.getBeads();
        final List<Bead> intervals = startValue.getIntervals();

        final List<Bead> interBeads = new ArrayList<>(beads.size());
        final List<Bead> interIntervals = new ArrayList<>(intervals.size());

        // Walks backwards and inserts at index 0 to keep start order: until the head is prepended
        // below, entry k holds bead k+1 moving toward bead k.
        for (int i = beads.size() - 2; i >= 0 ; i--) {
            interBeads.add(0, interpolate(fraction, beads.get(i + 1), beads.get(i)));
        }

        // The last interval has no successor, so the result holds one fewer interval than the
        // start chain.
        for (int i = 1; i < intervals.size(); i++) {
            interIntervals.add(interpolate(fraction, intervals.get(i-1), intervals.get(i)));
        }

        // This and the next line need at least one bead and one interval; with either list empty,
        // get throws IndexOutOfBoundsException.
        interBeads.add(0, interpolate(fraction, beads.get(0), startValue.getCurrent()));
        Bead interCurrent = interpolate(fraction, startValue.getCurrent(), intervals.get(0));

        return new BeadChain(interBeads, interIntervals, interCurrent);
    }
}
