package com.brarobex.math;

import java.util.ArrayDeque;

/**
 * Smooths angles in radians over the last LENGTH samples by averaging their sines and cosines,
 * so samples on both sides of 0 (e.g. 359° and 1°) average to 0 rather than 180°.
 * average() is 0 before any add.
 */
public class AngleLowpassFilter implements IAngleLowpassFilter {
    private static final int LENGTH = 10;

    private final ArrayDeque<Float> queue = new ArrayDeque<>();
    private float sumSin;
    private float sumCos;

    @Override
    public void add(float a) {
        sumSin += (float) Math.sin(a);
        sumCos += (float) Math.cos(a);
        queue.add(a);
        if (queue.size() > LENGTH) {
            float old = queue.poll();
            sumSin -= (float) Math.sin(old);
            sumCos -= (float) Math.cos(old);
        }
    }

    @Override
    public float average() {
        return queue.isEmpty() ? 0f : (float) Math.atan2(sumSin, sumCos);
    }
}
