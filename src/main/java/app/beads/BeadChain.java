/*
 * Groups the ordinary beads, the interval beads and one current bead, and draws, deselects and
 * deep-copies them together. Draw order is beads, then current, then intervals, so later ones
 * paint over earlier ones where they overlap.
 */
package app.beads;

import java.util.ArrayList;
import java.util.List;

public class BeadChain {
    private Bead current;
    private List<Bead> beads;
    private List<Bead> intervals;

    /**
     * Keeps the given lists and bead as they are, without copying; the getters return these same
     * objects.
     */
    public BeadChain(List<Bead> beads, List<Bead> intervals, Bead current) {
        this.beads = beads;
        this.intervals = intervals;
        this.current = current;
    }

    public void draw(BeadRenderer renderer) {
        for (Bead bead : beads) {
            bead.draw(renderer);
        }
        current.draw(renderer);
        for (Bead interval : intervals) {
            interval.draw(renderer);
        }
    }

    public void resetSelection() {
        for (Bead bead : beads) {
            bead.setSelected(false);
        }
        for (Bead interval : intervals) {
            interval.setSelected(false);
        }
        current.setSelected(false);
    }

    /**
     * Each bead goes through Bead.copy, so position and selection carry over but alpha resets to
     * 255.
     */
    public BeadChain copy() {
        List<Bead> beadsCopy = new ArrayList<Bead>(beads.size());
        for (int i = 0; i < beads.size(); i++) {
            beadsCopy.add(beads.get(i).copy());
        }

        Bead currentCopy = current.copy();

        List<Bead> intervalsCopy = new ArrayList<Bead>(intervals.size());
        for (int i  = 0; i < intervals.size(); i++) {
            intervalsCopy.add(intervals.get(i).copy());
        }

        return new BeadChain(beadsCopy, intervalsCopy, currentCopy);
    }

    public Bead getCurrent() {
        return current;
    }

    public List<Bead> getIntervals() {
        return intervals;
    }

    public List<Bead> getBeads() {
        return beads;
    }
}
