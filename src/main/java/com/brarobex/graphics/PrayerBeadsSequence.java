/*
 * Groups a main bead with the beads before and after it and draws them as one Shape. Drawing goes
 * through the previous beads, then the main bead, then the next beads, so later beads paint over
 * earlier ones where they overlap. The getters hand out the live lists, while getBeadList and copy
 * return independent beads.
 */
package com.brarobex.graphics;

import java.util.ArrayList;
import java.util.List;

public class PrayerBeadsSequence implements Shape {

    private List<Bead> prevBeadList;
    private List<Bead> nextBeadList;
    private Bead mainBead;

    public PrayerBeadsSequence(List<Bead> prevBeadList, List<Bead> nextBeadList, Bead mainBead) {
        this.prevBeadList = prevBeadList;
        this.nextBeadList = nextBeadList;
        this.mainBead = mainBead;
    }

    @Override
    public void accept(PrayerBeadsRenderer renderer) {

        for (Bead b : prevBeadList) {
            b.accept(renderer);
        }

        mainBead.accept(renderer);

        for (Bead b : nextBeadList) {
            b.accept(renderer);
        }
    }

    public List<Bead> getPrevBeadList() {
        return prevBeadList;
    }

    public List<Bead> getNextBeadList() {
        return nextBeadList;
    }

    public Bead getMainBead() {
        return mainBead;
    }

    //may be slow - create fresh copy of every bead
    public List<Bead> getBeadList() {
        // prevBeadList is walked backward: with previous [p0, p1], main m and next [n0, n1], the
        // result is [p1, p0, m, n0, n1].
        List<Bead> result = new ArrayList<>();

        for (int i = prevBeadList.size() - 1; i >= 0; i--) {
            result.add(new Bead(prevBeadList.get(i)));
        }

        result.add(new Bead(mainBead));

        for (int i = 0; i < nextBeadList.size(); i++) {
            result.add(new Bead(nextBeadList.get(i)));
        }

        return result;
    }

    /**
     * After this, every bead renders with the default paint.
     */
    public void clearIntervalBoundFlags() {
        for (Bead b : prevBeadList) {
            b.setIntervalBound(false);
        }
        for (Bead b : nextBeadList) {
            b.setIntervalBound(false);
        }
        mainBead.setIntervalBound(false);
    }

    /**
     * Keeps both lists in their own order, unlike getBeadList, and copies every bead so that
     * changes to the copy leave this sequence untouched.
     */
    public PrayerBeadsSequence copy() {
        List<Bead> copyPrevBeadList = new ArrayList<>(prevBeadList.size());
        for (int i = 0; i < prevBeadList.size(); i++) {
            copyPrevBeadList.add(prevBeadList.get(i).copy());
        }

        Bead copyMainBead = mainBead.copy();

        List<Bead> copyNextBeadList = new ArrayList<>(nextBeadList.size());
        for (int i = 0; i < nextBeadList.size(); i++) {
            copyNextBeadList.add(nextBeadList.get(i).copy());
        }

        return new PrayerBeadsSequence(copyPrevBeadList, copyNextBeadList, copyMainBead);
    }
}
