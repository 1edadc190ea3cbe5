/*
 * Holds a row of beads as a list before a main bead, the main bead, and a list after it. The
 * renderer visits them in that order, so the first bead in each side list is drawn first.
 * getBeadList flattens all three into one fresh list and reverses the previous list on the way.
 * That means index 0 of prevBeadList ends up next to the main bead. copy() deep-copies every bead,
 * but the getters hand out the live lists.
 */
package com.brarobex.view.graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of prayer beads that can be drawn on the canvas.
 */
public class PrayerBeadsSequence implements Shape {

    private List<Bead> prevBeadList;
    private List<Bead> nextBeadList;
    private Bead mainBead;

    /**
     * The lists are kept as given, not copied, so a caller that later changes them also changes
     * this sequence.
     */
    public PrayerBeadsSequence(List<Bead> prevBeadList, List<Bead> nextBeadList, Bead mainBead) {
        this.prevBeadList = prevBeadList;
        this.nextBeadList = nextBeadList;
        this.mainBead = mainBead;
    }

    @Override
    public void accept(PrayerBeadsRenderer renderer) {
        for (Bead bead : prevBeadList) {
            bead.accept(renderer);
        }
        mainBead.accept(renderer);
        for (Bead bead : nextBeadList) {
            bead.accept(renderer);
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

    /**
     * Each entry is a new Bead built from the stored one, so edits to the result do not touch this
     * sequence. Example: prev [p0, p1], main m, next [n0] gives [p1, p0, m, n0].
     */
    public List<Bead> getBeadList()
    {
        List<Bead> result = new ArrayList<>();
        for (int i = prevBeadList.size() - 1; i >=0; i--)
        {
            result.add(new Bead(prevBeadList.get(i)));
        }
        result.add(new Bead(mainBead));
        for (int i = 0; i < nextBeadList.size(); i++)
        {
            result.add(new Bead(nextBeadList.get(i)));
        }
        return result;
    }

    /**
     * Resets the interval-bound flag in place on every bead, including the main bead.
     */
    public void clearIntervalBoundFlags()
    {
        for (Bead bead : prevBeadList)
        {
            bead.setIntervalBound(false);
        }
        for (Bead bead : nextBeadList)
        {
            bead.setIntervalBound(false);
        }
        mainBead.setIntervalBound(false);
    }

    /**
     * Each bead is duplicated with Bead.copy() and both lists keep their order, so the copy shares
     * no bead or list with this one.
     */
    public PrayerBeadsSequence copy() {
        List<Bead> prevBeadListCopy = new ArrayList<>(prevBeadList.size());
        for (int i = 0; i < prevBeadList.size(); i++) {
            prevBeadListCopy.add(prevBeadList.get(i).copy());
        }

        Bead mainBeadCopy = mainBead.copy();

        List<Bead> nextBeadListCopy = new ArrayList<>(nextBeadList.size());
        for (int i = 0; i < nextBeadList.size(); i++) {
            nextBeadListCopy.add(nextBeadList.get(i).copy());
        }

        return new PrayerBeadsSequence(prevBeadListCopy, nextBeadListCopy, mainBeadCopy);
    }

}
