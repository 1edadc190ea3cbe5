/*
 * Builds an animation frame in which every bead has moved part of the way toward the slot one
 * place further along, from the previous side toward the next side. Only each bead's y position
 * and radius are interpolated; x is kept from the starting bead. The frame is built from
 * startValue alone. Both of its side lists must be non-empty, because element 0 of each is read.
 */
package com.brarobex.view.misc;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import com.brarobex.view.graphics.Bead;
import com.brarobex.view.graphics.PrayerBeadsSequence;

import java.util.ArrayList;
import java.util.List;

public class MyTypeEvaluator implements TypeEvaluator<PrayerBeadsSequence> {

    /**
     * Each previous bead moves toward the slot of its inner neighbour, prev[0] moves toward the
     * main bead, and the main bead moves toward next[0]. Each next bead moves toward the slot
     * after it. The result has as many previous beads as the start, and one fewer next bead.
     */
    @Override
    public PrayerBeadsSequence evaluate(float fraction, PrayerBeadsSequence startValue, PrayerBeadsSequence endValue) {

        List<Bead> startPrevBeadList = startValue.getPrevBeadList();
        List<Bead> newPrevBeadList = new ArrayList<>(startPrevBeadList.size());
        for (int i = startPrevBeadList.size() - 2; i >= 0; i--) {
            newPrevBeadList.add(0, evaluateBead(fraction, startPrevBeadList.get(i + 1), startPrevBeadList.get(i)));
        }

        List<Bead> startNextBeadList = startValue.getNextBeadList();
        List<Bead> newNextBeadList = new ArrayList<>(startNextBeadList.size());
        for (int i = 1; i < startNextBeadList.size(); i++) {
            newNextBeadList.add(evaluateBead(fraction, startNextBeadList.get(i - 1), startNextBeadList.get(i)));
        }

        // Inserted at the front so that index 0 stays the bead nearest the main bead.
        newPrevBeadList.add(0, evaluateBead(fraction, startPrevBeadList.get(0), startValue.getMainBead()));
        Bead newMainBead = evaluateBead(fraction, startValue.getMainBead(), startNextBeadList.get(0));

        return new PrayerBeadsSequence(newPrevBeadList, newNextBeadList, newMainBead);
    }

    /**
     * Linear blend from start to end. Example: fraction 0.5 with radii 10 and 20 gives 15, and y
     * values 0 and 40 give 20. The interval-bound flag is taken from the start bead.
     */
    private Bead evaluateBead(float fraction, Bead startBead, Bead endBead) {
        float x = startBead.getCenter().x;
        float y = startBead.getCenter().y + (fraction * (endBead.getCenter().y - startBead.getCenter().y));
        PointF center = new PointF(x, y);
        float radius = startBead.getRadius() + (fraction * (endBead.getRadius() - startBead.getRadius()));
        return new Bead(center, radius, startBead.isIntervalBound());
    }

}
